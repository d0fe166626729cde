/*
 * Robolectric tests that drive the settings, language, tab, admin, notification-sending and
 * feedback screens through their views, then check what each stores in Paper, posts to the
 * notification manager, prints or starts next. Each test builds its activity with Robolectric,
 * acts on its widgets or calls its click handlers directly, and runs the main looper through
 * TestSupport so queued callbacks land before it asserts. Started activities come back as Intents
 * and are not launched, so a follow-on screen is built by hand when a test goes on into it. Two
 * tests first bring up outside services: the HTTPS server from TestSupport.startServer, and a
 * local SMTP server run by Python's aiosmtpd.
 */
package com.ixrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ixrono.Common.Common;
import com.ixrono.Model.NewsTab;
import com.ixrono.Model.RSSObject;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdminTest {
    /**
     * The application's notification manager, shared by the tests; its shadow records every
     * notification posted to it.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void settingsSaveTheScrollTimeAndPostATestNotification() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        IndicatorSeekBar seekBar = activity.findViewById(R.id.timeSeekbar);
        // The bar starts at 5, the same default the saved scroll time falls back to when Paper
        // holds nothing.
        assertEquals(5, seekBar.getProgress());
        seekBar.setProgress(12);
        // setProgress does not fire onStopTrackingTouch, so the listener is called by hand as a
        // finished drag would call it; the two assertions below expect the save and the label to
        // follow from it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(12, (int) Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5));
        // The label has two spaces after the colon.
        assertEquals("Current Time:  12 Seconds", ((TextView) activity.findViewById(R.id.txtCurrentTime)).getText().toString());

        // Called with a null View, as a layout click handler; the posted notification is read back
        // as the manager's first one.
        activity.testnotification(null);
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.notification_test_title), posted.extras.getString(Notification.EXTRA_TITLE));
        // The notification's channel must exist on the manager, as Android 8 and later need, so a
        // lookup by the posted id finds it.
        assertEquals(posted.getChannelId(), notifications().getNotificationChannel(posted.getChannelId()).getId());

        activity.onautostart(null);
        assertEquals(activity.getString(R.string.autostart_text), ShadowToast.getTextOfLatestToast());
        // The autostart handler only shows a toast here and starts no activity.
        assertNull(TestSupport.opened(activity));

        activity.onBackPressed();
        // Back opens the main drawer screen.
        assertEquals(DrawerMainActivity.class.getName(), TestSupport.opened(activity).getComponent().getClassName());
    }

    /**
     * Logs in as a user does: a long press on the admin button opens a dialog, the first EditText
     * inside it gets the password and the positive button submits; idling then runs what the click
     * queued on the main looper before the caller asserts.
     */
    private static void logIn(SettingActivity activity, String password) {
        activity.findViewById(R.id.go_admin).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = TestSupport.find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void adminLoginOpensTheAdminZoneOnlyWithTheRightPassword() throws Exception {
        // Seeds the app database with the admin password under
        // News_Star_App/Admin_Panel/Admin_Login; TestSupport.database writes the JSON to a
        // temporary file and clears the cached FirebaseDatabase instances so the new file is the
        // one read.
        TestSupport.database("{'News_Star_App':{'Admin_Panel':{'Admin_Login':{'password':'s3cret'}}}}");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        logIn(activity, "guess");
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the static admin flag false and starts nothing.
        assertFalse(Common.isAdminAccess);
        assertNull(TestSupport.opened(activity));

        logIn(activity, "s3cret");
        assertTrue(Common.isAdminAccess);
        assertEquals(AdminMainActivity.class.getName(), TestSupport.opened(activity).getComponent().getClassName());

        // The started Intent was only recorded, so the admin screen is built directly to go on
        // into it.
        AdminMainActivity admin = Robolectric.buildActivity(AdminMainActivity.class).setup().get();
        admin.openSendNotification(null);
        assertEquals(SendNotificationActivity.class.getName(), TestSupport.opened(admin).getComponent().getClassName());
    }

    @Test
    public void choosingALanguageStoresItRebuildsTheTabsAndMovesTheTopic() throws Exception {
        // Paper is initialised before this write because no activity has run yet; the stored
        // language decides which row starts checked.
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book().write(Common.PAPER_CURRENT_NEWS_LANGUAGE, "hi");
        LangSetActivity activity = Robolectric.buildActivity(LangSetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.languageRecyclerView);
        assertEquals(8, list.getAdapter().getItemCount());
        // The chosen language's row, bound again to another language as it is when recycled.
        RecyclerView.ViewHolder chosen = TestSupport.row(list, 1);
        assertTrue(((android.widget.RadioButton) chosen.itemView.findViewById(R.id.radio)).isChecked());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(chosen, 0);
        // Binding the row to another position must clear its check, or a recycled row would show a
        // check that is not its own.
        assertFalse(((android.widget.RadioButton) chosen.itemView.findViewById(R.id.radio)).isChecked());
        // The third row is the language the assertions below expect as bn.
        TestSupport.row(list, 2).itemView.performClick();
        // The choice is expected to end with System.exit(0), so for the wait a security manager
        // turns exit into a SecurityException; checkPermission is empty so every other check
        // passes, putting the previous manager back included.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Runs the looper for about one second, 20 steps of 50 ms; the exit surfaces here as
            // the exception.
            TestSupport.idleUntil(() -> false, 1);
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals("bn", Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE));
        // LanguageHelper must report the same code that Paper holds.
        assertEquals("bn", com.ixrono.Multi_Language_Package.LanguageHelper.getLanguage(activity));
        ArrayList<NewsTab> tabs = Paper.book().read(Common.PAPER_NEW_TAB_SETTING);
        // The saved tab list is rebuilt for the new language, Home first and Cinema second.
        assertEquals("Home", tabs.get(0).getTabId());
        assertEquals("Cinema", tabs.get(1).getTabId());
        // The FCM topic subscription now carries the language suffix on the default topic.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(AnalyticsApplication.defaultFCMTopic + "_bn"));
        assertEquals(DrawerMainActivity.class.getName(), TestSupport.opened(activity).getComponent().getClassName());
    }

    @Test
    public void tabSettingsSwitchAndMoveTabsAndTheNewsTabsFollow() {
        NewsTabsSettingActivity activity = Robolectric.buildActivity(NewsTabsSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tabRecyclerView);
        // The second row is tapped once and the third twice, so only the tab at index 1 ends
        // disabled.
        TestSupport.row(list, 1).itemView.performClick();
        TestSupport.row(list, 2).itemView.performClick();
        TestSupport.row(list, 2).itemView.performClick();
        // A helper made here drives the drag directly; moving row 3 onto row 2 puts Cricket ahead
        // of Cinema, and the assertions expect the new order to be saved at once.
        com.ixrono.Helper.ItemMoveCallHelper helper = new com.ixrono.Helper.ItemMoveCallHelper((com.ixrono.Adapter.NewsTabSettingAdapter) list.getAdapter());
        RecyclerView.ViewHolder cricket = TestSupport.row(list, 3);
        helper.onMove(list, cricket, TestSupport.row(list, 2));
        ArrayList<NewsTab> saved = Paper.book().read(Common.PAPER_NEW_TAB_SETTING);
        assertFalse(saved.get(1).isEnabled());
        assertEquals("Cricket", saved.get(2).getTabId());
        assertEquals("Cinema", saved.get(3).getTabId());

        // The moved row, not bound again, switches its own tab.
        cricket.itemView.performClick();
        // The held holder now sits at position 2, so its click must toggle Cricket at index 2 and
        // leave Cinema at 3 enabled; the second click turns Cricket back on.
        saved = Paper.book().read(Common.PAPER_NEW_TAB_SETTING);
        assertFalse(saved.get(2).isEnabled());
        assertTrue(saved.get(3).isEnabled());
        cricket.itemView.performClick();

        activity.onBackPressed();
        // Back keeps only enabled tabs: saved Home, disabled, Cricket, Cinema become Home,
        // Cricket, Cinema.
        assertEquals("Home", TabPageAdapter.currentNewsTabsArrayList.get(0).getTabId());
        assertEquals("Cricket", TabPageAdapter.currentNewsTabsArrayList.get(1).getTabId());
        assertEquals("Cinema", TabPageAdapter.currentNewsTabsArrayList.get(2).getTabId());
        assertEquals(DrawerMainActivity.class.getName(), TestSupport.opened(activity).getComponent().getClassName());
    }

    @Test
    public void aNotificationIsSentThroughTheFcmServer() throws Exception {
        // Starts the HTTPS server once per JVM; the send goes to it.
        TestSupport.startServer();
        // The Intent fills in title, description, an empty image and a link; the link field is
        // then edited so the test can tell which value is sent.
        SendNotificationActivity activity = Robolectric.buildActivity(SendNotificationActivity.class,
                new Intent().putExtra("msgTitle", "Polls close").putExtra("msgDesc", "Results at six")
                        .putExtra("image", "").putExtra("link", "https://news.example/polls")).setup().get();
        ((CheckBox) activity.findViewById(R.id.checkDataMessage)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.includeLink)).setChecked(true);
        ((EditText) activity.findViewById(R.id.editLink)).setText("https://news.example/polls-live");
        // System.out is captured because each send prints its payload after the marker "FCM send:
        // ".
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        java.io.PrintStream console = System.out;
        System.setOut(new java.io.PrintStream(printed, true));
        try {
            activity.Send(null);
            // Waits up to 20 seconds for the success toast.
            TestSupport.idleUntil(() -> "Data Sent Successfully".equals(ShadowToast.getTextOfLatestToast()), 20);
            assertEquals("Data Sent Successfully", ShadowToast.getTextOfLatestToast());
            // Sent again without the link: no link, and no web action either.
            ((CheckBox) activity.findViewById(R.id.includeLink)).setChecked(false);
            activity.Send(null);
            // Splitting on the marker gives the text before it plus one part per send, so a length
            // of 3 means both sends have printed.
            TestSupport.idleUntil(() -> printed.toString().split("FCM send: ").length == 3, 20);
        } finally {
            // Restored in finally so a failed wait does not leave later output captured.
            System.setOut(console);
        }
        String[] sent = printed.toString().split("FCM send: ");
        // The first payload carries the edited link, not the one from the Intent, with a web
        // action.
        assertTrue(sent[1].contains("\"link\":\"https://news.example/polls-live\"") && sent[1].contains("\"action\":\"web\""));
        assertTrue(sent[2].contains("\"action\":\"default\"") && !sent[2].contains("\"link\""));
    }

    @Test
    public void feedbackRefusesAnEmptyFormAndMailsAFilledOne() throws Exception {
        // The Mailbox handler writes each delivered message as a file under maildir/new.
        File maildir = new File(Files.createTempDirectory("smtp").toFile(), "maildir");
        // Runs a local SMTP server on port 8025 with Python's aiosmtpd for the feedback mail to
        // reach.
        Process smtp = new ProcessBuilder("/usr/bin/python3", "-m", "aiosmtpd", "-n", "-l", "127.0.0.1:8025",
                "-c", "aiosmtpd.handlers.Mailbox", maildir.getPath()).inheritIO().start();
        try {
            // Tries up to 100 times, 100 ms apart, about ten seconds, until the port accepts a
            // connection.
            for (int i = 0; i < 100; i++) {
                try (java.net.Socket ready = new java.net.Socket("127.0.0.1", 8025)) {
                    break;
                } catch (java.io.IOException notYet) {
                    Thread.sleep(100);
                }
            }
            FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                    new Intent().putExtra("feedbackID", DrawerMainActivity.FEEDBACK_ID)).setup().get();
            // An empty form sets an error on the name field and keeps the activity open.
            activity.Submit(null);
            assertEquals("Please write name first", ((EditText) activity.findViewById(R.id.editUserName)).getError().toString());
            assertFalse(activity.isFinishing());

            ((EditText) activity.findViewById(R.id.editUserName)).setText("Asha");
            ((EditText) activity.findViewById(R.id.feedMessage)).setText("Please add a cricket tab");
            activity.Submit(null);
            assertTrue(activity.isFinishing());
            // A sent form also stores false under FEEDBACK_ID, the flag that stops the main
            // screen's feedback prompt.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(DrawerMainActivity.FEEDBACK_ID, true));
            File inbox = new File(maildir, "new");
            // Delivery is not immediate, so this waits up to 20 seconds for exactly one file in
            // the inbox.
            assertTrue(TestSupport.idleUntil(() -> inbox.list() != null && inbox.list().length == 1, 20));
            String mail = new String(Files.readAllBytes(inbox.listFiles()[0].toPath()), "UTF-8");
            // The mail must hold the recipient header, the sender's name, the message and the app
            // version.
            assertTrue(mail.contains("To: feedback@mail.example"));
            assertTrue(mail.contains("Name: Asha"));
            assertTrue(mail.contains("Please add a cricket tab"));
            assertTrue(mail.contains("App Version: 2.2.2"));
        } finally {
            // destroy runs in finally so the server process does not outlive the test.
            smtp.destroy();
        }
    }

    @Test
    public void anAutoNotificationOfTheNewestItemIsPostedOnceADay() {
        Context context = RuntimeEnvironment.getApplication();
        // Gson reads the single-quoted JSON leniently; the first item counts as the newest.
        RSSObject feed = new Gson().fromJson("{'status':'ok','feed':{'url':'https://news.example/feed.xml'},'items':["
                + "{'title':'Library opens','description':'Open today','link':'https://news.example/library'},"
                + "{'title':'Rain ahead','description':'From Saturday','link':'https://news.example/rain'}]}", RSSObject.class);
        // The same call twice with the same arguments posts only one notification.
        DrawerMainActivity.sendAutoNotification(true, "no_date", 0, feed, context, "ANS_TWO");
        DrawerMainActivity.sendAutoNotification(true, "no_date", 0, feed, context, "ANS_TWO");
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Library opens", posted.extras.getString(Notification.EXTRA_TITLE));
        // The content intent carries the item's url for the main screen to open.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("https://news.example/library", open.getStringExtra("url"));

        // Neither a third argument of 24 nor a first argument of false posts another notification.
        DrawerMainActivity.sendAutoNotification(true, "no_date", 24, feed, context, "ANS_THREE");
        DrawerMainActivity.sendAutoNotification(false, "no_date", 0, feed, context, "ANS_FOUR");
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void section2ShowsItsLayout() {
        Section_2 activity = Robolectric.buildActivity(Section_2.class).setup().get();
        // The heading is among the visible texts.
        assertTrue(TestSupport.visibleTexts(activity.getWindow().getDecorView()).contains("Section 2"));
    }
}
