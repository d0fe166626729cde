/*
 * Drives the drawer activity's home and news screens, the article reader and the news tabs under
 * Robolectric, against a seeded database and a local feed server. Each test writes its database
 * JSON and sets the static AnalyticsApplication settings it depends on before building the
 * activity, because the screens read both while they are created. The tests wait through
 * TestSupport.idleUntil until a condition holds; with a condition of false they use it simply to
 * let pending work run for the whole span.
 */
package com.ixrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAndNewsTest {
    @Before
    public void setUp() throws Exception {
        // Every test here reads feeds from the local server, so the server is started before each
        // one.
        TestSupport.startServer();
    }

    /**
     * Returns 0 instead of failing when the list has no adapter yet, so waiting loops can poll a
     * list before its feed arrives.
     */
    private static int count(View root, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void homeShowsTheDashboardAndTheFeedRows() throws Exception {
        // FEED_TWO is switched off and FEED_ONE has its own title, so the test can check both a
        // hidden row and a custom heading; the info message and the update text come from the same
        // snapshot.
        TestSupport.database("{'News_Star_App':{'DashBoard':{"
                + "'Info_Message':{'Info_Layout_Status':'on','Info_Text':'Polls close at six'},"
                + "'Layout_Control':{'HOME_SECTION_LAYOUT':{'FEED_ONE':{'FEED_STATUS':true,'FEED_TITLE':'Top stories'},"
                + "'FEED_TWO':{'FEED_STATUS':false},'FEED_THREE':{'FEED_STATUS':true},'FEED_FOUR':{'FEED_STATUS':true}}}},"
                + "'ForceUpdater':{'ForceUpdate':'3.0.0','ForceUpdateStatus':'on','UpdateLayoutText':'Update now'}}}");
        // Item 0 makes the drawer open on the home screen.
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 0;
        AnalyticsApplication.HOME_FEED_ONE_RSS_LINK = "https://news.example/feed.xml";
        // Feed three points at a feed the server does not know, so its list must stay empty while
        // feed one fills with the two items of feed.xml.
        AnalyticsApplication.HOME_FEED_THREE_RSS_LINK = "https://news.example/missing.xml";
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        View home = main.findViewById(R.id.fragment_container);

        // idleUntil reports whether the condition was met within the limit, so a feed that never
        // arrives fails this assertion and not a later one.
        assertTrue(TestSupport.idleUntil(() -> count(home, R.id.recyclerViewFeedOne) == 2, 30));
        assertEquals(0, count(home, R.id.recyclerViewFeedThree));
        assertEquals("Polls close at six", ((TextView) home.findViewById(R.id.infoText)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.infoLayout).getVisibility());
        assertEquals("Top stories", ((TextView) home.findViewById(R.id.textFeedOne)).getText().toString());
        // A FEED_STATUS of false hides the whole row, not only its list.
        assertEquals(View.GONE, home.findViewById(R.id.layoutFeedTwo).getVisibility());
        assertEquals("Update now", ((TextView) home.findViewById(R.id.updateText)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.updateAppLayout).getVisibility());

        // With no interstitial unit, the tap opens the article at once, so the started intent can
        // be read right after the click.
        AnalyticsApplication.MAIN_INTERSTITIAL = null;
        RecyclerView rowOne = home.findViewById(R.id.recyclerViewFeedOne);
        // Row 1 is the second item of feed.xml, whose link ends in /rain; row 0 would give
        // /library.
        TestSupport.row(rowOne, 1).itemView.performClick();
        assertEquals("https://news.example/rain", TestSupport.opened(main).getStringExtra("url"));
    }

    @Test
    public void homeSlidesTheElectionCardAndTheRowSwitchesAct() throws Exception {
        // A slide whose id is election_results and whose url is empty stands for the election
        // card, not for a web page.
        TestSupport.database("{'News_Star_App':{'DashBoard':{"
                + "'Banner_Slider':{'Slider_Switch':true,'Slider_Content':{'s1':{'id':'election_results','url':'','image':'https://img.example/1.jpg'}}},"
                + "'Layout_Control':{'ELECTION_RESULT_LAYOUT':{'ELECTION_RESULT_STATUS':'on','ELECTION_RESULT_TITLE':'State election',"
                + "'ELECTION_RESULT_DESC':'Counting day','ELECTION_RESULT_KEY':'k1'}}}},"
                + "'Live_Status_App':{'Election_Results':{'Results_List':{'k1':{'title':'State election','timer':'01-01-2030_10:00:00','liveDays':1}}}}}");
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 0;
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        View home = main.findViewById(R.id.fragment_container);
        com.daimajia.slider.library.SliderLayout slider = home.findViewById(R.id.slider);
        // The election layout and the first slide arrive through separate listeners, so the wait
        // covers both.
        assertTrue(TestSupport.idleUntil(() -> home.findViewById(R.id.layoutElectionResult).getVisibility() == View.VISIBLE
                && slider.getCurrentSlider() != null, 10));
        assertEquals("State election", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());

        // Tapping that slide opens the result details for ELECTION_RESULT_KEY, which is k1 here.
        slider.getCurrentSlider().getView().performClick();
        android.content.Intent opened = TestSupport.opened(main);
        assertEquals(ElectionResultDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("k1", opened.getStringExtra("key"));

        android.widget.Switch rowOne = home.findViewById(R.id.switchFeedOne);
        // The feed-one switch starts checked, and one click unchecks it and writes false under the
        // scroll key. Reading with a default of true shows that a value was really written.
        assertTrue(rowOne.isChecked());
        rowOne.performClick();
        assertEquals(false, io.paperdb.Paper.book().read(com.ixrono.Common.Common.PAPER_HOME_FEED_ONE_SCROLL, true));
    }

    private static View newsHome(DrawerMainActivity main) {
        // The news screen holds its tabs as child fragments of the fragment in the container, so
        // the home tab is found by type among them. If it is not there yet, null comes back and
        // the callers fail.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments()) {
            if (tab instanceof com.ixrono.TabFragments.NewsHomeFragment) {
                return tab.getView();
            }
        }
        return null;
    }

    @Test
    public void newsShowsTheSavedTabsAndTheHomeTabsFeeds() throws Exception {
        TestSupport.database("{}");
        // Item 1 opens the news screen with its tab strip.
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 1;
        AnalyticsApplication.NEWS_HOME_HORIZONTAL_RSS_LINK = "https://news.example/feed.xml";
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        // Lets the tab strip be built before its tabs are counted.
        TestSupport.idleUntil(() -> false, 1);
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tabs);
        // The strip holds eleven tabs in their saved order; only the first two titles are checked.
        assertEquals(11, tabs.getTabCount());
        assertEquals("होम", tabs.getTabAt(0).getText().toString());
        assertEquals("राष्ट्रीय", tabs.getTabAt(1).getText().toString());

        // This result is not asserted; the three assertions below give a precise failure for
        // whichever list is short.
        TestSupport.idleUntil(() -> count(newsHome(main), R.id.feed_recycler_view) == 2
                && count(newsHome(main), R.id.horizontal_recycler_view) == 2, 30);
        assertEquals(2, count(newsHome(main), R.id.horizontal_recycler_view));
        assertEquals(2, count(newsHome(main), R.id.feed_recycler_view));
        // The horizontal strip becomes visible once its feed has rows.
        assertEquals(View.VISIBLE, newsHome(main).findViewById(R.id.horizontalFeedLayout).getVisibility());
    }

    private static RecyclerView.ViewHolder firstCard(DrawerMainActivity main) throws Exception {
        // Waits for the two feed.xml items and returns the holder of the first one, the library
        // article.
        RecyclerView list = newsHome(main).findViewById(R.id.feed_recycler_view);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 30);
        return TestSupport.row(list, 0);
    }

    @Test
    public void tappingACardOpensTheArticle() throws Exception {
        TestSupport.database("{}");
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 1;
        // With no interstitial unit, the tap starts the reader at once, carrying the card's link.
        AnalyticsApplication.MAIN_INTERSTITIAL = null;
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        firstCard(main).itemView.performClick();
        android.content.Intent opened = TestSupport.opened(main);
        assertEquals(NewsWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/library", opened.getStringExtra("url"));
    }

    @Test
    public void aCardIsSharedAsALinkAndSavedToReadLater() throws Exception {
        TestSupport.database("{}");
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 1;
        // Direct-link sharing puts the article's address, percent-encoded, into a link= parameter
        // of the shared text.
        AnalyticsApplication.SHARE_DIRECT_LINK = "on";
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        View card = firstCard(main).itemView;

        card.findViewById(R.id.btnShareNews).performClick();
        // The share text is built after the click, so pending work runs before the chooser is
        // read.
        TestSupport.idleUntil(() -> false, 1);
        android.content.Intent chooser = TestSupport.opened(main);
        android.content.Intent share = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("link=https%3A%2F%2Fnews.example%2Flibrary"));

        // A screenshot that can't be written is not shared.
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        // Replacing the Pictures directory with a plain file of the same name makes the screenshot
        // write fail.
        pictures.delete();
        pictures.createNewFile();
        card.findViewById(R.id.btnScreenshot).performClick();
        assertEquals("Error\nThe screenshot could not be saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Removing that file again lets the next screenshot write succeed.
        pictures.delete();
        // As on a device, the public Pictures folder lies in the external storage that the provider shares.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        card.findViewById(R.id.btnScreenshot).performClick();
        chooser = TestSupport.opened(main);
        android.net.Uri image = ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT))
                .getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        // The screenshot is shared as an image through the app's file provider, not as a raw file
        // path.
        assertEquals("com.ixrono.provider", image.getAuthority());
        assertEquals("image/*", ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getType());

        card.findViewById(R.id.btnWhatsapp).performClick();
        // The messaging button aims its intent at one named package instead of opening a chooser.
        assertEquals("com.whatsapp", TestSupport.opened(main).getPackage());

        // With admin access, a long press opens the notification composer filled in with the
        // card's link.
        com.ixrono.Common.Common.isAdminAccess = true;
        card.performLongClick();
        android.content.Intent compose = TestSupport.opened(main);
        assertEquals(SendNotificationActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals("https://news.example/library", compose.getStringExtra("link"));

        // Saving writes the card into the stored saved list and swaps the save button for the
        // unsave button.
        card.findViewById(R.id.btnSaveNews).performClick();
        java.util.ArrayList<com.ixrono.Model.Item> saved = io.paperdb.Paper.book().read(com.ixrono.Common.Common.PAPER_SAVED_NEWS);
        assertEquals("https://news.example/library", saved.get(0).getLink());
        assertEquals(View.VISIBLE, card.findViewById(R.id.btnUnSaveNews).getVisibility());
    }

    @Test
    public void theArticleReaderShowsThePageAndCountsLeavesForItsAd() {
        NewsWebView reader = Robolectric.buildActivity(NewsWebView.class,
                new android.content.Intent().putExtra("url", "https://news.example/library")).setup().get();
        android.webkit.WebView page = reader.findViewById(R.id.webView);
        assertEquals("https://news.example/library", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        // With no page history, the back press leaves the reader. No ad was shown, so the counter
        // rises from 1 to 2, and the activity finishes.
        AnalyticsApplication.WEBVIEW_COUNTER = 1;
        reader.onBackPressed();
        assertEquals(2, AnalyticsApplication.WEBVIEW_COUNTER);
        assertTrue(reader.isFinishing());

        // The about screen is checked here as well: its visible texts include the version line.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(TestSupport.visibleTexts(about.getWindow().getDecorView()).contains("Version 2.2.2"));
    }

    @Test
    public void aNewsTabAppendsItsNextFeedAfterItsRows() throws Exception {
        TestSupport.database("{}");
        // The second link repeats the first; the third is a different feed with two more items.
        java.util.ArrayList<String> feeds = new java.util.ArrayList<>(java.util.Arrays.asList(
                "https://news.example/feed.xml", "https://news.example/feed.xml", "https://news.example/more.xml"));
        // All nine tab lists are the same list object, so every tab class reads the same three
        // feeds.
        AnalyticsApplication.autoRssArrayList = AnalyticsApplication.bollywoodRssArrayList = AnalyticsApplication.businessRssArrayList
                = AnalyticsApplication.careerRssArrayList = AnalyticsApplication.cricketRssArrayList = AnalyticsApplication.healthRssArrayList
                = AnalyticsApplication.sportsRssArrayList = AnalyticsApplication.technologyRssArrayList = AnalyticsApplication.worldRssArrayList = feeds;
        for (Class<?> tab : java.util.Arrays.asList(com.ixrono.TabFragments.AutoFragment.class, com.ixrono.TabFragments.BollywoodFragment.class,
                com.ixrono.TabFragments.BusinessFragment.class, com.ixrono.TabFragments.CareerFragment.class, com.ixrono.TabFragments.CricketFragment.class,
                com.ixrono.TabFragments.HealthFragment.class, com.ixrono.TabFragments.SportsFragment.class,
                com.ixrono.TabFragments.TechnologyFragment.class, com.ixrono.TabFragments.WorldFragment.class)) {
            for (boolean leave : new boolean[] {false, true}) {
                // previousFeed is static, so it is reset before each run; otherwise a feed loaded
                // by the previous tab would be taken as a repeat.
                com.ixrono.NewsFragment.previousFeed = "N/A";
                // Any activity can host the tab, which is added straight into the content view.
                AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) tab.newInstance();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                RecyclerView list = fragment.getView().findViewById(R.id.feed_recycler_view);
                assertTrue(tab.getName(), TestSupport.idleUntil(() -> list.getAdapter() != null, 30));
                // Records where a block of two rows was inserted, which is how the appended third
                // feed arrives; -1 means it has not arrived yet.
                final int[] inserted = {-1};
                list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        if (itemCount == 2) {
                            inserted[0] = positionStart;
                        }
                    }
                });
                // Fetching row 0 confirms that the first feed's rows are shown before the next
                // step.
                TestSupport.row(list, 0);
                if (leave) {
                    // The page is left within the half second before the next feed loads.
                    host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                    // Nothing is asserted here: the run passes if the delayed load meets the
                    // removed fragment without failing.
                    TestSupport.idleUntil(() -> false, 2);
                } else {
                    // The second feed repeats the first and is skipped; the third follows the first's rows.
                    assertTrue(tab.getName(), TestSupport.idleUntil(() -> inserted[0] != -1, 30));
                    // The third feed's two rows start at position 2, right after the first feed's
                    // two, which gives four rows in all.
                    assertEquals(tab.getName(), 2, inserted[0]);
                    assertEquals(tab.getName(), 4, list.getAdapter().getItemCount());
                }
            }
        }
    }

    @Test
    public void homeShowsTheElectionLiveAndLetsGoOfItsListenersWhenLeft() throws Exception {
        // The election started long before and has a very large number of live days, so it is
        // still counting; the single slide is a web slide.
        com.google.firebase.database.FirebaseDatabase database = TestSupport.database("{'News_Star_App':{'DashBoard':{"
                + "'Banner_Slider':{'Slider_Switch':true,'Slider_Content':{'s1':{'id':'web','url':'https://news.example/','image':'https://img.example/1.jpg'}}},"
                + "'Layout_Control':{'ELECTION_RESULT_LAYOUT':{'ELECTION_RESULT_STATUS':'on','ELECTION_RESULT_KEY':'k1'}}}},"
                + "'Live_Status_App':{'Election_Results':{'Results_List':{'k1':{'title':'State election','timer':'01-01-2000_10:00:00','liveDays':100000}}}}}");
        AnalyticsApplication.CURRENT_NAVIGATION_ITEM = 0;
        AnalyticsApplication.HOME_FEED_ONE_RSS_LINK = "https://news.example/feed.xml";
        org.robolectric.android.controller.ActivityController<DrawerMainActivity> controller = Robolectric.buildActivity(DrawerMainActivity.class).setup();
        HomeFragment fragment = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View home = fragment.getView();
        // Counting began before the live days ran out.
        assertTrue(TestSupport.idleUntil(() -> home.findViewById(R.id.textLive).getVisibility() == View.VISIBLE, 10));
        assertEquals(View.GONE, home.findViewById(R.id.imgDone).getVisibility());

        // A second snapshot of the banner node shows its slides once.
        database.getReference("News_Star_App/DashBoard/Banner_Slider/Slider_Time").setValue(4);
        TestSupport.idle();
        org.junit.Assert.assertThrows(IllegalStateException.class,
                () -> ((com.daimajia.slider.library.SliderLayout) home.findViewById(R.id.slider)).setCurrentPosition(1));

        // A snapshot without slides keeps its listener until the home is left.
        database.getReference("News_Star_App/DashBoard/Banner_Slider/Slider_Content").setValue(null);
        TestSupport.idle();

        // Feed one's handler keeps a pending message 0 while the home is shown, and destroying the
        // activity must remove it.
        assertTrue(TestSupport.idleUntil(() -> count(home, R.id.recyclerViewFeedOne) == 2, 30));
        assertTrue(fragment.feedOneHandler.hasMessages(0));
        controller.pause().stop().destroy();
        assertEquals(false, fragment.feedOneHandler.hasMessages(0));
        // After destroy, the new election key, the new slide and the live timer must all be
        // ignored: the key stays k1, and the slider still shows the first image.
        database.getReference("News_Star_App/DashBoard/Layout_Control/ELECTION_RESULT_LAYOUT/ELECTION_RESULT_KEY").setValue("k2");
        // Hiding the label by hand shows whether a timer still running would turn it back on.
        home.findViewById(R.id.textLive).setVisibility(View.GONE);
        TestSupport.idleUntil(() -> false, 2);
        assertEquals("k1", AnalyticsApplication.ELECTION_RESULT_KEY);
        assertEquals(View.GONE, home.findViewById(R.id.textLive).getVisibility());
        database.getReference("News_Star_App/DashBoard/Banner_Slider/Slider_Content/s2/image").setValue("https://img.example/2.jpg");
        TestSupport.idle();
        assertEquals("https://img.example/1.jpg", ((com.daimajia.slider.library.SliderLayout) home.findViewById(R.id.slider)).getCurrentSlider().getUrl());
    }
}
