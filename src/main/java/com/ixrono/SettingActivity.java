/*
 * Settings screen that saves the feed auto-scroll interval through Paper and posts a local test
 * notification. It opens a manufacturer's auto-start screen when one resolves and links to the
 * language and news-tab settings. It also guards an admin area with a password stored in Firebase
 * Realtime Database, reached only through a dialog opened by a long press on the admin button. A
 * match saves the password, sets Common.isAdminAccess, turns ads off and opens AdminMainActivity;
 * a mismatch resets those values. Pressing back restarts DrawerMainActivity as a fresh task.
 */
package com.ixrono;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ixrono.Common.Common;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import io.paperdb.Paper;

import java.text.DateFormat;
import java.util.Date;

public class SettingActivity extends AboutActivity {
    /**
     * ADMIN_PASSWORD is filled asynchronously by the single read in onCreate. It stays null until
     * that read completes, or for good if it fails; the dialog makes its own fresh read instead of
     * using it.
     */
    String ADMIN_EMAIL, ADMIN_PASSWORD;

    Button gotoAdmin;
    private EditText editEmail, editPassword;
    IndicatorSeekBar seekBar;
    TextView txtCurrentTime;

    /**
     * Formatted once, when the activity object is constructed, so the test-notification toast
     * shows that moment and not the time of the tap.
     */
    String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        gotoAdmin = findViewById(R.id.go_admin);

        // Reads the Admin_Login node once. onCancelled is empty, so a failed read just leaves
        // ADMIN_PASSWORD null.
        FirebaseDatabase.getInstance().getReference("News_Star_App")
                .child("Admin_Panel")
                .child("Admin_Login")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            ADMIN_PASSWORD= dataSnapshot.child("password").getValue(String.class);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

        //implement long click to access admin
        gotoAdmin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A long press is the only shown way to reach the password dialog. Returning false
                // marks the event as not consumed by this listener.
                showDialog();

