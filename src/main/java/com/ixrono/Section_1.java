/*
 * Declares an empty activity with no behaviour of its own.
 */
package com.ixrono;

import androidx.appcompat.app.AppCompatActivity;

public class Section_1 extends AppCompatActivity {
}
