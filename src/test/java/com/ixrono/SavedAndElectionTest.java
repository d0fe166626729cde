/*
 * Covers the saved-news list, the e-paper list and the election result screens. Saved news comes
 * from Paper storage written before the activity starts. The other screens read the database
 * seeded from JSON, and three tests share the ELECTION data. The election tests watch the tally
 * text, the sum of the parties' seats over totalSeats, as the visible sign that each database
 * write has reached the screen.
 */
package com.ixrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrono.Common.Common;
import com.ixrono.Model.ElectionDetails;
import com.ixrono.Model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class SavedAndElectionTest {
    @Test
    public void savedNewsListsOpensAndRemovesItems() throws Exception {
        // With no interstitial unit, tapping a saved row opens its article at once.
        AnalyticsApplication.MAIN_INTERSTITIAL = null;
        ArrayList<Item> saved = new Gson().fromJson("[{'title':'Library opens','description':'Open today','thumbnail':'','link':'https://news.example/library'},"
                + "{'title':'Rain ahead','description':'From Saturday','link':'https://news.example/rain'}]", new TypeToken<ArrayList<Item>>() { }.getType());
        // Paper needs the context before the saved list can be written for the activity to read.
        Paper.init(org.robolectric.RuntimeEnvironment.getApplication());
        Paper.book().write(Common.PAPER_SAVED_NEWS, saved);
        SavedNewsActivity activity = Robolectric.buildActivity(SavedNewsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_recycler_view);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10));

        // Row 1 is the second saved item, the rain article.
        TestSupport.row(list, 1).itemView.performClick();
        assertEquals("https://news.example/rain", TestSupport.opened(activity).getStringExtra("url"));

        AnalyticsApplication.SHARE_DIRECT_LINK = "on";
        TestSupport.row(list, 1).itemView.findViewById(R.id.btnShareNews).performClick();
        TestSupport.idle();
        Intent share = TestSupport.opened(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text begins with the title and a newline and carries the link percent-encoded.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Rain ahead\n"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("link=https%3A%2F%2Fnews.example%2Frain"));

        // Unsaving row 0 rewrites storage without the library item and drops its row from the list
        // at once.
        TestSupport.row(list, 0).itemView.findViewById(R.id.btnUnSaveNews).performClick();
        ArrayList<Item> left = Paper.book().read(Common.PAPER_SAVED_NEWS);
        assertEquals(1, left.size());
        assertEquals("https://news.example/rain", left.get(0).getLink());
        assertEquals(1, list.getAdapter().getItemCount());

        TestSupport.idle();
        // The snackbar's action puts the removed item back in storage, so it holds two again.
        TestSupport.find(activity.getWindow().getDecorView(), com.google.android.material.snackbar.SnackbarContentLayout.class)
                .getActionView().performClick();
        assertEquals(2, ((ArrayList<?>) Paper.book().read(Common.PAPER_SAVED_NEWS)).size());

        // The row below, not bound again since the row above went, is the one that goes.
        RecyclerView.ViewHolder rain = TestSupport.row(list, 1);
        TestSupport.row(list, 0).itemView.findViewById(R.id.btnUnSaveNews).performClick();
        rain.itemView.findViewById(R.id.btnUnSaveNews).performClick();
        assertEquals(0, ((ArrayList<?>) Paper.book().read(Common.PAPER_SAVED_NEWS)).size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void ePaperListsTheNewspapersAndOpensOne() throws Exception {
        // Two newspapers under keys a and b; the list shows them in that order.
        TestSupport.database("{'News_Star_App':{'Content':{'Newspapers':{"
                + "'a':{'title':'Morning Post','image':'https://papers.example/post.jpg','url':'https://papers.example/post'},"
                + "'b':{'title':'Evening Star','image':'https://papers.example/star.jpg','url':'https://papers.example/star'}}}}}");
        // Item 2 opens the e-paper screen.
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 2;
        AnalyticsApplication.MAIN_INTERSTITIAL = null;
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.mRecycleView);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10));
        assertEquals("Morning Post", ((TextView) TestSupport.row(list, 0).itemView.findViewById(R.id.post_title)).getText().toString());

        // Row 1 opens the second paper's url.
        TestSupport.row(list, 1).itemView.performClick();
        assertEquals("https://papers.example/star", TestSupport.opened(main).getStringExtra("url"));
    }

    /**
     * Green has 5 seats and Blue 3 out of 10, so the tally reads 8 / 10. A detailsOnclick of
     * news_flash sends the details button to the news flash screen, which lists the two items
     * under Results_News_Flash.
     */
    private static final String ELECTION = "{'Live_Status_App':{'Election_Results':{"
            + "'Results_List':{'k1':{'title':'State election','desc':'Counting day','totalSeats':'10','timerStatus':false,"
            + "'detailsOnclick':'news_flash','partywiseUrl':'https://results.example/parties','Result_Details':{"
            + "'p1':{'title':'Green','seats':5,'image':'no_image','key':'p1'},"
            + "'p2':{'title':'Blue','seats':3,'image':'no_image','key':'p2'}}}},"
            + "'Results_News_Flash':{'n1':{'title':'Blue leads in the north','url':'https://results.example/north'},"
            + "'n2':{'title':'Green holds the capital','url':'https://results.example/capital'}}}}}";

    @Test
    public void electionResultsShowTheHeaderThePartiesAndTheTally() throws Exception {
        TestSupport.database(ELECTION);
        ElectionResultDetailsActivity activity = Robolectric.buildActivity(ElectionResultDetailsActivity.class,
                new Intent().putExtra("key", "k1")).setup().get();
        TextView tally = activity.findViewById(R.id.totalSeats);
        // 5 + 3 = 8 seats out of 10.
        assertTrue(TestSupport.idleUntil(() -> tally.getText().toString().equals("Result: 8 / 10"), 10));
        assertEquals("State election", ((TextView) activity.findViewById(R.id.resultTitle)).getText().toString());
        FirebaseRecyclerAdapter<ElectionDetails, ?> parties = (FirebaseRecyclerAdapter<ElectionDetails, ?>)
                ((RecyclerView) activity.findViewById(R.id.myRecycleView)).getAdapter();
        assertEquals(2, parties.getItemCount());
        // The parties are listed by seat count, fewest first, so Blue with 3 comes before Green
        // with 5.
        assertEquals("Blue", parties.getItem(0).getTitle());
        assertEquals("Green", parties.getItem(1).getTitle());

        activity.findViewById(R.id.btnResultDetails).performClick();
        assertEquals(ResultsNewsFlashActivity.class.getName(), TestSupport.opened(activity).getComponent().getClassName());
        activity.findViewById(R.id.btnPartywiseDetails).performClick();
        assertEquals("https://results.example/parties", TestSupport.opened(activity).getStringExtra("url"));

        // Calls the share handler directly; pending work runs before the chooser is read.
        activity.shareNow(null);
        TestSupport.idle();
        Intent share = TestSupport.opened(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("State election Live Election Result | Check Now\n"));

        // Another result, whose data has not come, opens nothing of this one's.
        ElectionResultDetailsActivity other = Robolectric.buildActivity(ElectionResultDetailsActivity.class,
                new Intent().putExtra("key", "k2")).setup().get();
        // k2 has no data in the database, so its partywise button finds no url and starts nothing.
        other.findViewById(R.id.btnPartywiseDetails).performClick();
        org.junit.Assert.assertNull(TestSupport.opened(other));
    }

    @Test
    public void aResultWithATimerGoesLiveAndLetsGoWhenLeft() throws Exception {
        // Frames only as the clock is idled: the tickers' animations, restarted on each tick,
        // would otherwise draw frame after frame inside a single idle and never return.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // A timerStatus of true, an old start time and many live days keep the result counting, so
        // the live label appears and the done image stays hidden.
        com.google.firebase.database.FirebaseDatabase database = TestSupport.database("{'Live_Status_App':{'Election_Results':{'Results_List':{"
                + "'k3':{'title':'By-election','totalSeats':'1','timerStatus':true,'timer':'01-01-2000_10:00:00','liveDays':100000}}}}}");
        org.robolectric.android.controller.ActivityController<ElectionResultDetailsActivity> controller = Robolectric.buildActivity(
                ElectionResultDetailsActivity.class, new Intent().putExtra("key", "k3")).setup();
        ElectionResultDetailsActivity activity = controller.get();
        assertTrue(TestSupport.idleUntil(() -> activity.findViewById(R.id.textLive).getVisibility() == android.view.View.VISIBLE, 10));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.imgDone).getVisibility());

        // After destroy, neither the timer nor the title listener may touch the views: the label
        // hidden by hand stays hidden, and the title keeps its old text.
        controller.pause().stop().destroy();
        activity.findViewById(R.id.textLive).setVisibility(android.view.View.GONE);
        database.getReference("Live_Status_App/Election_Results/Results_List/k3/title").setValue("By-election, final");
        TestSupport.idleUntil(() -> false, 2);
        assertEquals("By-election", ((TextView) activity.findViewById(R.id.resultTitle)).getText().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.textLive).getVisibility());
    }

    @Test
    public void anAdminCountsSeatsEditsTheTitleAndAddsAParty() throws Exception {
        com.google.firebase.database.FirebaseDatabase database = TestSupport.database(ELECTION);
        // Admin access enables the seat click, the image click, the title long click and the
        // add-party menu used below.
        Common.isAdminAccess = true;
        ElectionResultDetailsActivity activity = Robolectric.buildActivity(ElectionResultDetailsActivity.class,
                new Intent().putExtra("key", "k1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.myRecycleView);
        TextView tally = activity.findViewById(R.id.totalSeats);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10));

        // Row 0 is Blue with 3 seats; a seat click adds one, so the tally goes from 8 to 9.
        TestSupport.row(list, 0).itemView.findViewById(R.id.partySeats).performClick();
        assertTrue(TestSupport.idleUntil(() -> tally.getText().toString().equals("Result: 9 / 10"), 10));
        // Row 1 is Green; a click on its image takes one seat away, bringing the tally back to 8.
        TestSupport.row(list, 1).itemView.findViewById(R.id.partyImage).performClick();
        assertTrue(TestSupport.idleUntil(() -> tally.getText().toString().equals("Result: 8 / 10"), 10));
        com.google.firebase.database.DataSnapshot[] blue = new com.google.firebase.database.DataSnapshot[1];
        // Reads Blue's node once to confirm that the added seat reached the database: 3 + 1 = 4.
        database.getReference("Live_Status_App/Election_Results/Results_List/k1/Result_Details/p2")
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        blue[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        TestSupport.idle();
        assertEquals(4, blue[0].getValue(ElectionDetails.class).getSeats());

        // A long click on the title opens an edit dialog, and its positive button writes the new
        // title.
        activity.findViewById(R.id.resultTitle).performLongClick();
        android.app.AlertDialog edit = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestSupport.find(edit.getWindow().getDecorView(), android.widget.EditText.class).setText("State election, final");
        edit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> ((TextView) activity.findViewById(R.id.resultTitle)).getText().toString()
                .equals("State election, final"), 10));

        // This holder is kept across the insert below, to show that it stays bound to its own
        // party.
        RecyclerView.ViewHolder seatsRow = TestSupport.row(list, 0);
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_add_party));
        android.app.AlertDialog add = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The name and seat fields share one parent, with the name first.
        android.view.ViewGroup fields = (android.view.ViewGroup) TestSupport.find(add.getWindow().getDecorView(), android.widget.EditText.class).getParent();
        ((android.widget.EditText) fields.getChildAt(0)).setText("Red");
        ((android.widget.EditText) fields.getChildAt(1)).setText("2");
        add.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Red brings 2 seats: 4 + 4 + 2 = 10.
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3 && tally.getText().toString().equals("Result: 10 / 10"), 10));

        // Red, with the fewest seats, came in above the first row, which still counts its own party.
        seatsRow.itemView.findViewById(R.id.partySeats).performClick();
        assertTrue(TestSupport.idleUntil(() -> tally.getText().toString().equals("Result: 11 / 10"), 10));
        FirebaseRecyclerAdapter<ElectionDetails, ?> parties = (FirebaseRecyclerAdapter<ElectionDetails, ?>) list.getAdapter();
        assertEquals("Red", parties.getItem(0).getTitle());
        // Red's own count is untouched by the click on the kept holder.
        assertEquals(2, parties.getItem(0).getSeats());

        TestSupport.row(list, 0).itemView.findViewById(R.id.partySeats).performLongClick();
        android.app.AlertDialog seats = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // An empty seat count is not a number, so the update is refused with a toast.
        TestSupport.find(seats.getWindow().getDecorView(), android.widget.EditText.class).setText("");
        seats.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("Seats are not a number.. Unable to update", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsNewsFlashListsItemsAndOpensOne() throws Exception {
        TestSupport.database(ELECTION);
        // A tablet with Wi-Fi alone is online.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(network).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // The mobile network info is null, so the screen sees the Wi-Fi connection and no other.
        org.robolectric.Shadows.shadowOf(network).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        ResultsNewsFlashActivity activity = Robolectric.buildActivity(ResultsNewsFlashActivity.class).setup().get();
        org.junit.Assert.assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        RecyclerView list = activity.findViewById(R.id.myRecycleView);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10));
        // Row 0 is the first news flash item, whose url ends in /north.
        TestSupport.row(list, 0).itemView.performClick();
        assertEquals("https://results.example/north", TestSupport.opened(activity).getStringExtra("url"));
    }
}
