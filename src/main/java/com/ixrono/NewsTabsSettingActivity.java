/*
 * Reads the saved tab list from Paper, falling back to the app's list in memory, and lets the
 * adapter toggle, reorder and save it. On Back it publishes the edited list to the app and
 * rebuilds the tab pager's list of enabled tabs. It then restarts the main screen in a fresh task,
 * so the news tabs are built again from that list.
 */
package com.ixrono;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrono.Adapter.NewsTabSettingAdapter;
import com.ixrono.Common.Common;
import com.ixrono.Helper.ItemMoveCallHelper;
import com.ixrono.Model.NewsTab;

import java.util.ArrayList;

import io.paperdb.Paper;

/**
 * Lists the saved news tabs to switch on and off and drag into another order; the adapter saves
 * each change to Paper, and back shows the news tabs as saved.
 */
public class NewsTabsSettingActivity extends AppCompatActivity {
    private ArrayList<NewsTab> newsTabArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_tabs_setting);

        // Paper must be initialised before any read, or the read below could fail.
        Paper.init(this);
        // The app's list in memory is used only when Paper has nothing stored under the key.
        newsTabArrayList = Paper.book().read(Common.PAPER_NEW_TAB_SETTING, AnalyticsApplication.savedNewsTabsArrayList);
        NewsTabSettingAdapter adapter = new NewsTabSettingAdapter(newsTabArrayList, this);
        RecyclerView recyclerView = findViewById(R.id.tabRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemMoveCallHelper(adapter)).attachToRecyclerView(recyclerView);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, but finishing is not immediate, so the lines below still
        // run.
        super.onBackPressed();
        AnalyticsApplication.savedNewsTabsArrayList = newsTabArrayList;
        // Cleared and refilled in the current order with only the enabled tabs, so disabled tabs
        // drop out and the order of the drag is kept.
        TabPageAdapter.currentNewsTabsArrayList.clear();
        for (NewsTab newsTab : newsTabArrayList) {
            if (newsTab.isEnabled()) {
                TabPageAdapter.currentNewsTabsArrayList.add(newsTab);
            }
        }
        // CLEAR_TASK with NEW_TASK drops every screen in the task and starts the main screen
        // fresh, so it builds its tabs from the new list.
        startActivity(new Intent(this, DrawerMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
