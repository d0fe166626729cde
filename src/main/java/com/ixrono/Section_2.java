/*
 * Runs the parent screen's creation steps, then swaps in the section 2 layout.
 */
package com.ixrono;

import android.os.Bundle;

public class Section_2 extends Section_1 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_2);

    }
}
