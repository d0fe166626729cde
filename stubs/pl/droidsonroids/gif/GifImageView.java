// Stand-in for android-gif-drawable's GifImageView. The library is served, but it decodes through a
// native library built for Android devices, which the JVM that runs the app here (Robolectric)
// cannot load. This view shows its image as a plain ImageView does (a GIF's first frame).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
