/*
 * Collects a name and a feedback message in a window sized to part of the screen, and emails them
 * through SendMail with device details appended. onCreate sizes the window, prepares the progress
 * dialog and views, and lets the "title" and "desc" intent extras replace the default heading and
 * description. Close and Submit both store false in the default SharedPreferences under the key
 * from the "feedbackID" extra: Close only when the checkbox is ticked, Submit only after
 * validation passes. Both then finish the activity, and both first reassign the shared static
 * AnalyticsApplication.MainSharedPreferences.
 */
package com.ixrono;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrono.Helper.SendMail;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FeedbackActivity extends AppCompatActivity {

    EditText editUserName, message;
    Button Submit;
    CheckBox checkBox;
    private ProgressDialog progressDialog;
    DisplayMetrics dm;
    DatabaseReference database_Ref;
    Calendar calendar;
    String reset_date, current_date, CurrentDateToday;
    SimpleDateFormat simpleDateFormat;
    String currentUser;
    TextView feedbackTitle, feedbackDesc;

    //Shared Preferences
    public static SharedPreferences FeedbackSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);


        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Window window = getWindow();
        // The window takes 85% of the display width and 75% of its height; on a 1080 x 1920
        // display that is 918 x 1440 pixels after the int casts.
        window.setLayout((int) (width * .85), (int) (height * .75));


        //Firebase Objects Initialization
        FirebaseAuth.getInstance();
        database_Ref = FirebaseDatabase.getInstance().getReference("News_Star_App");
        calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the dd-MM-yyyy output in ASCII digits whatever the device locale.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        CurrentDateToday = simpleDateFormat.format(calendar.getTime());


        progressDialog = new ProgressDialog(this);


        editUserName = findViewById(R.id.editUserName);
        message = findViewById(R.id.feedMessage);
        feedbackTitle = findViewById(R.id.feedbackTitle);
        feedbackDesc = findViewById(R.id.feedbackDesc);
        checkBox = findViewById(R.id.checkBox);


        feedbackTitle.setText("Send Feedback");
        feedbackDesc.setText("Write your feedback or valuable suggestions and click on Send");


        // Only the title extra is tested; when it is present, the desc extra is applied too.
        if (getIntent().getStringExtra("title") != null){
            feedbackTitle.setText(getIntent().getStringExtra("title"));
            feedbackDesc.setText(getIntent().getStringExtra("desc"));
        }

    }

    public void Close(View v) {
        // The preference flag is written only when the checkbox is ticked, and the activity
        // finishes either way.
        if (checkBox.isChecked()) {
            AnalyticsApplication.MainSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = AnalyticsApplication.MainSharedPreferences.edit();
            editor.putBoolean(getIntent().getStringExtra("feedbackID"), false);
            editor.apply();
            finish();
        } else {
            finish();
        }

    }

    public void Submit(View v) {
        String _username = editUserName.getText().toString().trim();
        String _message = message.getText().toString().trim();


        boolean isValid = true;

        // Both fields are checked independently, so each empty one shows its own error; the name
        // check runs last, so focus ends on the name field when both are empty.
        if (_message.isEmpty()) {
            message.setError("Please write message first");
            message.requestFocus();
            isValid = false;
        }
        if (_username.isEmpty()) {
            editUserName.setError("Please write name first");
            editUserName.requestFocus();
            isValid = false;
        }

        if (isValid) {
            progressDialog.setMessage("Sending.. please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The same feedbackID flag that Close writes is set to false here before the message
            // is built.
            AnalyticsApplication.MainSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = AnalyticsApplication.MainSharedPreferences.edit();
            editor.putBoolean(getIntent().getStringExtra("feedbackID"), false);
            editor.apply();

            // Concatenating with "" turns a null Build field into the text "null" instead of
            // throwing while the report is built.
            String _osVersion = "" + Build.VERSION.RELEASE;
            String _brand = "" + Build.BRAND;
            String _model = "" + Build.MODEL;
            String _display = "" + Build.DISPLAY;
            String _manufacturer = "" + Build.MANUFACTURER;

            // openTime defaults to 0 when it has never been stored.
            int launchTime = AnalyticsApplication.MainSharedPreferences.getInt("openTime", 0);

            // The leading blank lines push the device block below the user's message, and the app
            // version is fixed text rather than read from the package.
            String deviceDetails = "\n\n\n\n\n\n\n------------------------------------"
                    + "\nLaunch Time: " + launchTime
                    + "\nDevice OS: Android"
                    + "\nDevice OS Version: " + _osVersion
                    + "\nApp Version: 2.2.2"
                    + "\nDevice Brand: " + _brand
                    + "\nDevice Model: " + _model
                    + "\nDevice Dispaly: " + _display
                    + "\nDevice Manufacturer: " + _manufacturer;


            String mmessage = "Name: " + _username + "\n\nMessage: \n" + _message + deviceDetails;
            //Creating SendMail object
            SendMail sm = new SendMail(this, "feedback@mail.example", "Feedback of " + getApplicationInfo().loadLabel(getPackageManager()) + " App", mmessage);

            //Executing sendmail to send email
            sm.execute();

            // The dialog is dismissed, the thank-you toast shown and the activity finished as soon
            // as execute returns, without waiting for the outcome of the send.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Thanks for your Feedback", Toast.LENGTH_LONG).show();
            finish();

        }

    }
}
