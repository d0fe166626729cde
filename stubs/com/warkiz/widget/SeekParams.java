// Stand-in for IndicatorSeekBar (com.warkiz.widget), which the registry does not serve: see IndicatorSeekBar.
package com.warkiz.widget;

public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
