// Stand-in for Paper (io.paperdb), which the registry does not serve: each key is a file under the
// app's files dir, written and read with Kryo, so lists of the app's models round-trip.
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static File dir;

    public static void init(Context context) {
        dir = new File(context.getFilesDir(), "io.paperdb");
        dir.mkdirs();
    }

    public static Book book() {
        return new Book(dir);
    }
}