                return false;
            }
        });

        Paper.init(this);
        // The scroll interval is in seconds and defaults to 5 when nothing is stored; the seek bar
        // and the label both start from it.
        int seconds = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5);
        seekBar = findViewById(R.id.timeSeekbar);
        seekBar.setProgress(seconds);
        txtCurrentTime = findViewById(R.id.txtCurrentTime);
        txtCurrentTime.setText("Current Time:  "+seconds+" Seconds");
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress= seekBar.getProgress();
                // The value is saved only when the finger lifts, not while dragging. It is read
                // back from Paper so the label shows what was stored; dragging to 8 stores 8 and
                // displays "Current Time:  8 Seconds".
                Paper.book().write(Common.PAPER_FEED_SCROLL_TIME, progress);

                int currentProgress = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5);
                txtCurrentTime.setText("Current Time:  "+ currentProgress+" Seconds");
                Toast.makeText(SettingActivity.this, "Auto Scroll time saved to: "+progress+" Seconds", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void testnotification(View v) {
        // The pending intent reopens this screen and clears any activities above it; FLAG_ONE_SHOT
        // lets it fire only once.
        Intent intent = new Intent(this, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, DrawerMainActivity.CHANNEL_ID);
        notificationBuilder.setContentTitle(getString(R.string.notification_test_title));
        notificationBuilder.setContentText(getString(R.string.notification_test_text));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 a notification must name an existing channel. Creating a channel whose
        // id already exists updates it instead of adding a duplicate, so repeating this on every
        // tap adds nothing new.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(DrawerMainActivity.CHANNEL_ID, "News", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 means a new test notification replaces an earlier one that is still
        // shown.
        notificationManager.notify(0, notificationBuilder.build());

        Toast.makeText(SettingActivity.this, "Success on "+currentDateTimeString, Toast.LENGTH_LONG).show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_stat_notification);
            notificationBuilder.setColor(getResources().getColor(R.color.white));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
    }

    public void onautostart(View v) {
        Toast.makeText(this, getString(R.string.autostart_text),
                Toast.LENGTH_LONG).show();
        // The manufacturer is compared case-insensitively against three names, each mapped to its
        // own auto-start screen. For any other maker, the intent is left without a component.
        try {
            // open the manufacturer's auto-start settings so users can enable auto-start for the app
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            }

            // The screen opens only if some activity on the device resolves the intent. When none
            // does, whether the settings app is missing or the maker matched no name, the user
            // sees only the toast above.
            if (getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                startActivity(intent);
            }
        }catch (Exception e){

        }

    }

    public void changelanguage(View v) {
        startActivity(new Intent(SettingActivity.this, LangSetActivity.class));
    }

    /**
     * Builds the password dialog in code: a vertical LinearLayout with 30/20 pixel padding that
     * holds one EditText.
     */
    public void showDialog() {
        String title = "Enter Password";
        String description = "Enter correct password to go in Admin Zone";
        String positiveButtonTitle = "Go";
        String negativeButtonTitle = "Cancel";

        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
        LinearLayout dialogLayout = new LinearLayout(SettingActivity.this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setPadding(30, 20, 30, 20);

        editPassword = new EditText(SettingActivity.this);
        editPassword.setHint("Enter Password");
        editPassword.setMaxLines(1);
        dialogLayout.addView(editPassword);

        builder.setMessage(description);
        builder.setTitle(title);
        builder.setView(editPassword);
        // setView replaces the view given by the earlier call, so this layout is what the dialog
        // shows, with the password field inside it.
        builder.setView(dialogLayout);
        builder.setPositiveButton(positiveButtonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text is compared without trimming, so leading or trailing spaces make
                // it differ from the stored value.
                String inputPass= editPassword.getText().toString();
                // addValueEventListener keeps the listener registered, so this callback runs for
                // the current value and again whenever the Admin_Login node changes.
                FirebaseDatabase.getInstance().getReference("News_Star_App")
                        .child("Admin_Panel")
                        .child("Admin_Login")
                        .addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                try {
                                    if (dataSnapshot.exists()) {
                                        String PASSWORD = dataSnapshot.child("password").getValue(String.class);
                                        // A null stored password never equals the input, so a node
                                        // without a password child takes the mismatch branch.
                                        if(inputPass.equals(PASSWORD)){
                                            Paper.init(SettingActivity.this);
                                            Paper.book().write(Common.PAPER_ADMIN_PASSWORD, PASSWORD);
                                            Common.isAdminAccess = true;
                                            AnalyticsApplication.IS_SHOW_ADS= false;
                                            startActivity(new Intent(SettingActivity.this, AdminMainActivity.class));
                                            Toast.makeText(SettingActivity.this, "Login Success", Toast.LENGTH_SHORT).show();
                                        }
                                        else{
                                            Paper.init(SettingActivity.this);
                                            // A mismatch stores "no_password" and resets both
                                            // static flags, so a wrong attempt also clears access
                                            // granted by an earlier match.
                                            Paper.book().write(Common.PAPER_ADMIN_PASSWORD, "no_password");
                                            Common.isAdminAccess = false;
                                            AnalyticsApplication.IS_SHOW_ADS= true;
                                            Toast.makeText(SettingActivity.this, "Incorrect Password", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    else{
                                        Toast.makeText(SettingActivity.this, "Data not exist", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                Toast.makeText(SettingActivity.this, "Unable to check.. "+databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        builder.setNegativeButton(negativeButtonTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The intent then starts DrawerMainActivity with NEW_TASK
        // and CLEAR_TASK, which empties the current task so the main screen becomes its only
        // activity.
        super.onBackPressed();

        Intent i= new Intent(SettingActivity.this, DrawerMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

        finish();
    }

    public void openNewsTabSetting(View view) {
        startActivity(new Intent(SettingActivity.this, NewsTabsSettingActivity.class));
    }
}
