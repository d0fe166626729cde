package com.ixrono;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The About screen: the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
