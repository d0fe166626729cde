package com.ixrono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The admin zone, opened from Settings after the right password; it leads to the admin tools.
 */
public class AdminMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_main);
    }

    public void openSendNotification(View view) {
        startActivity(new Intent(this, SendNotificationActivity.class)
                .putExtra("msgTitle", "").putExtra("msgDesc", "").putExtra("image", "").putExtra("link", ""));
    }
}
