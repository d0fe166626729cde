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
        AnalyticsApplication.MAIN_INTERSTITIAL = null;
        ArrayList<Item> saved = new Gson().fromJson("[{'title':'Library opens','description':'Open today','thumbnail':'','link':'https://news.example/library'},"
                + "{'title':'Rain ahead','description':'From Saturday','thumbnail':'','link':'https://news.example/rain'}]", new TypeToken<ArrayList<Item>>() { }.getType());
        Paper.init(org.robolectric.RuntimeEnvironment.getApplication());
        Paper.book().write(Common.PAPER_SAVED_NEWS, saved);
        SavedNewsActivity activity = Robolectric.buildActivity(SavedNewsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_recycler_view);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 10));

        TestSupport.row(list, 1).itemView.performClick();
        assertEquals("https://news.example/rain", TestSupport.opened(activity).getStringExtra("url"));

        AnalyticsApplication.SHARE_DIRECT_LINK = "on";
        TestSupport.row(list, 1).itemView.findViewById(R.id.btnShareNews).performClick();
        TestSupport.idle();
        Intent share = TestSupport.opened(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Rain ahead\n"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("link=https%3A%2F%2Fnews.example%2Frain"));

        TestSupport.row(list, 0).itemView.findViewById(R.id.btnUnSaveNews).performClick();
        ArrayList<Item> left = Paper.book().read(Common.PAPER_SAVED_NEWS);
        assertEquals(1, left.size());
        assertEquals("https://news.example/rain", left.get(0).getLink());
        assertEquals(1, list.getAdapter().getItemCount());

        TestSupport.idle();
        TestSupport.find(activity.getWindow().getDecorView(), com.google.android.material.snackbar.SnackbarContentLayout.class)
                .getActionView().performClick();
        assertEquals(2, ((ArrayList<?>) Paper.book().read(Common.PAPER_SAVED_NEWS)).size());
    }

    @Test
    public void ePaperListsTheNewspapersAndOpensOne() throws Exception {
        TestSupport.database("{'News_Star_App':{'Content':{'Newspapers':{"
                + "'a':{'title':'Morning Post','image':'https://papers.example/post.jpg','url':'https://papers.example/post'},"
                + "'b':{'title':'Evening Star','image':'https://papers.example/star.jpg','url':'https://papers.example/star'}}}}}");
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 2;
        AnalyticsApplication.MAIN_INTERSTITIAL = null;
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.mRecycleView);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10));
        assertEquals("Morning Post", ((TextView) TestSupport.row(list, 0).itemView.findViewById(R.id.post_title)).getText().toString());

        TestSupport.row(list, 1).itemView.performClick();
        assertEquals("https://papers.example/star", TestSupport.opened(main).getStringExtra("url"));
    }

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
        assertTrue(TestSupport.idleUntil(() -> tally.getText().toString().equals("Result: 8 / 10"), 10));
        assertEquals("State election", ((TextView) activity.findViewById(R.id.resultTitle)).getText().toString());
        FirebaseRecyclerAdapter<ElectionDetails, ?> parties = (FirebaseRecyclerAdapter<ElectionDetails, ?>)
                ((RecyclerView) activity.findViewById(R.id.myRecycleView)).getAdapter();
        assertEquals(2, parties.getItemCount());
        assertEquals("Blue", parties.getItem(0).getTitle());
        assertEquals("Green", parties.getItem(1).getTitle());

        activity.findViewById(R.id.btnResultDetails).performClick();
        assertEquals(ResultsNewsFlashActivity.class.getName(), TestSupport.opened(activity).getComponent().getClassName());
        activity.findViewById(R.id.btnPartywiseDetails).performClick();
        assertEquals("https://results.example/parties", TestSupport.opened(activity).getStringExtra("url"));

        activity.shareNow(null);
        TestSupport.idle();
        Intent share = TestSupport.opened(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("State election Live Election Result | Check Now\n"));
    }

    @Test
    public void anAdminCountsSeatsEditsTheTitleAndAddsAParty() throws Exception {
        com.google.firebase.database.FirebaseDatabase database = TestSupport.database(ELECTION);
        Common.isAdminAccess = true;
        ElectionResultDetailsActivity activity = Robolectric.buildActivity(ElectionResultDetailsActivity.class,
                new Intent().putExtra("key", "k1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.myRecycleView);
        TextView tally = activity.findViewById(R.id.totalSeats);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10));

        TestSupport.row(list, 0).itemView.findViewById(R.id.partySeats).performClick();
        assertTrue(TestSupport.idleUntil(() -> tally.getText().toString().equals("Result: 9 / 10"), 10));
        TestSupport.row(list, 1).itemView.findViewById(R.id.partyImage).performClick();
        assertTrue(TestSupport.idleUntil(() -> tally.getText().toString().equals("Result: 8 / 10"), 10));
        com.google.firebase.database.DataSnapshot[] blue = new com.google.firebase.database.DataSnapshot[1];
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

        activity.findViewById(R.id.resultTitle).performLongClick();
        android.app.AlertDialog edit = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestSupport.find(edit.getWindow().getDecorView(), android.widget.EditText.class).setText("State election, final");
        edit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> ((TextView) activity.findViewById(R.id.resultTitle)).getText().toString()
                .equals("State election, final"), 10));

        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_add_party));
        android.app.AlertDialog add = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup fields = (android.view.ViewGroup) TestSupport.find(add.getWindow().getDecorView(), android.widget.EditText.class).getParent();
        ((android.widget.EditText) fields.getChildAt(0)).setText("Red");
        ((android.widget.EditText) fields.getChildAt(1)).setText("2");
        add.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3 && tally.getText().toString().equals("Result: 10 / 10"), 10));
    }

    @Test
    public void resultsNewsFlashListsItemsAndOpensOne() throws Exception {
        TestSupport.database(ELECTION);
        ResultsNewsFlashActivity activity = Robolectric.buildActivity(ResultsNewsFlashActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.myRecycleView);
        assertTrue(TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10));
        TestSupport.row(list, 0).itemView.performClick();
        assertEquals("https://results.example/north", TestSupport.opened(activity).getStringExtra("url"));
    }
}
