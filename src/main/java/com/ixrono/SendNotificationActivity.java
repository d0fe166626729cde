/*
 * Lets a user compose a title, description, optional link and image, and push them to a Firebase
 * Cloud Messaging topic as a data message, a notification message, a notification-with-data
 * message, or any mix of these. onCreate sizes the window and takes the three Retrofit services
 * from Common. It also fills the form from the launching intent and builds the topic from the
 * stored news language. Send checks the input and settles the shared static link, image and action
 * values. It then calls one send method for each checked box; each method builds its payload map,
 * addresses it to "/topics/" plus fcmTopic, enqueues it and reports the result in a toast.
 */
package com.ixrono;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrono.Common.Common;
import com.ixrono.Model.DataMessage;
import com.ixrono.Model.FCMResponse;
import com.ixrono.Model.NotificationMessage;
import com.ixrono.Model.NotificationWithDataMessage;
import com.ixrono.Remote.IFCMDataService;
import com.ixrono.Remote.IFCMNotificationService;
import com.ixrono.Remote.IFCMNotificationWithDataService;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendNotificationActivity extends AppCompatActivity {
    /**
     * These are static, so one copy is shared by every instance and outlives any single one.
     * onCreate overwrites link and image from intent extras, which are null when an extra is
     * absent. Send overwrites link and action, and overwrites image only when the image box is
     * unchecked.
     */
    private static String link="no_link";
    private static String image="no_image";
    private static String action="default";

    CheckBox includeLink, includeImage, checkDataMessage, checkNotificationWithData, checkNotificationMessage, checkSendToAll, checkEditLink;
    EditText editTitle, editDesc, editLink;
    TextView txtTopic;

    IFCMDataService mFCMDataService;
    IFCMNotificationService mNotificationService;
    IFCMNotificationWithDataService mNotificationWithDataService;
    /**
     * fcmTopic is the topic name without the "/topics/" prefix. It is recomputed on every toggle
     * of checkSendToAll, using the currentLanguage that onCreate reads once.
     */
    String fcmTopic, currentLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification);

        //set window size wrt device dimension
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width= dm.widthPixels;
        int height= dm.heightPixels;
        // The window is 85% of the screen width and 80% of its height, truncated to int; a
        // 1080x1920 display gives a 918x1536 window.
        getWindow().setLayout((int)(width*.85), (int)(height*.8));

        // Each service is fetched once here, and each send method enqueues its request on its own
        // service.
        mFCMDataService = Common.getFCMService();
        mNotificationService = Common.getNotificationService();
        mNotificationWithDataService = Common.getNotificationWithDataService();

        includeLink= findViewById(R.id.includeLink);
        includeImage= findViewById(R.id.includeImage);
        checkDataMessage= findViewById(R.id.checkDataMessage);
        checkNotificationWithData= findViewById(R.id.checkNotificationWithData);
        checkNotificationMessage= findViewById(R.id.checkNotificationMessage);
        checkSendToAll = findViewById(R.id.checkSendToAll);
        checkEditLink = findViewById(R.id.checkEditLink);
        editTitle= findViewById(R.id.editTitle);
        editDesc= findViewById(R.id.editDesc);
        editLink= findViewById(R.id.editLink);
        txtTopic= findViewById(R.id.txtTopic);

        // Extras prefill the form. A missing extra yields null, which leaves that text field empty
        // and sets the static link or image to null.
        if (getIntent()!=null){
            link= getIntent().getStringExtra("link");
            image= getIntent().getStringExtra("image");
            editTitle.setText(getIntent().getStringExtra("msgTitle"));
            editDesc.setText(getIntent().getStringExtra("msgDesc"));
            editLink.setText(link);
        }

        // The link field's visibility follows checkEditLink, set here from its initial state and
        // then on every toggle. Hiding the field does not clear its text, and Send reads it only
        // when includeLink is checked.
        if(checkEditLink.isChecked()) editLink.setVisibility(View.VISIBLE);
        else editLink.setVisibility(View.GONE);
        checkEditLink.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) editLink.setVisibility(View.VISIBLE);
                else editLink.setVisibility(View.GONE);
            }
        });

        Paper.init(this);
        // The language defaults to "hi" when nothing is stored. With send-to-all unchecked, a
        // default topic T becomes T_hi; with it checked, the topic is plain T. The listener below
        // applies the same rule on each toggle and shows the result in txtTopic.
        currentLanguage= Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE, "hi");
        if(checkSendToAll.isChecked()) fcmTopic= AnalyticsApplication.defaultFCMTopic;
        else fcmTopic= AnalyticsApplication.defaultFCMTopic+"_"+currentLanguage;
        txtTopic.setText(fcmTopic);
        checkSendToAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) fcmTopic= AnalyticsApplication.defaultFCMTopic;
                else fcmTopic= AnalyticsApplication.defaultFCMTopic+"_"+currentLanguage;
                txtTopic.setText(fcmTopic);
            }
        });

    }

    /**
     * Builds a data-only payload with title, body, link, image, action and sound, which leaves
     * display to the receiving app. HashMap accepts null values, so a null link or image is put
     * into the map as it is.
     */
    private void sendDataMessage(String title, String description, String link, String action, String image) {
        Map<String, String> dataSend= new HashMap<>();
        dataSend.put("title", title);
        dataSend.put("body", description);
        dataSend.put("link", link);
        dataSend.put("image", image);
        dataSend.put("action", action);
        //add sound when notification arrive
        dataSend.put("sound", "default");

        DataMessage DataMessageSend= new DataMessage("/topics/"+fcmTopic, dataSend);

        mFCMDataService.sendDataMessage(DataMessageSend).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> response) {
                try {
                    // A reply without a message_id counts as a failure. If the body itself is
                    // null, the dereference throws and the catch only prints the stack trace, so
                    // no toast appears.
                    if(response.body().message_id!=null)
                        Toast.makeText(SendNotificationActivity.this, "Data Sent Successfully", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(SendNotificationActivity.this, "Failed to send Data !", Toast.LENGTH_LONG).show();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable t) {
                // Transport or conversion failures arrive here instead of in onResponse, and the
                // toast appends the throwable's message.
                Log.i("ERROR", t.getMessage());
                Toast.makeText(SendNotificationActivity.this, "ERROR: Failed to send Data ! "+ t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * This payload holds only title, body and sound, so devices get a plain displayed notification
     * with no link, image or action.
     */
    private void sendNotificationMessage(String title, String description, String link, String action, String image) {
        Map<String, String> dataSend= new HashMap<>();
        dataSend.put("title", title);
        dataSend.put("body", description);
        //add sound when notification arrive
        dataSend.put("sound", "default");

        NotificationMessage NotificationMessageSend= new NotificationMessage("/topics/"+fcmTopic, dataSend);

        mNotificationService.sendNotification(NotificationMessageSend).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> response) {
                try {
                    if(response.body().message_id!=null)
                        Toast.makeText(SendNotificationActivity.this, "Notification Sent Successfully", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(SendNotificationActivity.this, "Failed to send Notification !", Toast.LENGTH_LONG).show();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable t) {
                Log.i("ERROR", t.getMessage());
                Toast.makeText(SendNotificationActivity.this, "ERROR: Failed to send Notification ! "+ t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds two maps: dataNotMsg for the displayed notification, and dataSend for the app.
     * dataSend repeats title, body and sound, adds image and action, and puts the link under both
     * "url" and "link", so a receiver reading either key gets the same value.
     */
    private void sendNotificationWithDataMessage(String title, String description, String link, String action, String image){
        Map<String, String> dataNotMsg= new HashMap<>();
        dataNotMsg.put("title", title);
        dataNotMsg.put("body", description);
        //add sound when notification arrive
        dataNotMsg.put("sound", "default");

        Map<String, String> dataSend= new HashMap<>();
        dataSend.put("title", title);
        dataSend.put("body", description);
        dataSend.put("url", link);
        dataSend.put("link", link);
        dataSend.put("image", image);
        dataSend.put("action", action);
        //add sound when notification arrive
        dataSend.put("sound", "default");

        NotificationWithDataMessage NotificationWithDataMessageSend= new NotificationWithDataMessage("/topics/"+fcmTopic, dataNotMsg, dataSend);

        mNotificationWithDataService.sendNotification(NotificationWithDataMessageSend).enqueue(new Callback<FCMResponse>() {
            @Override
            public void onResponse(Call<FCMResponse> call, Response<FCMResponse> response) {
                try {
                    if(response.body().message_id!=null)
                        Toast.makeText(SendNotificationActivity.this, "NotificationWithData Sent Successfully", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(SendNotificationActivity.this, "Failed to send NotificationWithData !", Toast.LENGTH_LONG).show();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FCMResponse> call, Throwable t) {
                Log.i("ERROR", t.getMessage());
                Toast.makeText(SendNotificationActivity.this, "ERROR: Failed to send Notification ! "+ t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Button handler that trims title and description and settles the static image, link and
     * action. It stops at the first empty required field, then fires one independent request per
     * checked message type, so checking all three sends three messages to the same topic.
     */
    public void Send(View view) {
        //fetch the input from user...
        String title = editTitle.getText().toString().trim();
        String description = editDesc.getText().toString().trim();

        // An unchecked image box resets image to "no_image". A checked box keeps whatever image
        // came from the intent, which may be null.
        if (!this.includeImage.isChecked()) image = "no_image";
        // With the link box checked, action is "web" and link is the trimmed field text, which may
        // be empty. Otherwise action is "default" and link is null.
        if(includeLink.isChecked()) {
            action= "web";
            link= editLink.getText().toString().trim();
        } else {
            action= "default";
            link= null;
        }

        //if any field is blank return without processing
        if (title.isEmpty()) {
            // The title is checked before the description, so when both are empty only the title
            // gets the error and the focus.
            editTitle.setError("this field cant be empty");
            editTitle.requestFocus();
            return;
        }


        if (description.isEmpty()) {
            editDesc.setError("this field cant be empty");
            editDesc.requestFocus();
            return;
        }

        // When no type is checked, only this toast is shown; none of the branches below match, so
        // nothing is sent.
        if (!checkDataMessage.isChecked() && !checkNotificationWithData.isChecked() && !checkNotificationMessage.isChecked()) {
            Toast.makeText(SendNotificationActivity.this, "Select at least one method to send notification", Toast.LENGTH_LONG).show();
        }

        if (checkDataMessage.isChecked()) {
            // The fields are read and trimmed again here, which gives the same values that were
            // checked above.
            sendDataMessage(editTitle.getText().toString().trim(), editDesc.getText().toString().trim(), link, action, image);
        }

        if (checkNotificationWithData.isChecked()) {
            sendNotificationWithDataMessage(editTitle.getText().toString().trim(), editDesc.getText().toString().trim(), link, action, image);
        }

        if (checkNotificationMessage.isChecked()) {
            sendNotificationMessage(editTitle.getText().toString().trim(), editDesc.getText().toString().trim(), link, action, image);
        }
    }

    public void Close(View view) {
        // Close button handler; finishing here sends nothing and returns to the previous screen.
        finish();
    }
}
