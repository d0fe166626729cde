/*
 * Holds process-wide configuration for a multi-language RSS news reader and prepares it at
 * startup. onCreate builds the localized tab list and the per-category feed URL lists from the
 * news language saved in Paper. It then starts one-shot Firebase reads whose callbacks overwrite
 * the public static ad, layout, feed and notification settings when snapshots arrive, so until a
 * callback runs anything reading these statics sees their initialisers. Article opens go through
 * adViewer, which picks the Facebook or AdMob path from the loaded preferences and uses a shared
 * click counter and a preloaded interstitial to show an ad every few opens before starting
 * NewsWebView.
 */
package com.ixrono;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.nativetech.admincontroltools.AdminToolsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Model.NewsTab;
import com.ixrono.Multi_Language_Package.LanguageHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnalyticsApplication extends Application {
    /**
     * Root key of the realtime database tree that every read in loadFirebaseData starts from.
     * Manage_RSS, Layout_Control and Auto_Notification sit under appRef/DashBoard, and the ad
     * units sit under appRef/AdUnits_300. The same value is also handed to
     * AdminToolsApplication.initAdminTools in onCreate, so changing it moves all four reads and
     * that call together.
     */
    public static final String appRef="News_Star_App";
    public static final String testRef="Test_App";
    public static String electionResultsRef="Live_Status_App";

    //RSS LINKS
    public static String NEWS_HOME_HORIZONTAL_RSS_LINK;
    public static String NEWS_HOME_VERTICAL_RSS_LINK;
    public static String BUSINESS_RSS_LINK;
    public static String HEALTH_RSS_LINK;
    public static String AUTO_RSS_LINK;
    public static String TECHNOLOGY_RSS_LINK;
    public static String WORLD_RSS_LINK;

    public static String BOLLYWOOD_RSS_LINK;
    public static String INDIA_HORIZONTAL_RSS_LINK;
    public static String INDIA_VERTICAL_RSS_LINK;
    /**
     * Query-string fragment that begins with '&', so it can only follow an existing query in a
     * request URL, and it carries count=30 alongside the key. When Manage_RSS holds RSS_API_KEY,
     * the callback replaces this whole fragment, count included, not just the key part, and also
     * persists the new string in Paper.
     */
    public static String RSS_API_KEY ="&api_key=YOUR_RSS2JSON_API_KEY&count=30";

    //RSS LINKS NEW ARCHITECTURE
    public static String HOME_FEED_ONE_RSS_LINK;
    public static String HOME_FEED_TWO_RSS_LINK;
    public static String HOME_FEED_THREE_RSS_LINK;
    public static String HOME_FEED_FOUR_RSS_LINK;

    /**
     * HOME_FEED_SCROLL_TIME is the only one of these five that loadFirebaseData overwrites, from
     * Manage_RSS when the child is present. The four per-feed times keep 5000 unless another class
     * changes them.
     */
    public static int HOME_FEED_SCROLL_TIME=5000;
    public static int HOME_FEED_ONE_SCROLL_TIME=5000;
    public static int HOME_FEED_TWO_SCROLL_TIME=5000;
    public static int HOME_FEED_THREE_SCROLL_TIME=5000;
    public static int HOME_FEED_FOUR_SCROLL_TIME=5000;
    public static Boolean FEED_AUTO_SCROLL=true;

    public static String FEED_ONE_TYPE="square";
    public static String FEED_TWO_TYPE="horizontal";
    public static String FEED_THREE_TYPE="horizontal";
    public static String FEED_FOUR_TYPE="horizontal";

    /**
     * SET_CURRENT_ITEM is overwritten from Manage_RSS and CURRENT_NAVIGATION_ITEM from
     * Layout_Control, each only when its child exists. Both are read with int.class inside a try,
     * so an exception while reading one of them skips every assignment that follows it in the same
     * callback.
     */
    public static int SET_CURRENT_ITEM=0;
    public static int CURRENT_NAVIGATION_ITEM=1;

    //single instance reference
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    /**
     * Stays "off" unless the Layout_Control snapshot contains SHARE_DIRECT_LINK.
     */
    public static String SHARE_DIRECT_LINK="off";

    //Ad Manager Objects With String Name
    public static String ADS_STATUS ="on";
    public static String SLIDER_ADS_STATUS ="on";
    /**
     * ADS_PREF and ADPREF_FEED_CLICK together choose the interstitial network, and the Facebook
     * path needs both to equal "facebook". Before the AdUnits snapshot arrives ADPREF_FEED_CLICK
     * is "", so adViewer takes the AdMob path even though ADS_PREF starts as "facebook". With
     * MAIN_INTERSTITIAL still null, that path opens the article with no ad.
     */
    public static String ADS_PREF ="facebook";

    public static String ADPREF_BOTTOM_BANNER ="";
    public static String ADPREF_HOME_BANNER ="facebook";

    public static String ADPREF_FEED_BANNER ="";
    /**
     * Assigned from AdUnits without an exists() check, as are ADPREF_FEED_BANNER,
     * ADPREF_EXIT_BACKPRESS, ADPREF_WEBVIEW_BACKPRESS and ADFORMAT_WEBVIEW, so an absent child
     * turns each of them null. loadInterstitialAds and adViewer call ADPREF_FEED_CLICK.equals only
     * after ADS_PREF.equals("facebook") has returned true, because && short-circuits.
     */
    public static String ADPREF_FEED_CLICK ="";
    public static String ADPREF_EXIT_BACKPRESS ="";
    public static String ADPREF_WEBVIEW_BACKPRESS ="";
    public static String ADFORMAT_WEBVIEW ="";
    public static String SECTION_BANNER_STATUS ="";
    public static String WEBVIEW_BANNER_STATUS ="off";

    //Election Result Ad Objects
    public static String ERESULT_BACKPRESS_AD_STATUS ="off";
    public static String ERESULT_CLICK_AD_STATUS ="off";

    //E-Result App Promo
    public static String ELECTION_RESULT_STATUS;
    public static String ELECTION_RESULT_TITLE;
    public static String ELECTION_RESULT_DESC;
    public static String ELECTION_RESULT_APP_PACKAGE="com.livestatus";
    public static String ELECTION_RESULT_CLICK_ACTION="store";
    public static String ELECTION_RESULT_KEY="not_available";

    public static String ALERT_BOX_STATUS;
    public static String ALERT_BOX_TITLE;
    public static String ALERT_BOX_MESSAGE;
    public static String ALERT_BOX_URL;
    public static String ALERT_BOX_POSITIVE_BUTTON;
    public static String ALERT_BOX_NEGATIVE_BUTTON;
    public static String ALERT_BOX_NEUTRAL_BUTTON;

    public static String RATE_BOX_STATUS;
    public static String RATE_BOX_TITLE;
    public static String RATE_BOX_MESSAGE;
    public static String RATE_BOX_URL;
    public static String RATE_BOX_POSITIVE_BUTTON;
    public static String RATE_BOX_NEGATIVE_BUTTON;
    public static String RATE_BOX_NEUTRAL_BUTTON;

    //ANS settings
    public static Boolean ANS_MASTER_BUTTON=false;
    public static Boolean ANS_DATA_PAYLOAD_TYPE=false;
    public static Boolean ANS_FRESH_NEWS=true;
    public static Boolean ANS_SHOW_NOTIFICATION_PAYLOAD=false;
    public static int ANS_MINUTES=4;
    public static String ANS_ONE_TITLE="";
    public static String ANS_ONE_DESC="";
    public static String ANS_ONE_LINK="";

    public static Boolean ANS_ONE_STATUS=false;
    public static Boolean ANS_TWO_STATUS=false;
    public static Boolean ANS_THREE_STATUS=false;
    public static Boolean ANS_FOUR_STATUS=false;
    public static Boolean ANS_FIVE_STATUS=false;
    public static Boolean ANS_SIX_STATUS=false;

    /**
     * Primitive ints, so a slot with no stored hour reads 0 rather than null, both before
     * Auto_Notification loads and when the node lacks that slot's child.
     */
    public static int ANS_ONE_SCHEDULED_HOUR;
    public static int ANS_TWO_SCHEDULED_HOUR;
    public static int ANS_THREE_SCHEDULED_HOUR;
    public static int ANS_FOUR_SCHEDULED_HOUR;
    public static int ANS_FIVE_SCHEDULED_HOUR;
    public static int ANS_SIX_SCHEDULED_HOUR;

    public static String ANS_ONE_LAST_SENT;
    public static String ANS_TWO_LAST_SENT;
    public static String ANS_THREE_LAST_SENT;
    public static String ANS_FOUR_LAST_SENT;
    public static String ANS_FIVE_LAST_SENT;
    public static String ANS_SIX_LAST_SENT;

    /**
     * The "no_date" initialiser is what readers see for a slot whose SENT_DATE child is absent or
     * not yet loaded.
     */
    public static String ANS_ONE_SENT_DATE="no_date";
    public static String ANS_TWO_SENT_DATE="no_date";
    public static String ANS_THREE_SENT_DATE="no_date";
    public static String ANS_FOUR_SENT_DATE="no_date";
    public static String ANS_FIVE_SENT_DATE="no_date";
    public static String ANS_SIX_SENT_DATE="no_date";

    public static String MFEED_BANNER_TYPE ="";
    public static String JFEED_BANNER_TYPE ="";

    /**
     * Replaced from AdUnits on every ad snapshot without exists() checks, so these initialisers
     * last only until that snapshot is read. The read of Transition_Frequency_Menu in
     * loadFirebaseData shows what an absent child does to this group.
     */
    public static int BACKPRESS_VIDEO_FREQUENCY=2;
    public static int DETAILS_TRANSITION_FREQUENCY=2;
    public static int WEBVIEW_COUNTER=1;
    public static int MENU_TRANSITION_FREQUENCY=1;
    public static int FEED_BANNER_FREQUENCY=4;

    /**
     * Both start as the default app's database. onCreate then replaces masterDatabase with the
     * instance for the FirebaseApp named "master", or with null if that setup threw.
     * loadFirebaseData uses only firebaseDatabase and FirebaseDatabase.getInstance(), which are
     * the same default instance.
     */
    public static FirebaseDatabase firebaseDatabase,masterDatabase;

    /**
     * Set in onCreate to the application's package name.
     */
    public static String defaultFCMTopic;

    /**
     * Ten background drawable ids, filled in onCreate; the field is null before onCreate runs.
     */
    public static int[] images;

    public static SharedPreferences MainSharedPreferences;

    //Admob Ad Objects
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * AdMob unit ids and app id, all assigned from AdUnits without exists() checks. admobAdViewer
     * treats a null MAIN_INTERSTITIAL as having no AdMob interstitial at all and opens the article
     * directly.
     */
    public static String MAIN_BANNER;
    public static String SECOND_BANNER;
    public static String MAIN_INTERSTITIAL;
    public static String SECOND_INTERSTITIAL;
    public static String MAIN_REWARDED_VIDEO;
    public static String SECOND_REWARDED_VIDEO;
    public static String ADMOB_APP_ID;

    //Fb Ad objects
    public static String FB_APP_ID;
    public static String FB_MAIN_BANNER;
    public static String FB_SECOND_BANNER;
    public static String FB_MAIN_RECTANGLE;
    public static String FB_MAIN_INTERSTITIAL;
    public static String FB_SECOND_INTERSTITIAL;
    public static String FB_THIRD_INTERSTITIAL;
    public static String FB_MAIN_REWARDED_VIDEO;
    public static String FB_MAIN_NATIVE;

    //Facebook interstitial ad object
    public static InterstitialAd interstitialAd;
    /**
     * Click counter shared by admobAdViewer and facebookAdViewer. It rises by one for each article
     * opened without an ad and returns to 1 when an ad is clicked or closed. Because both viewers
     * use the same field, a switch of network during a session carries the count over.
     */
    public static int counter =1;

    /**
     * Starts true, so ads are permitted before Firebase answers. Only the Ads_Status branch of the
     * AdUnits callback changes it.
     */
    public static boolean IS_SHOW_ADS=true;

    /**
     * Order matters in this method. setDefaultArrayList runs first and initialises Paper itself,
     * because the Paper.init further down has not run yet. setPersistenceEnabled comes before
     * every other use of the default database, since the Firebase client throws if it is called
     * after first use. loadFirebaseData returns at once, so loadRssList fills the feed lists
     * synchronously while the Firebase reads are still pending.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate finishes before any Activity is created, so the tab and feed lists
        // built synchronously here are ready for the first screen. The Firebase-driven fields, by
        // contrast, may still hold their initialisers when that screen appears.
        setDefaultArrayList();
        //Obtain The single Analytics tracker
        sAnalytics = GoogleAnalytics.getInstance(this);

        //Initializing AudienceNetwork
        AudienceNetworkAds.initialize(this);

        //FireBase Initialisation
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);//enable for offline functionality & disable while debugging

        //Admin Control Settings
        AdminToolsApplication.initAdminTools(appRef,"YOUR_FIREBASE_APP_ID","https://news-app-db.example/",this);

        //FireBase Main Child Creation
        firebaseDatabase=FirebaseDatabase.getInstance();
        masterDatabase=FirebaseDatabase.getInstance();
        // The result replaces the default instance assigned on the previous line. It is the
        // "master" app's database, or null when connectWithMasterControl caught an exception, so
        // readers of masterDatabase have to handle null.
        masterDatabase=connectWithMasterControl();

        //Storing Topic into static String
        defaultFCMTopic=getApplicationContext().getPackageName();

        //Bg images initialisation
        images = new int[]{R.drawable.news_bg_i, R.drawable.news_bg_ii, R.drawable.news_bg_iii, R.drawable.news_bg_iv, R.drawable.news_bg_v, R.drawable.news_bg_vi, R.drawable.news_bg_vii, R.drawable.news_bg_viii, R.drawable.news_bg_ix, R.drawable.news_bg_x};

        //PaperDB
        Paper.init(this);

        //Loading Data From Firebase
        loadFirebaseData();
        // Reads the Paper news language again and needs no network, so the feed lists are complete
        // when onCreate returns.
        loadRssList();
    }

    //Builds the default tab list for the saved language and loads the enabled tabs
    private void setDefaultArrayList(){
        //read language
        Paper.init(this);
        // The saved news language decides which localized tab titles are built, and with nothing
        // saved Paper returns "hi". The two fallbacks differ: here the default branch builds
        // English titles, while loadRssList's default branch loads the Hindi feeds. An unlisted
        // code such as "xx" therefore gets English tab titles but Hindi feeds. Only the "hi" and
        // default branches include a Cricket tab, matching the only cases in loadRssList that fill
        // cricketRssArrayList.
        String language=Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE,"hi");

        switch (language){
            case "hi":

                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                // Every branch starts with Home, the only tab built with false as its third
                // argument, and every tab is built with true as its fourth. Each branch clears the
                // list first, so running this method again does not duplicate entries.
                defaultNewsTabsArrayList.add(new NewsTab("Home","होम",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","राष्ट्रीय",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","बॉलीवुड",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cricket","क्रिकेट",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","लाइफस्टाइल",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","तकनीक",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","दुनियाँ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","व्यापार",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","शिक्षा",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","खेल",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","ऑटो",true,true));
                break;

            case "bn":
                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                defaultNewsTabsArrayList.add(new NewsTab("Home","\u09ac\u09be\u09a1\u09bc\u09bf",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","সিনেমা",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","জীবনধারা",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","প্রযুক্তি",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","ব্যবসা",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","\u099c\u09be\u09a4\u09c0\u09af\u09bc",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","বিশ্ব",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","\u0995\u09cd\u09af\u09be\u09b0\u09bf\u09af\u09bc\u09be\u09b0",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","\u0995\u09cd\u09b0\u09c0\u09a1\u09bc\u09be",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","অটোমোবাইল",true,true));
                break;

            case "gu":
                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                defaultNewsTabsArrayList.add(new NewsTab("Home","હોમ",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","રાષ્ટ્રીય",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","સિનેમા",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","જીવનશૈલી",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","તકનીક",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","વ્યવસાય",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","વિશ્વ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","કારકિર્દી",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","રમતો",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","ઓટોમોબાઈલ",true,true));
                break;

            case "kn":
                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                defaultNewsTabsArrayList.add(new NewsTab("Home","ಮನೆ",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","ವ್ಯವಹಾರ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","ಕ್ರೀಡೆ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","ರಾಷ್ಟ್ರೀಯ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","ಸಿನೆಮಾ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","ಜೀವನಶೈಲಿ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","ತಂತ್ರಜ್ಞಾನ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","ವಿಶ್ವ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","ವೃತ್ತಿ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","ಆಟೋ",true,true));
                break;

            case "mr":
                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                defaultNewsTabsArrayList.add(new NewsTab("Home","होम",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","सिनेमा",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","जीवनशैली",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","राष्ट्रीय",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","तंत्रज्ञान",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","व्यवसाय",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","दुनियाँ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","शिक्षा",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","खेल",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","ऑटो",true,true));
                break;

            case "ta":
                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                defaultNewsTabsArrayList.add(new NewsTab("Home","வீடு",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","சினிமா",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","வாழ்க்கை முறை",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","தேசிய",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","தொழில்நுட்பம்",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","வணிகம்",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","உலகம்",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","விளையாட்டு",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","தொழில்",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","ஆட்டோ",true,true));
                break;

            case "te":
                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                defaultNewsTabsArrayList.add(new NewsTab("Home","హోమ్",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","సినిమా",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","లైఫ్ స్టైల్",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","టెక్నాలజీ",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","బిజినెస్",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","నేషనల్",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","వరల్డ్",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","కెరీర్",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","స్పోర్ట్స్",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","ఆటో",true,true));
                break;


            // Covers "en" and every code without its own case. The titles here are the English
            // keys themselves.
            default:
                //Setting Default News Tab Category List
                defaultNewsTabsArrayList.clear();
                defaultNewsTabsArrayList.add(new NewsTab("Home","Home",false,true));
                defaultNewsTabsArrayList.add(new NewsTab("National","National",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cinema","Cinema",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Cricket","Cricket",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Lifestyle","Lifestyle",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Business","Business",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("World","World",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Technology","Technology",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Career","Career",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Sports","Sports",true,true));
                defaultNewsTabsArrayList.add(new NewsTab("Auto","Auto",true,true));
                break;

        }

        //saving current tabs into saved list
        savedNewsTabsArrayList.clear();
        Paper.init(this);
        // Reads the user's saved tab list, falling back to the default list just built when
        // nothing is stored under the key. The clear() just above affects only the list the field
        // referred to before, because this assignment then replaces the reference.
        savedNewsTabsArrayList=Paper.book().read(Common.PAPER_NEW_TAB_SETTING,defaultNewsTabsArrayList);

        //Size check and adding item if not exist
        if (savedNewsTabsArrayList.size()<1){
            Paper.book().write(Common.PAPER_NEW_TAB_SETTING,defaultNewsTabsArrayList);
            savedNewsTabsArrayList.addAll(defaultNewsTabsArrayList);
        }


        //Updating current tab list to adapter
        TabPageAdapter.currentNewsTabsArrayList.clear();

        // Rebuilds the adapter's static list from scratch, keeping the saved order and dropping
        // tabs whose isEnabled() is false. For example, a saved list of Home, National (disabled),
        // Cinema yields Home, Cinema.
        for (NewsTab curNewsTab:savedNewsTabsArrayList){
            if (curNewsTab.isEnabled()){
                TabPageAdapter.currentNewsTabsArrayList.add(curNewsTab);
            }
        }



    }






    //Default News TabList setup
    public static ArrayList<NewsTab> defaultNewsTabsArrayList=new ArrayList<>();
    public static ArrayList<NewsTab> savedNewsTabsArrayList=new ArrayList<>();


    //ArrayList RSS
    public static ArrayList<String> homeRssArrayList=new ArrayList<>();
    public static ArrayList<String> nationalRssArrayList=new ArrayList<>();
    public static ArrayList<String> worldRssArrayList=new ArrayList<>();
    public static ArrayList<String> technologyRssArrayList=new ArrayList<>();
    public static ArrayList<String> businessRssArrayList=new ArrayList<>();
    public static ArrayList<String> autoRssArrayList=new ArrayList<>();
    public static ArrayList<String> healthRssArrayList=new ArrayList<>();
    public static ArrayList<String> bollywoodRssArrayList=new ArrayList<>();
    public static ArrayList<String> sportsRssArrayList=new ArrayList<>();
    public static ArrayList<String> cricketRssArrayList=new ArrayList<>();
    public static ArrayList<String> careerRssArrayList=new ArrayList<>();

    public static String newsLanguage="";

    /**
     * Fills the category URL lists for the news language saved in Paper, defaulting to "hi".
     * English uses the "en" case and Hindi falls to default, and both then append extra feeds
     * through addNewsTrackLive*, so those URLs end up last in each list. The regional cases have
     * no such append. Example: for "en", technologyRssArrayList receives four URLs from the case
     * and two more appended afterwards, six in total.
     */
    private void loadRssList(){

        //read language
        Paper.init(this);
        String language=Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE,"hi");
        // The default label sits between "en" and "bn", but Java matches case labels regardless of
        // where they appear. "bn" through "te" still reach their own cases, and only unmatched
        // codes, including "hi", run the Hindi block.
        switch (language) {

            case "en":
                //English Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory.xml");
                homeRssArrayList.add("https://news.abplive.com/home/feed");
                homeRssArrayList.add("https://www.indiatoday.in/rss/home");
                homeRssArrayList.add("http://www.news18.com/rss/india.xml");
                homeRssArrayList.add("https://www.thehindu.com/news/national/feeder/default.rss");
                homeRssArrayList.add("https://feeds.feedburner.com/ndtvnews-latest");
                homeRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/-2128936835.cms");
                homeRssArrayList.add("http://timesofindia.indiatimes.com/rssfeedstopstories.cms");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://news.abplive.com/news/india/feed");
                nationalRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-india.xml");
                nationalRssArrayList.add("http://www.news18.com/rss/politics.xml");
                nationalRssArrayList.add("https://www.indiatoday.in/rss/1206584");
                nationalRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-politics.xml");
                nationalRssArrayList.add("https://feeds.feedburner.com/ndtvnews-india-news");
                nationalRssArrayList.add("https://feeds.feedburner.com/ndtvnews-trending-news");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("https://news.abplive.com/news/world/feed");
                worldRssArrayList.add("https://www.indiatoday.in/rss/1206577");
                worldRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-world.xml");
                worldRssArrayList.add("http://www.news18.com/rss/world.xml");
                worldRssArrayList.add("https://www.thehindu.com/news/international/feeder/default.rss");
                worldRssArrayList.add("https://feeds.feedburner.com/ndtvnews-world-news");
                worldRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/296589292.cms");

                //Technology Rss List
                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://news.abplive.com/technology/gadgets/feed");
                technologyRssArrayList.add("http://www.news18.com/rss/tech.xml");
                technologyRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/66949542.cms");
                technologyRssArrayList.add("https://feeds.feedburner.com/gadgets360-latest");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("https://news.abplive.com/business/feed");
                businessRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-business.xml");
                businessRssArrayList.add("https://www.indiatoday.in/rss/1206513");
                businessRssArrayList.add("http://www.news18.com/rss/business.xml");
                businessRssArrayList.add("https://feeds.feedburner.com/ndtvprofit-latest");
                businessRssArrayList.add("https://www.thehindu.com/business/Economy/feeder/default.rss");
                businessRssArrayList.add("https://www.thehindu.com/business/markets/feeder/default.rss");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://news.abplive.com/entertainment/movies/feed");
                bollywoodRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-entertainment.xml");
                bollywoodRssArrayList.add("http://www.news18.com/rss/movies.xml");
                bollywoodRssArrayList.add("https://news.abplive.com/entertainment/television/feed");
                bollywoodRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/1081479906.cms");
                bollywoodRssArrayList.add("https://feeds.feedburner.com/ndtvmovies-latest");
                bollywoodRssArrayList.add("https://www.thehindu.com/entertainment/movies/feeder/default.rss");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("https://timesofindia.indiatimes.com/rssfeeds/74317216.cms");
                autoRssArrayList.add("https://feeds.feedburner.com/carandbike-latest");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("http://www.news18.com/rss/lifestyle.xml");
                healthRssArrayList.add("https://news.abplive.com/lifestyle/feed");
                healthRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-lifestyle.xml");
                healthRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/2886704.cms");
                healthRssArrayList.add("https://feeds.feedburner.com/ndtvcooks-latest");
                healthRssArrayList.add("https://www.thehindu.com/life-and-style/fitness/feeder/default.rss");
                healthRssArrayList.add("https://www.thehindu.com/life-and-style/food/feeder/default.rss");

                //Cricket Rss Lists
                cricketRssArrayList.clear();
                // The English cricket list gets this single URL plus one appended by
                // addNewsTrackLiveEnglish, two in total.
                cricketRssArrayList.add("http://www.news18.com/rss/cricketnext.xml");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://news.abplive.com/sports/feed");
                sportsRssArrayList.add("http://www.news18.com/rss/sports.xml");
                sportsRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-sports.xml");
                sportsRssArrayList.add("https://www.indiatoday.in/rss/1206550");
                sportsRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/54829575.cms");
                sportsRssArrayList.add("https://feeds.feedburner.com/ndtvsports-latest");
                sportsRssArrayList.add("https://www.thehindu.com/sport/cricket/feeder/default.rss");
                sportsRssArrayList.add("https://feeds.feedburner.com/ndtvsports-cricket");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("https://news.abplive.com/education/feed");
                careerRssArrayList.add("http://www.news18.com/rss/education-career.xml");
                careerRssArrayList.add("http://timesofindia.indiatimes.com/rssfeeds/913168846.cms");

                // Called after every English list has been cleared and filled, so its additions
                // land at the end. Placed above the clear() calls, they would be wiped.
                addNewsTrackLiveEnglish();
                break;

            default:
                //Hindi Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://www.bhaskar.com/rss-feed/1061/");
                homeRssArrayList.add("https://www.indiatv.in/rssnews/topstory.xml");
                homeRssArrayList.add("https://www.abplive.com/home/feed");
                homeRssArrayList.add("http://rss.jagran.com/rss/news/national.xml");
                homeRssArrayList.add("https://www.bhaskarhindi.com/rss/national");
                homeRssArrayList.add("https://www.amarujala.com/rss/breaking-new");
                homeRssArrayList.add("https://www.khaskhabar.com/rss-feeds/news-feed.php");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://hindi.indiatvnews.com/rssnews/topstory-india.xml");
                nationalRssArrayList.add("http://www.samacharjagat.com/rss/national");
                nationalRssArrayList.add("https://www.bhaskarhindi.com/rss/politics");
                nationalRssArrayList.add("https://hindi.news18.com/rss/khabar/nation/nation.xml");
                nationalRssArrayList.add("http://zeenews.india.com/hindi/india.xml");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("https://www.abplive.com/news/world/feed");
                worldRssArrayList.add("https://www.bhaskar.com/rss-feed/1125/");
                worldRssArrayList.add("https://www.prabhasakshi.com/rss/international/");
                worldRssArrayList.add("https://www.indiatv.in/rssnews/topstory-world.xml");
                worldRssArrayList.add("https://hindi.news18.com/rss/khabar/world/rest-of-world.xml");
                worldRssArrayList.add("https://www.bhaskarhindi.com/rss/international");
                worldRssArrayList.add("http://zeenews.india.com/hindi/world.xml");

                //Technology Rss Lists
                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://hindi.news18.com/rss/khabar/tech/tech.xml");
                technologyRssArrayList.add("http://rss.jagran.com/rss/technology/tech-news.xml");
                technologyRssArrayList.add("https://www.abplive.com/technology/feed");
                technologyRssArrayList.add("https://www.bhaskarhindi.com/rss/technology");
                technologyRssArrayList.add("https://www.abplive.com/technology/gadgets/feed");
                technologyRssArrayList.add("https://www.bhaskar.com/rss-feed/5707/");
                technologyRssArrayList.add("https://www.indiatv.in/rssnews/topstory-tech.xml");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("https://www.indiatv.in/rssnews/topstory-paisa.xml");
                businessRssArrayList.add("https://www.abplive.com/business/feed");
                businessRssArrayList.add("https://hindi.news18.com/rss/khabar/business/business.xml");
                businessRssArrayList.add("https://www.bhaskar.com/rss-feed/1051/");
                businessRssArrayList.add("http://rss.jagran.com/rss/business/biz.xml");
                businessRssArrayList.add("https://www.bhaskarhindi.com/rss/business");
                businessRssArrayList.add("https://www.bhaskarhindi.com/rss/market");
                businessRssArrayList.add("https://www.bhaskarhindi.com/rss/real-estate");
                businessRssArrayList.add("https://hindi.news18.com/rss/khabar/business/money-making-tips.xml");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://www.abplive.com/entertainment/bollywood/feed");
                bollywoodRssArrayList.add("https://www.indiatv.in/rssnews/topstory-entertainment.xml");
                bollywoodRssArrayList.add("https://www.bhaskar.com/rss-feed/11215/");
                bollywoodRssArrayList.add("https://www.abplive.com/entertainment/television/feed");
                bollywoodRssArrayList.add("https://hindi.news18.com/rss/khabar/entertainment/entertainment.xml");
                bollywoodRssArrayList.add("https://www.prabhasakshi.com/rss/bollywood/");
                bollywoodRssArrayList.add("https://www.bhaskarhindi.com/rss/bollywood");
                bollywoodRssArrayList.add("https://www.bhaskarhindi.com/rss/entertainment");
                bollywoodRssArrayList.add("https://www.bhaskarhindi.com/rss/television");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("http://rss.jagran.com/rss/automobile/latest-news.xml");
                autoRssArrayList.add("https://www.bhaskar.com/rss-feed/10711/");
                autoRssArrayList.add("https://hindi.news18.com/rss/khabar/auto/cars.xml");
                autoRssArrayList.add("https://www.bhaskarhindi.com/rss/automobile");
                autoRssArrayList.add("https://hindi.drivespark.com/rss/drivespark-fb.xml");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("https://www.indiatv.in/rssnews/topstory-lifestyle.xml");
                healthRssArrayList.add("https://hindi.news18.com/rss/khabar/lifestyle/lifestyle.xml");
                healthRssArrayList.add("https://www.abplive.com/lifestyle/health/feed");
                healthRssArrayList.add("https://hindi.news18.com/rss/khabar/lifestyle/health.xml");
                healthRssArrayList.add("https://hindi.news18.com/rss/khabar/lifestyle/recipe.xml");
                healthRssArrayList.add("https://www.abplive.com/lifestyle/feed");
                healthRssArrayList.add("https://www.bhaskar.com/rss-feed/7911/");
                healthRssArrayList.add("https://www.bhaskarhindi.com/rss/health");
                healthRssArrayList.add("http://zeenews.india.com/hindi/health.xml");

                //Cricket Rss Lists
                cricketRssArrayList.clear();
                // The Hindi cricket list gets this single URL plus one appended by
                // addNewsTrackLiveHindi.
                cricketRssArrayList.add("https://www.bhaskarhindi.com/rss/cricket");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://www.abplive.com/sports/feed");
                sportsRssArrayList.add("https://www.bhaskar.com/rss-feed/1053/");
                sportsRssArrayList.add("https://www.indiatv.in/rssnews/topstory-sports.xml");
                sportsRssArrayList.add("https://www.prabhasakshi.com/rss/sports/");
                sportsRssArrayList.add("https://www.bhaskarhindi.com/rss/sports");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("https://www.abplive.com/education/jobs/feed");
                careerRssArrayList.add("https://www.bhaskar.com/rss-feed/11945/");
                careerRssArrayList.add("https://www.bhaskarhindi.com/rss/career");
                careerRssArrayList.add("https://www.bhaskarhindi.com/rss/current-affairs");
                careerRssArrayList.add("https://www.bhaskarhindi.com/rss/education");
                careerRssArrayList.add("https://hindi.oneindia.com/rss/hindi-jobs-fb.xml");
                careerRssArrayList.add("https://hindi.news18.com/rss/khabar/business/success-story.xml");
                careerRssArrayList.add("https://www.prabhasakshi.com/rss/career/");

                // Follows the Hindi clears for the same reason the English call follows the
                // English ones.
                addNewsTrackLiveHindi();
                break;

            case "bn":
                //Bengali Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://eisamay.indiatimes.com/rssfeedsdefault.cms");
                homeRssArrayList.add("https://bengali.abplive.com/home/feed");
                homeRssArrayList.add("https://bengali.abplive.com/news/calcutta/feed");
                homeRssArrayList.add("https://bengali.news18.com/rss/kolkata.xml");
                homeRssArrayList.add("https://bengali.oneindia.com/rss/news-fb.xml");
                homeRssArrayList.add("https://bengali.oneindia.com/rss/west-bengal-news-fb.xml");
                homeRssArrayList.add("https://bengali.oneindia.com/rss/kolkata-fb.xml");
                homeRssArrayList.add("http://eisamay.indiatimes.com/rssfeedstopstories.cms");
                homeRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/kolkata.xml");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://bengali.abplive.com/news/nation/feed");
                nationalRssArrayList.add("https://bengali.news18.com/rss/national.xml");
                nationalRssArrayList.add("http://eisamay.indiatimes.com/nation/rssfeedsection/15819599.cms");
                nationalRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/nation.xml");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("http://eisamay.indiatimes.com/international/rssfeedsection/15819594.cms");
                worldRssArrayList.add("https://bengali.news18.com/rss/international.xml");
                worldRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/world.xml");

                //Technology Rss List
                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://bengali.gizbot.com/rss/news-fb.xml");
                technologyRssArrayList.add("https://bengali.gizbot.com/rss/miscellaneous-fb.xml");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("http://eisamay.indiatimes.com/business/rssfeedsection/15819574.cms");
                businessRssArrayList.add("https://bengali.news18.com/rss/business.xml");
                businessRssArrayList.add("https://bengali.oneindia.com/rss/business-fb.xml");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("http://eisamay.indiatimes.com/entertainment/rssfeedsection/15819570.cms");
                bollywoodRssArrayList.add("https://bengali.abplive.com/entertainment/feed");
                bollywoodRssArrayList.add("https://bengali.news18.com/rss/entertainment.xml");
                bollywoodRssArrayList.add("https://bengali.oneindia.com/rss/movies-fb.xml");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("https://timesofindia.indiatimes.com/rssfeeds/74317216.cms");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("http://eisamay.indiatimes.com/lifestyle/rssfeedsection/15992436.cms");
                healthRssArrayList.add("https://bengali.news18.com/rss/life-style.xml");
                healthRssArrayList.add("https://bengali.news18.com/rss/life-style.xml");
                healthRssArrayList.add("http://zeenews.india.com/bengali/health.xml");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://bengali.abplive.com/sports/feed");
                sportsRssArrayList.add("http://eisamay.indiatimes.com/sports/rssfeedsection/23000116.cms");
                sportsRssArrayList.add("https://bengali.news18.com/rss/sports.xml");
                sportsRssArrayList.add("http://zeenews.india.com/bengali/rssfeed/sports.xml");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("https://bengali.oneindia.com/rss/jobs-fb.xml");

                break;

            case "gu":
                //Gujarati Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://www.gujaratsamachar.com/rss/top-stories");
                homeRssArrayList.add("https://gujarati.abplive.com/home/feed");
                homeRssArrayList.add("https://gujarati.abplive.com/news/gujarat/feed");
                homeRssArrayList.add("https://www.gujaratsamachar.com/rss/category/gujarat");
                homeRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-fb.xml");
                homeRssArrayList.add("https://www.gujaratsamachar.com/rss/city/ahmedabad");
                homeRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-news-fb.xml");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://gujarati.news18.com/rss/india.xml");
                nationalRssArrayList.add("https://gujarati.abplive.com/news/india/feed");
                nationalRssArrayList.add("https://www.gujaratsamachar.com/rss/category/national");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("https://www.gujaratsamachar.com/rss/category/international");
                worldRssArrayList.add("https://gujarati.abplive.com/news/world/feed");
                worldRssArrayList.add("https://gujarati.news18.com/rss/world.xml");
                worldRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-news-world-fb.xml");

                //Technology Rss List
                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://gujarati.news18.com/rss/tech.xml");
                technologyRssArrayList.add("https://www.gujaratsamachar.com/rss/category/science-technology");
                technologyRssArrayList.add("https://gujarati.gizbot.com/rss/");
                technologyRssArrayList.add("https://gujarati.abplive.com/technology/gadgets/feed");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("https://www.gujaratsamachar.com/rss/category/business");
                businessRssArrayList.add("https://gujarati.abplive.com/business/feed");
                businessRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-business-fb.xml");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://gujarati.news18.com/rss/entertainment.xml");
                bollywoodRssArrayList.add("https://gujarati.news18.com/rss/movies.xml");
                bollywoodRssArrayList.add("https://gujarati.abplive.com/entertainment/feed");
                bollywoodRssArrayList.add("https://www.gujaratsamachar.com/rss/category/entertainment");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("https://www.bhaskar.com/rss-feed/10711/");
                autoRssArrayList.add("http://rss.jagran.com/rss/automobile/latest-news.xml");
                autoRssArrayList.add("http://rss.jagran.com/rss/news/auto.xml");
                autoRssArrayList.add("https://hindi.news18.com/rss/khabar/auto/cars.xml");
                autoRssArrayList.add("https://www.bhaskarhindi.com/rss/automobile");
                autoRssArrayList.add("https://hindi.drivespark.com/rss/drivespark-fb.xml");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("https://gujarati.news18.com/rss/lifestyle.xml");
                healthRssArrayList.add("https://www.gujaratsamachar.com/rss/category/health");
                healthRssArrayList.add("https://www.gujaratsamachar.com/rss/category/lifestyle-fashion");
                healthRssArrayList.add("https://gujarati.abplive.com/entertainment/lifestyle/feed");
                healthRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-astrology-fb.xml");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://gujarati.abplive.com/sports/feed");
                sportsRssArrayList.add("https://gujarati.news18.com/rss/cricket.xml");
                sportsRssArrayList.add("https://www.gujaratsamachar.com/rss/category/sports");
                sportsRssArrayList.add("https://gujarati.oneindia.com/rss/gujarati-sports-fb.xml");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("https://gujarati.oneindia.com/rss/jobs-fb.xml");

                break;

            case "kn":
                //Kannada Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://vijaykarnataka.com/news/rssfeedsection/10753874.cms");
                homeRssArrayList.add("https://vijaykarnataka.com/bengaluru%20city/rssfeedsection/11182323.cms");
                homeRssArrayList.add("https://vijaykarnataka.com/karnataka/rssfeedsection/10765233.cms");
                homeRssArrayList.add("http://vijaykarnataka.com/state/rssfeedsection/10738526.cms");
                homeRssArrayList.add("https://kannada.oneindia.com/rss/kannada-fb.xml");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B0%E0%B2%BE%E0%B2%B7%E0%B3%8D%E0%B2%9F%E0%B3%8D%E0%B2%B0%E0%B3%80%E0%B2%AF/rssfeed/?id=2&getXmlFeed=true");
                nationalRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B0%E0%B2%BE%E0%B2%9C%E0%B2%95%E0%B3%80%E0%B2%AF/rssfeed/?id=14&getXmlFeed=true");
                nationalRssArrayList.add("https://vijaykarnataka.com/rssfeedstopstories.cms");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%85%E0%B2%82%E0%B2%A4%E0%B2%BE%E0%B2%B0%E0%B2%BE%E0%B2%B7%E0%B3%8D%E0%B2%9F%E0%B3%8D%E0%B2%B0%E0%B3%80%E0%B2%AF/rssfeed/?id=4&getXmlFeed=true");

                //Technology Rss List
                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://kannada.gizbot.com/rss/news-fb.xml");
                technologyRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B5%E0%B2%BF%E0%B2%9C%E0%B3%8D%E0%B2%9E%E0%B2%BE%E0%B2%A8-%E0%B2%A4%E0%B2%82%E0%B2%A4%E0%B3%8D%E0%B2%B0%E0%B2%9C%E0%B3%8D%E0%B2%9E%E0%B2%BE%E0%B2%A8/rssfeed/?id=15&getXmlFeed=true");
                technologyRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%97%E0%B3%8D%E0%B2%AF%E0%B2%BE%E0%B2%A1%E0%B3%8D%E0%B2%9C%E0%B3%86%E0%B2%9F%E0%B3%8D%E0%B2%B8%E0%B3%8D/rssfeed/?id=163&getXmlFeed=true");
                technologyRssArrayList.add("https://kannada.gizbot.com/rss/mobile-fb.xml");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("http://vijaykarnataka.com/rssfeedsection/10738503.cms");
                businessRssArrayList.add("https://kannada.goodreturns.in/rss/goodreturns-fb.xml");
                businessRssArrayList.add("https://kannada.goodreturns.in/rss/kannada-money-news-fb.xml");
                businessRssArrayList.add("https://kannada.goodreturns.in/rss/kannada-money-personal-finance-fb.xml");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("http://vijaykarnataka.com/rssfeedsection/10738512.cms");
                bollywoodRssArrayList.add("https://kannada.filmibeat.com/rss/filmibeat-kannada-fb.xml");
                bollywoodRssArrayList.add("https://vijaykarnataka.com/vk-gallery/actress/rssfeedsphoto/27240381.cms");
                bollywoodRssArrayList.add("https://kannada.filmibeat.com/rss/filmibeat-kannada-bollywood-fb.xml");
                bollywoodRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%B8%E0%B2%BF%E0%B2%A8%E0%B2%BF%E0%B2%AE%E0%B2%BE/%E0%B2%B8%E0%B2%BF%E0%B2%A8%E0%B2%BF%E0%B2%AE%E0%B2%BE-%E0%B2%B8%E0%B3%81%E0%B2%A6%E0%B3%8D%E0%B2%A6%E0%B2%BF/rssfeed/?id=18&getXmlFeed=true");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("https://vijaykarnataka.com/petrol%20price%20diesel%20price%20today/rssfeedsection/65120360.cms");
                autoRssArrayList.add("https://kannada.drivespark.com/rss/drivespark-fb.xml");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("http://vijaykarnataka.com/lifestyle/rssfeedsection/11180569.cms");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-fb.xml");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-recipes-fb.xml");
                healthRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%9C%E0%B3%80%E0%B2%B5%E0%B2%A8%E0%B2%B6%E0%B3%88%E0%B2%B2%E0%B2%BF/rssfeed/?id=9&getXmlFeed=true");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-beauty-fb.xml");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-health-fb.xml");
                healthRssArrayList.add("https://kannada.boldsky.com/rss/kannada-boldsky-homegarden-fb.xml");
                healthRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%86%E0%B2%B0%E0%B3%8B%E0%B2%97%E0%B3%8D%E0%B2%AF/rssfeed/?id=11&getXmlFeed=true");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("http://vijaykarnataka.com/sportshome/rssfeedsection/10738520.cms");
                sportsRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%95%E0%B3%8D%E0%B2%B0%E0%B2%BF%E0%B2%95%E0%B3%86%E0%B2%9F%E0%B3%8D/rssfeed/?id=6&getXmlFeed=true");
                sportsRssArrayList.add("https://www.kannadaprabha.com/%E0%B2%95%E0%B3%8D%E0%B2%B0%E0%B3%80%E0%B2%A1%E0%B3%86/rssfeed/?id=5&getXmlFeed=true");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("http://vijaykarnataka.com/jobs/rssfeedsection/11180449.cms");

                break;

            case "mr":
                //Marathi Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://maharashtratimes.com/rssfeedsdefault.cms");
                homeRssArrayList.add("https://marathi.abplive.com/home/feed");
                homeRssArrayList.add("https://marathi.abplive.com/news/maharashtra/feed");
                homeRssArrayList.add("https://marathi.abplive.com/news/mumbai/feed");
                homeRssArrayList.add("https://maharashtratimes.com/maharashtra/rssfeedsection/2429066.cms");
                homeRssArrayList.add("https://maharashtratimes.com/pune%20news/rssfeedsection/2429654.cms");
                homeRssArrayList.add("https://www.loksatta.com/feed/");
                homeRssArrayList.add("https://maharashtratimes.com/rssfeedstopstories.cms");
                homeRssArrayList.add("http://zeenews.india.com/marathi/rss/maharashtra-news.xml");
                homeRssArrayList.add("http://zeenews.india.com/marathi/rss/mumbai-news.xml");
                homeRssArrayList.add("https://www.loksatta.com/mumbai/feed/");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://marathi.abplive.com/news/india/feed");
                nationalRssArrayList.add("https://maharashtratimes.com/nation/rssfeedsection/2429064.cms");
                nationalRssArrayList.add("https://www.esakal.com/c02-feeds.xml");
                nationalRssArrayList.add("http://zeenews.india.com/marathi/rss/india-news.xml");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("https://maharashtratimes.com/international/rssfeedsection/47416501.cms");
                worldRssArrayList.add("https://marathi.abplive.com/news/world/feed");
                worldRssArrayList.add("http://zeenews.india.com/marathi/rss/world-news.xml");

                //Technology Rss List
                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://marathi.abplive.com/news/technology/feed");
                technologyRssArrayList.add("https://www.esakal.com/c26-feeds.xml");
                technologyRssArrayList.add("https://maharashtratimes.com/infotech/rssfeedsection/2499221.cms");
                technologyRssArrayList.add("http://zeenews.india.com/marathi/rss/technology-news.xml");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("https://maharashtratimes.com/business/rssfeedsection/47416711.cms");
                businessRssArrayList.add("https://www.loksatta.com/arthasatta/feed/");
                businessRssArrayList.add("https://www.loksatta.com/arthvrutant/feed");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://maharashtratimes.com/cinemagic/rssfeedsection/19359255.cms");
                bollywoodRssArrayList.add("https://marathi.abplive.com/theatre/feed");
                bollywoodRssArrayList.add("https://marathi.abplive.com/entertainment/bollywood/feed");
                bollywoodRssArrayList.add("http://zeenews.india.com/marathi/rss/entertainment-news.xml");
                bollywoodRssArrayList.add("https://www.loksatta.com/manoranjan/feed");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("https://www.bhaskar.com/rss-feed/10711/");
                autoRssArrayList.add("http://rss.jagran.com/rss/automobile/latest-news.xml");
                autoRssArrayList.add("http://rss.jagran.com/rss/news/auto.xml");
                autoRssArrayList.add("https://hindi.news18.com/rss/khabar/auto/cars.xml");
                autoRssArrayList.add("https://www.bhaskarhindi.com/rss/automobile");
                autoRssArrayList.add("https://hindi.drivespark.com/rss/drivespark-fb.xml");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("https://maharashtratimes.com/lifestyle/rssfeedsection/2429025.cms");
                healthRssArrayList.add("https://marathi.abplive.com/lifestyle/feed");
                healthRssArrayList.add("http://zeenews.india.com/marathi/rss/women-news.xml");
                healthRssArrayList.add("http://zeenews.india.com/marathi/rss/health-news.xml");
                healthRssArrayList.add("https://www.loksatta.com/lifestyle/feed");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://marathi.abplive.com/sports/feed");
                sportsRssArrayList.add("https://maharashtratimes.com/sports/rssfeedsection/2429056.cms");
                sportsRssArrayList.add("http://zeenews.india.com/marathi/rss/sports-news.xml");
                sportsRssArrayList.add("https://www.loksatta.com/krida/feed");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("https://maharashtratimes.com/career/rssfeedsection/48189591.cms");
                careerRssArrayList.add("https://www.loksatta.com/career-vrutantta/feed");
                careerRssArrayList.add("http://zeenews.india.com/marathi/rss/education-news.xml");

                break;

            case "ta":
                //Tamil Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://tamil.samayam.com/rssfeedsdefault.cms");
                homeRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_tamilnadu");
                homeRssArrayList.add("http://rss.dinamalar.com/?cat=fpn");
                homeRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-fb.xml");
                homeRssArrayList.add("http://zeenews.india.com/tamil/tamil-nadu.xml");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://www.vikatan.com/api/v1/collections/latest-news.rss?&time-period=last-24-hours");
                nationalRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_india");
                nationalRssArrayList.add("https://www.vikatan.com/api/v1/collections/india-news.rss?&time-period=last-24-hours");
                nationalRssArrayList.add("https://tamil.samayam.com/rssfeedstopstories.cms");
                nationalRssArrayList.add("http://zeenews.india.com/tamil/india.xml");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_world");
                worldRssArrayList.add("https://www.vikatan.com/api/v1/collections/international.rss?&time-period=last-24-hours");
                worldRssArrayList.add("http://rss.dinamalar.com/?cat=INL1");
                worldRssArrayList.add("http://zeenews.india.com/tamil/world.xml");

                //Technology Rss List
                technologyRssArrayList.clear();
                technologyRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_technology");
                technologyRssArrayList.add("https://www.vikatan.com/stories.rss?section=technology&time-period=last-24-hours");
                technologyRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=10301&time-period=last-24-hours");
                technologyRssArrayList.add("http://zeenews.india.com/tamil/technology.xml");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("https://www.vikatan.com/stories.rss?section=business&time-period=last-24-hours");
                businessRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_business");
                businessRssArrayList.add("http://rss.dinamalar.com/?cat=business1");
                businessRssArrayList.add("https://tamil.goodreturns.in/rss/goodreturns-fb.xml");
                businessRssArrayList.add("https://tamil.goodreturns.in/rss/tamil-money-news-fb.xml");
                businessRssArrayList.add("https://tamil.goodreturns.in/rss/tamil.money-personal-finance-fb.xml");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("http://cinema.dinamalar.com/rss.php");
                bollywoodRssArrayList.add("https://www.vikatan.com/api/v1/collections/kollywood-entertainment.rss?&time-period=last-24-hours");
                bollywoodRssArrayList.add("http://feeds.feedburner.com/Hindu_Tamil_cinema");
                bollywoodRssArrayList.add("https://tamil.filmibeat.com/rss/filmibeat-tamil-fb.xml");
                bollywoodRssArrayList.add("https://tamil.samayam.com/cinema/rssfeedsection/48237837.cms");
                bollywoodRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=8956&time-period=last-24-hours");
                bollywoodRssArrayList.add("http://zeenews.india.com/tamil/movies.xml");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("https://www.vikatan.com/api/v1/collections/automobile.rss?&time-period=last-24-hours");
                autoRssArrayList.add("https://tamil.drivespark.com/rss/drivespark-fb.xml");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("https://tamil.samayam.com/lifestyle/rssfeedsection/45939394.cms");
                healthRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=8963&time-period=last-24-hours");
                healthRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-fashion-fb.xml");
                healthRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-beauty-fb.xml");
                healthRssArrayList.add("https://tamil.boldsky.com/rss/tamil-boldsky-beauty-fb.xml");
                healthRssArrayList.add("http://zeenews.india.com/tamil/health.xml");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("http://sports.dinamalar.com/rssfeed.php");
                sportsRssArrayList.add("https://www.vikatan.com/stories.rss?section-id=8967&time-period=last-24-hours");
                sportsRssArrayList.add("https://tamil.samayam.com/sports/rssfeedsection/47766652.cms");
                sportsRssArrayList.add("http://zeenews.india.com/tamil/city.xml");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("https://tamil.oneindia.com/rss/tamil-motivational-stories-fb.xml");

                break;


            case "te":
                //Telugu Rss Links
                //Home Rss Lists
                homeRssArrayList.clear();
                homeRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_india.xml");
                homeRssArrayList.add("https://telugu.webdunia.com/rss/news-in-telugu-101.rss");
                homeRssArrayList.add("https://telugu.samayam.com/rssfeedsdefault.cms");
                homeRssArrayList.add("https://telugu.gizbot.com/rss/news-fb.xml");
                homeRssArrayList.add("http://telugu.samayam.com/state%20news/rssfeedsection/48157473.cms");

                //National Rss Lists
                nationalRssArrayList.clear();
                nationalRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_politics.xml");
                nationalRssArrayList.add("https://www.indiatvnews.com/rssnews/topstory-politics.xml");
                nationalRssArrayList.add("http://telugu.samayam.com/india%20news/rssfeedsection/47120684.cms");
                nationalRssArrayList.add("http://telugu.samayam.com/andhrapradesh/rssfeedsection/75423675.cms");
                nationalRssArrayList.add("https://news.google.com/rss?cf=all&hl=te&gl=IN&ceid=IN:te");

                //World Rss Lists
                worldRssArrayList.clear();
                worldRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_world.xml");
                worldRssArrayList.add("http://telugu.samayam.com/international%20news/rssfeedsection/48157894.cms");
                worldRssArrayList.add("http://telugu.samayam.com/nri/rssfeedsection/48239739.cms");

                //Technology Rss List
                technologyRssArrayList.clear();
                technologyRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_tech update.xml");
                technologyRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_gadgets.xml");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/apps-fb.xml");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/gadgets-fb.xml");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/camera-fb.xml");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/mobile-fb.xml");
                technologyRssArrayList.add("http://telugu.samayam.com/science%20&%20technology/rssfeedsection/47921092.cms");
                technologyRssArrayList.add("https://telugu.gizbot.com/rss/computer-fb.xml");

                //Business Rss Lists
                businessRssArrayList.clear();
                businessRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_share_market.xml");
                businessRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_economy.xml");
                businessRssArrayList.add("https://telugu.goodreturns.in/rss/goodreturns-fb.xml");
                businessRssArrayList.add("https://telugu.goodreturns.in/rss/telugu-money-classroom-fb.xml");
                businessRssArrayList.add("https://telugu.goodreturns.in/rss/telugu-money-personal-finance-fb.xml");
                businessRssArrayList.add("http://telugu.samayam.com/business/rssfeedsection/75423812.cms");

                //Bollywood Rss Lists
                bollywoodRssArrayList.clear();
                bollywoodRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_regional_cinema.xml");
                bollywoodRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_television.xml");
                bollywoodRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_bollywood.xml");
                bollywoodRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_hollywood.xml");
                bollywoodRssArrayList.add("https://www.tollywood.net/news/feed/");
                bollywoodRssArrayList.add("https://telugu.samayam.com/cinema/rssfeedsection/48238931.cms");
                bollywoodRssArrayList.add("https://www.tollywood.net/topstories/feed/");
                bollywoodRssArrayList.add("https://www.cinejosh.com/rss-feed/0/telugu.html");
                bollywoodRssArrayList.add("https://www.cinejosh.com/rss-feed/6/gallery.html");
                bollywoodRssArrayList.add("https://telugu.filmibeat.com/rss/filmibeat-telugu-heroine-fb.xml");

                //Auto Rss Lists
                autoRssArrayList.clear();
                autoRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_cars.xml");
                autoRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_bikes.xml");
                autoRssArrayList.add("https://telugu.drivespark.com/rss/drivespark-fb.xml");

                //Health Rss Lists
                healthRssArrayList.clear();
                healthRssArrayList.add("http://telugu.samayam.com/beauty%20tips/rssfeedsection/55495951.cms");
                healthRssArrayList.add("https://telugu.samayam.com/lifestyle/rssfeedsection/47120424.cms");
                healthRssArrayList.add("http://telugu.samayam.com/home%20remedies/rssfeedsection/70890116.cms");
                healthRssArrayList.add("http://telugu.samayam.com/fitness/rssfeedsection/70552467.cms");
                healthRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_fashion.xml");
                healthRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_health.xml");
                healthRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_relationship.xml");
                healthRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_food.xml");
                healthRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_travel.xml");

                //Sports Rss Lists
                sportsRssArrayList.clear();
                sportsRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_cricket.xml");
                sportsRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_other sports.xml");
                sportsRssArrayList.add("https://telugu.samayam.com/sports/rssfeedsection/51238766.cms");
                sportsRssArrayList.add("http://telugu.samayam.com/sports/rssfeedsection/75423774.cms");

                //Career Rss Lists
                careerRssArrayList.clear();
                careerRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_jobs.xml");
                careerRssArrayList.add("https://telugu.samayam.com/education/rssfeedsection/48238599.cms");
                careerRssArrayList.add("https://telugu.newstracklive.com/rss-feed/digital_star_institutes.xml");

                break;
        }

    }

    private void addNewsTrackLiveTelugu() {
        homeRssArrayList.add("");
        nationalRssArrayList.add("");
        worldRssArrayList.add("");
        technologyRssArrayList.add("");
        businessRssArrayList.add("");
        bollywoodRssArrayList.add("");
        autoRssArrayList.add("");
        bollywoodRssArrayList.add("");
        healthRssArrayList.add("");
        sportsRssArrayList.add("");
        careerRssArrayList.add("");
    }
    /**
     * Only appends, never clears, so it depends on loadRssList having reset the lists first, and a
     * second call in the same process would add each URL twice. Unlike the regional cases it also
     * adds to cricketRssArrayList, so the English cricket list is never empty after loadRssList.
     */
    private void addNewsTrackLiveEnglish(){
            homeRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_india.xml");
            nationalRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_politics.xml");
            worldRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_world.xml");
            technologyRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_tech update.xml");
            technologyRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_gadgets.xml");
            businessRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_economy.xml");
            businessRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_share market.xml");
            bollywoodRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_bollywood.xml");
            bollywoodRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_hollywood.xml");
            bollywoodRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_television.xml");
            autoRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_bikes.xml");
            autoRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_cars.xml");
            healthRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_travel.xml");
            healthRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_health.xml");
            healthRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_fashion.xml");
            healthRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_food.xml");
            cricketRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_cricket.xml");
            sportsRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_other sports.xml");
            careerRssArrayList.add("https://english.newstracklive.com/rss-feed/digital_star_jobs.xml");
    }

    /**
     * Follows the same append-only contract as addNewsTrackLiveEnglish and adds 25 URLs spread
     * over all eleven category lists, including cricket. For example, careerRssArrayList goes from
     * the eight URLs set in the default case to eleven.
     */
    private void addNewsTrackLiveHindi(){
            homeRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_national-news.xml");
            nationalRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_politics-news.xml");
            worldRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_world-news.xml");
            technologyRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_gadgets-news-info.xml");
            technologyRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_mobile-apps.xml");
            technologyRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_science-and-technology-news.xml");
            businessRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_economy-news.xml");
            businessRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_corporate-news.xml");
            bollywoodRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_bollywood-news.xml");
            bollywoodRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_hollywood-news.xml");
            bollywoodRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_television-news.xml");
            autoRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_car-news-info.xml");
            autoRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_bike-info-news.xml");
            autoRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_vehicle-special.xml");
            healthRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_fashion-and-beauty.xml");
            healthRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_health-tips.xml");
            healthRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_khana-khazana.xml");
            healthRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_home-tips-hacks.xml");
            healthRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_lifestyle-hacks.xml");
            healthRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_travel-info.xml");
            cricketRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_cricket-news.xml");
            sportsRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_sport-news.xml");
            careerRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_jobs.xml");
            careerRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_career-courses.xml");
            careerRssArrayList.add("https://www.newstracklive.com/rss-feed/digital_star_career-tips.xml");
    }







/**
 * This method registers four one-shot listeners and returns at once. The fields are filled later
 * when the callbacks arrive. Until then, code reading these statics sees their initialisers.
 */
public void loadFirebaseData(){
    //News Star Firebase Path
    DatabaseReference manageRssRef=FirebaseDatabase.getInstance().getReference(appRef).child("DashBoard").child("Manage_RSS");
    // keepSynced(true) keeps this node cached locally and updated. With persistence enabled in
    // onCreate, a single-value read can then be answered from that cache, so after a first
    // successful run the values can arrive even offline, possibly older than the server copy.
    manageRssRef.keepSynced(true);
    // One-shot read: the listener fires once and is then removed. Later dashboard edits are
    // therefore not applied until loadFirebaseData runs again, which in this class happens only in
    // onCreate.
    manageRssRef.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Nothing changes when the node is absent, and every field keeps its initialiser.
            if(dataSnapshot.exists()){
                // A single try covers the whole snapshot, so the first exception skips every
                // assignment after it while earlier ones stay applied. For example, an exception
                // while reading SET_CURRENT_ITEM leaves HOME_FEED_SCROLL_TIME at 5000 even if the
                // snapshot holds it, while the links read before it remain set.
                try {

                    //Loading Firebase Rss Data
                    if (dataSnapshot.child("RSS_API_KEY").exists()){
                        RSS_API_KEY =dataSnapshot.child("RSS_API_KEY").getValue(String.class);
                        // Also written to Paper under Common.PAPER_RSS_API, so the last fetched
                        // key stays available from local storage on later launches. RSS_API_KEY
                        // itself restarts from its initialiser in each new process.
                        Paper.book().write(Common.PAPER_RSS_API,Objects.requireNonNull(dataSnapshot.child("RSS_API_KEY").getValue(String.class)));
                    }
                    NEWS_HOME_HORIZONTAL_RSS_LINK =dataSnapshot.child("NEWS_HOME_HORIZONTAL_RSS_LINK").getValue(String.class);
                    INDIA_HORIZONTAL_RSS_LINK =dataSnapshot.child("INDIA_HORIZONTAL_RSS_LINK").getValue(String.class);
                    if (dataSnapshot.child("HOME_FEED_ONE_RSS_LINK").exists()){
                        HOME_FEED_ONE_RSS_LINK =dataSnapshot.child("HOME_FEED_ONE_RSS_LINK").getValue(String.class);
                    }
                    if (dataSnapshot.child("HOME_FEED_TWO_RSS_LINK").exists()){
                        HOME_FEED_TWO_RSS_LINK =dataSnapshot.child("HOME_FEED_TWO_RSS_LINK").getValue(String.class);
                    }
                    if (dataSnapshot.child("HOME_FEED_THREE_RSS_LINK").exists()){
                        HOME_FEED_THREE_RSS_LINK =dataSnapshot.child("HOME_FEED_THREE_RSS_LINK").getValue(String.class);
                    }
                    if (dataSnapshot.child("HOME_FEED_FOUR_RSS_LINK").exists()){
                        HOME_FEED_FOUR_RSS_LINK =dataSnapshot.child("HOME_FEED_FOUR_RSS_LINK").getValue(String.class);
                    }
                    if (dataSnapshot.child("SET_CURRENT_ITEM").exists()){
                        SET_CURRENT_ITEM =dataSnapshot.child("SET_CURRENT_ITEM").getValue(int.class);
                    }
                    if (dataSnapshot.child("HOME_FEED_SCROLL_TIME").exists()){
                        HOME_FEED_SCROLL_TIME=dataSnapshot.child("HOME_FEED_SCROLL_TIME").getValue(int.class);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }

            }

        }
        // A cancelled read, such as one refused by database rules, is ignored, and every
        // Manage_RSS field keeps its initialiser.
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    });

    //Ads Reference
    DatabaseReference adUnitsRef=firebaseDatabase.getReference(appRef).child("AdUnits_300");
    adUnitsRef.keepSynced(true);
    // This callback is the only place in this class that calls loadInterstitialAds. No
    // interstitial is preloaded at startup until this snapshot arrives and passes the Facebook
    // gate below.
    adUnitsRef.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            try {

                if(dataSnapshot.exists()){
                    if (dataSnapshot.child("Ads_Status").exists()){
                        // Ads_Status is optional. When it is absent, IS_SHOW_ADS keeps its
                        // previous value, true on a fresh process, rather than being forced off.
                        ADS_STATUS =dataSnapshot.child("Ads_Status").getValue(String.class);
                        // "on" shows ads and any other Ads_Status value turns them off.
                        if (ADS_STATUS.equals("on")){
                            IS_SHOW_ADS=true;
                        } else {
                            IS_SHOW_ADS=false;
                        }
                    }

                    if (dataSnapshot.child("SLIDER_ADS_STATUS").exists()){
                        SLIDER_ADS_STATUS =dataSnapshot.child("SLIDER_ADS_STATUS").getValue(String.class);
                    }
                    // When Ads_Pref is absent, ADS_PREF keeps "facebook", so the network choice
                    // then depends on AdPref_Feed_Click alone.
                    if (dataSnapshot.child("Ads_Pref").exists()){
                        ADS_PREF =dataSnapshot.child("Ads_Pref").getValue(String.class);
                    }



                    ADPREF_FEED_CLICK =dataSnapshot.child("AdPref_Feed_Click").getValue(String.class);
                    ADPREF_FEED_BANNER =dataSnapshot.child("AdPref_Feed_Banner").getValue(String.class);

                    // The bottom and home banner preferences are guarded, unlike the feed and
                    // backpress preferences around them. When their children are absent they keep
                    // "" and "facebook" respectively.
                    if (dataSnapshot.child("AdPref_Bottom_Banner").exists()){
                        ADPREF_BOTTOM_BANNER =dataSnapshot.child("AdPref_Bottom_Banner").getValue(String.class);
                    }
                    if (dataSnapshot.child("AdPref_Home_Banner").exists()){
                        ADPREF_HOME_BANNER =dataSnapshot.child("AdPref_Home_Banner").getValue(String.class);
                    }


                    ADPREF_EXIT_BACKPRESS =dataSnapshot.child("AdPref_Exit_Backpress").getValue(String.class);
                    ADPREF_WEBVIEW_BACKPRESS =dataSnapshot.child("AdPref_Webview_Backpress").getValue(String.class);
                    ADFORMAT_WEBVIEW =dataSnapshot.child("AdFormat_Webview").getValue(String.class);

                    if (dataSnapshot.child("Section_Banner_Status").exists()) {
                        SECTION_BANNER_STATUS =dataSnapshot.child("Section_Banner_Status").getValue(String.class);
                    }

                    if (dataSnapshot.child("Webview_Banner_Status").exists()){
                        WEBVIEW_BANNER_STATUS =dataSnapshot.child("Webview_Banner_Status").getValue(String.class);
                    }

                    if (dataSnapshot.child("EResult_Backpress_Ad_Status").exists()) {
                        ERESULT_BACKPRESS_AD_STATUS = dataSnapshot.child("EResult_Backpress_Ad_Status").getValue(String.class);
                    }
                    if (dataSnapshot.child("EResult_Click_Ad_Status").exists()){
                        ERESULT_CLICK_AD_STATUS =dataSnapshot.child("EResult_Click_Ad_Status").getValue(String.class);
                    }

                    //Firebase Admob Ad Units Loading
                    ADMOB_APP_ID=dataSnapshot.child("ADMOB_APP_ID").getValue(String.class);
                    MAIN_BANNER = dataSnapshot.child("Main_Banner").getValue(String.class);
                    SECOND_BANNER =dataSnapshot.child("Second_Banner").getValue(String.class);
                    MAIN_INTERSTITIAL =dataSnapshot.child("Main_Interstitial").getValue(String.class);
                    SECOND_INTERSTITIAL =dataSnapshot.child("Second_Interstitial").getValue(String.class);
                    MAIN_REWARDED_VIDEO =dataSnapshot.child("Main_Rewarded_Video").getValue(String.class);
                    SECOND_REWARDED_VIDEO =dataSnapshot.child("Second_Rewarded_Video").getValue(String.class);
                    // The frequency reads unbox int.class results. Example: if
                    // Transition_Frequency_Menu is absent, getValue returns null and unboxing
                    // throws on this line. The AdMob ids above stay assigned, but
                    // DETAILS_TRANSITION_FREQUENCY keeps 2, the banner types are not read, the
                    // FB_* fields stay null, and loadInterstitialAds is not called from this
                    // snapshot.
                    MENU_TRANSITION_FREQUENCY =dataSnapshot.child("Transition_Frequency_Menu").getValue(int.class);
                    DETAILS_TRANSITION_FREQUENCY =dataSnapshot.child("Transition_Frequency_Details").getValue(int.class);
                    BACKPRESS_VIDEO_FREQUENCY=dataSnapshot.child("Backpress_Video_Frequency").getValue(int.class);
                    FEED_BANNER_FREQUENCY=dataSnapshot.child("Feed_Banner_Frequency").getValue(int.class);
                    MFEED_BANNER_TYPE=dataSnapshot.child("MFeed_Banner_Type").getValue(String.class);
                    JFEED_BANNER_TYPE=dataSnapshot.child("JFeed_Banner_Type").getValue(String.class);

                    //Firebase Fb Ad Units Loading
                    if (dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Banner").exists()){
                        FB_APP_ID = dataSnapshot.child("Facebook_AdUnits").child("FB_APP_ID").getValue(String.class);
                        FB_MAIN_BANNER = dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Banner").getValue(String.class);
                        FB_SECOND_BANNER = dataSnapshot.child("Facebook_AdUnits").child("FB_Second_Banner").getValue(String.class);
                        FB_MAIN_RECTANGLE = dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Rectangle").getValue(String.class);
                        FB_MAIN_INTERSTITIAL = dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Interstitial").getValue(String.class);
                        FB_MAIN_NATIVE = dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Native").getValue(String.class);
                        FB_SECOND_INTERSTITIAL = dataSnapshot.child("Facebook_AdUnits").child("FB_Second_Interstitial").getValue(String.class);
                        FB_THIRD_INTERSTITIAL = dataSnapshot.child("Facebook_AdUnits").child("FB_Third_Interstitial").getValue(String.class);
                        FB_MAIN_REWARDED_VIDEO = dataSnapshot.child("Facebook_AdUnits").child("FB_Main_Rewarded_Video").getValue(String.class);
                        // Called last so that it sees this snapshot's IS_SHOW_ADS, ADS_PREF,
                        // ADPREF_FEED_CLICK, ADMOB_APP_ID, MAIN_INTERSTITIAL and
                        // FB_MAIN_INTERSTITIAL. The application instance serves as the context
                        // here, because no Activity is available.
                        loadInterstitialAds(AnalyticsApplication.this);
                    }
                    //Ad Units Loaded Successfully


                }

            }
            catch (Exception e){
                e.printStackTrace();
            }

        }
        // A cancelled ad read leaves IS_SHOW_ADS true, ADPREF_FEED_CLICK at "" and all unit ids
        // null. adViewer then takes the AdMob path, and admobAdViewer sees a null
        // MAIN_INTERSTITIAL and opens every article without an ad.
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    });

    //Layout Control Referennce
    DatabaseReference layoutControlRef=firebaseDatabase.getReference(appRef).child("DashBoard").child("Layout_Control");
    layoutControlRef.keepSynced(true);
    // Only two values come from this node, each behind an exists() check, so a partial node
    // changes only the values it contains.
    layoutControlRef.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if(dataSnapshot.exists()){
                try {


                    //Loading Firebase Data

                    if (dataSnapshot.child("CURRENT_NAVIGATION_ITEM").exists()){
                        CURRENT_NAVIGATION_ITEM =dataSnapshot.child("CURRENT_NAVIGATION_ITEM").getValue(int.class);
                    }
                    if (dataSnapshot.child("SHARE_DIRECT_LINK").exists()){
                        SHARE_DIRECT_LINK =dataSnapshot.child("SHARE_DIRECT_LINK").getValue(String.class);
                    }



                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    });

    //Auto Notification Reference
    DatabaseReference autoNotificationRef=firebaseDatabase.getReference(appRef).child("DashBoard").child("Auto_Notification");
    autoNotificationRef.keepSynced(true);
    // Every field is guarded one by one, the eighteen per-slot status, date and hour fields plus
    // slot one's text. A node holding just ANS_TWO_STATUS therefore changes only that flag. STATUS
    // values are read as Boolean.class into Boolean fields, so no unboxing happens there, while
    // the SCHEDULED_HOUR reads unbox to int.
    autoNotificationRef.addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if(dataSnapshot.exists()){
                try {
                    if (dataSnapshot.child("ANS_ONE_STATUS").exists()){
                        ANS_ONE_STATUS =dataSnapshot.child("ANS_ONE_STATUS").getValue(Boolean.class);
                    }
                    if (dataSnapshot.child("ANS_ONE_SENT_DATE").exists()){
                        ANS_ONE_SENT_DATE =dataSnapshot.child("ANS_ONE_SENT_DATE").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_ONE_SCHEDULED_HOUR").exists()){
                        ANS_ONE_SCHEDULED_HOUR =dataSnapshot.child("ANS_ONE_SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_TWO_STATUS").exists()){
                        ANS_TWO_STATUS =dataSnapshot.child("ANS_TWO_STATUS").getValue(Boolean.class);
                    }
                    if (dataSnapshot.child("ANS_TWO_SENT_DATE").exists()){
                        ANS_TWO_SENT_DATE =dataSnapshot.child("ANS_TWO_SENT_DATE").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_TWO_SCHEDULED_HOUR").exists()){
                        ANS_TWO_SCHEDULED_HOUR =dataSnapshot.child("ANS_TWO_SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_THREE_STATUS").exists()){
                        ANS_THREE_STATUS =dataSnapshot.child("ANS_THREE_STATUS").getValue(Boolean.class);
                    }
                    if (dataSnapshot.child("ANS_THREE_SENT_DATE").exists()){
                        ANS_THREE_SENT_DATE =dataSnapshot.child("ANS_THREE_SENT_DATE").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_THREE_SCHEDULED_HOUR").exists()){
                        ANS_THREE_SCHEDULED_HOUR =dataSnapshot.child("ANS_THREE_SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_FOUR_STATUS").exists()){
                        ANS_FOUR_STATUS =dataSnapshot.child("ANS_FOUR_STATUS").getValue(Boolean.class);
                    }
                    if (dataSnapshot.child("ANS_FOUR_SENT_DATE").exists()){
                        ANS_FOUR_SENT_DATE =dataSnapshot.child("ANS_FOUR_SENT_DATE").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_FOUR_SCHEDULED_HOUR").exists()){
                        ANS_FOUR_SCHEDULED_HOUR =dataSnapshot.child("ANS_FOUR_SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_FIVE_STATUS").exists()){
                        ANS_FIVE_STATUS =dataSnapshot.child("ANS_FIVE_STATUS").getValue(Boolean.class);
                    }
                    if (dataSnapshot.child("ANS_FIVE_SENT_DATE").exists()){
                        ANS_FIVE_SENT_DATE =dataSnapshot.child("ANS_FIVE_SENT_DATE").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_FIVE_SCHEDULED_HOUR").exists()){
                        ANS_FIVE_SCHEDULED_HOUR =dataSnapshot.child("ANS_FIVE_SCHEDULED_HOUR").getValue(int.class);
                    }
                    if (dataSnapshot.child("ANS_SIX_STATUS").exists()){
                        ANS_SIX_STATUS =dataSnapshot.child("ANS_SIX_STATUS").getValue(Boolean.class);
                    }
                    if (dataSnapshot.child("ANS_SIX_SENT_DATE").exists()){
                        ANS_SIX_SENT_DATE =dataSnapshot.child("ANS_SIX_SENT_DATE").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_SIX_SCHEDULED_HOUR").exists()){
                        ANS_SIX_SCHEDULED_HOUR =dataSnapshot.child("ANS_SIX_SCHEDULED_HOUR").getValue(int.class);
                    }
                    // Only slot one has title, description and link fields in this mapping. Slots
                    // two to six carry status, date and hour only.
                    if (dataSnapshot.child("ANS_ONE_TITLE").exists()){
                        ANS_ONE_TITLE =dataSnapshot.child("ANS_ONE_TITLE").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_ONE_DESC").exists()){
                        ANS_ONE_DESC =dataSnapshot.child("ANS_ONE_DESC").getValue(String.class);
                    }
                    if (dataSnapshot.child("ANS_ONE_LINK").exists()){
                        ANS_ONE_LINK =dataSnapshot.child("ANS_ONE_LINK").getValue(String.class);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    });

}

    /**
     * Preloads one interstitial for the network that adViewer will pick, using the same ADS_PREF
     * and ADPREF_FEED_CLICK test, so the first ad-eligible click can show an ad immediately. Does
     * nothing while IS_SHOW_ADS is false. Exceptions are printed and swallowed.
     */
    public static void loadInterstitialAds(final Context context){

        try {
            if (IS_SHOW_ADS) {
                // Both preferences must be "facebook" to take this branch. For example, ADS_PREF
                // "facebook" with AdPref_Feed_Click "admob" goes to the AdMob branch.
                if (ADS_PREF.equals("facebook") && ADPREF_FEED_CLICK.equals("facebook")) {
                    // A new object replaces any previous one each time this runs, so calling the
                    // method again discards an ad that had already loaded.
                    interstitialAd=new InterstitialAd(context,FB_MAIN_INTERSTITIAL);
                    if (!interstitialAd.isAdLoaded()){
                        interstitialAd.loadAd();
                    }
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // After a dismissal, a new object is created and loaded so another ad
                            // is ready. This listener stays in effect only until facebookAdViewer
                            // installs its own listener on the same object right after show().
                            interstitialAd = new InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // Taken whenever either preference is not "facebook". MobileAds.initialize
                    // receives ADMOB_APP_ID from the snapshot, which is null if that child was
                    // absent.
                    MobileAds.initialize(context, ADMOB_APP_ID);
                    mInterstitialAd=new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(MAIN_INTERSTITIAL);
                    if (!mInterstitialAd.isLoaded()){
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    // The retry listener lives only on the ad object created here. admobAdViewer
                    // replaces the listener when it shows the ad and creates later ad objects
                    // without one.
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            //Retry on network error
                            if (loadAdError.getCode()==2) {
                                // Loads again on the same object immediately. This repeats for as
                                // long as loads keep failing with that code, and any other code
                                // leaves the ad unloaded until something else reloads it.
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        }
                    });
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point for opening an article URL. With ads off it opens NewsWebView directly.
     * Otherwise it dispatches on the same preference pair as loadInterstitialAds, so each viewer
     * looks for the interstitial object that method filled. The frequency goes straight through to
     * the chosen viewer.
     */
    public static void adViewer(String url,int frequency,Context context){

        //Open Ad According to Configuration
        if (IS_SHOW_ADS){
            if (ADS_PREF.equals("facebook") && ADPREF_FEED_CLICK.equals("facebook")){
                facebookAdViewer(url,frequency,context);
            } else {
                admobAdViewer(url,frequency,context);
            }
        } else {
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application rather
            // than an Activity, and starting an activity from a non-Activity context without this
            // flag throws.
            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

    }



    /**
     * Counts article opens in the shared counter and shows an ad once the counter reaches the
     * frequency. Trace with frequency 3 and counter 1: on the first click, 1 is neither ≥3 nor 2,
     * so counter becomes 2 and the article opens. On the second click, 2 equals 3-1, so counter
     * becomes 3, the article opens and a fresh interstitial starts loading. On the third click,
     * 3≥3 shows the ad if it has loaded, and the article opens only when the ad closes. If it has
     * not loaded, the article opens, counter stays 3 and the next click tries again.
     */
    public static void admobAdViewer(final String url, int frequency, final Context context){

        // When MAIN_INTERSTITIAL is null the article opens without an ad. Exceptions below are
        // swallowed, so a failure before startActivity also leaves the article unopened.
        if (MAIN_INTERSTITIAL==null){
            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {

            //Admob Ads Opening
            try {

                // With a frequency of 1 or less, the counter starts at 1 and returns to 1 after
                // each ad, so every click takes this branch and never reaches the preload branch.
                // The ad shown then comes from loadInterstitialAds or from the reload after a
                // close.
                if (counter >= frequency) {
                    // The null check covers the case where no AdMob interstitial was ever created,
                    // for example when loadInterstitialAds took the Facebook branch or never ran.
                    if (mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
                        // show() comes before setAdListener, and the close and click callbacks
                        // need user interaction, so they arrive after this method returns. The new
                        // listener replaces the retry listener set in loadInterstitialAds.
                        mInterstitialAd.show();
                        //Close Listener
                        mInterstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClicked() {
                                // A click resets the count but does not open the article; that
                                // happens in onAdClosed when the user returns.
                                counter =1;
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                counter =1;
                                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                // Reloads on the same ad object for the next cycle when it reports
                                // not loaded, which is the usual state after a show.
                                if (!mInterstitialAd.isLoaded()){
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            }
                        });

                    } else {
                        context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                } else if (counter == frequency-1) {
                    // Reached one click before the threshold. This is the only place in
                    // admobAdViewer that builds a new interstitial, so the ad has until the next
                    // click to load before the show branch needs it.
                    counter +=1;
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    //load ad here
                    mInterstitialAd=new com.google.android.gms.ads.InterstitialAd(context);
                    mInterstitialAd.setAdUnitId(MAIN_INTERSTITIAL);
                    if (!mInterstitialAd.isLoaded()){
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    counter +=1;
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            }catch (Exception e){
                //Handling Exceptions
            }
        }

    }


/**
 * Facebook counterpart of admobAdViewer with the same shared counter, but with no preload one
 * click early. Below the frequency it only counts and opens the article. At or above it, it shows
 * the loaded ad, or else opens the article and starts a new load. Trace with frequency 2 and
 * counter 1: the first click makes counter 2 and opens the article. The second shows the ad if it
 * has loaded, and dismissal opens the article and sets counter back to 1. Exceptions are swallowed
 * without logging, so a failure before startActivity leaves the article unopened.
 */
public static void facebookAdViewer(final String url, int frequency, final Context context) {

    try {
        if (counter >= frequency){
            // interstitialAd is null when no Facebook interstitial has been created yet, for
            // example when only the AdMob branch of loadInterstitialAds ran.
            if (interstitialAd!=null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        counter =1;
                        context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        interstitialAd = new InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                        if (!interstitialAd.isAdLoaded()){
                            interstitialAd.loadAd();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Only a no-fill error triggers a fresh ad object and load; every other
                        // error is ignored.
                        if (adError.getErrorCode() == AdError.NO_FILL.getErrorCode()) {
                            interstitialAd = new InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click resets the counter and starts loading a replacement ad, but the
                        // article opens only on dismissal.
                        counter =1;
                        interstitialAd = new InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                        if (!interstitialAd.isAdLoaded()){
                            interstitialAd.loadAd();
                        }

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else {
                // When no ad is loaded, the article opens immediately and a new ad starts loading.
                // counter stays at or above the frequency, so the next click checks for a loaded
                // ad again.
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                interstitialAd=new InterstitialAd(context,FB_MAIN_INTERSTITIAL);
                interstitialAd.loadAd();
            }

        } else {
            counter += 1;
            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        // Runs after every branch that did not throw, so each call ends with interstitialAd
        // pointing at a newly created ad that has begun loading. The listener installed above
        // stays on the ad object it was set on, the one that was shown.
        interstitialAd=new InterstitialAd(context,FB_MAIN_INTERSTITIAL);
        if (!interstitialAd.isAdLoaded()){
            interstitialAd.loadAd();
        }

    } catch (Exception e) {

    }
}
    /**
     * Returns a database bound to a second FirebaseApp named "master", built from fixed options.
     * FirebaseApp.initializeApp throws for a name that is already registered, so the existing apps
     * are scanned first and a previous "master" app is reused, which lets this method run more
     * than once per process. Any exception is printed and null is returned.
     */
    public FirebaseDatabase connectWithMasterControl() {

        FirebaseDatabase masterDatabase = null;

        try {
            boolean isPreviouslyInitialised=false;

            // getApps lists every FirebaseApp initialised in this process, the default one
            // included, so the loop compares names to find "master" specifically.
            List<FirebaseApp> list = FirebaseApp.getApps(this);
            for (FirebaseApp firebaseApp: list){
                if (firebaseApp.getName().equals("master")){
                    isPreviouslyInitialised=true;
                }
            }

            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId("YOUR_FIREBASE_APP_ID")
                    .setApiKey("qwerty")
                    .setDatabaseUrl("https://news-app-db.example/")
                    .build();

            // Either reuses the registered "master" app or registers it now with the options
            // above. The returned database belongs to that app rather than the default one, so it
            // talks to the database URL given in those options.
            masterDatabase = FirebaseDatabase.getInstance(isPreviouslyInitialised?FirebaseApp.getInstance("master"):FirebaseApp.initializeApp(this,options,"master"));

        } catch (Exception e){
            e.printStackTrace();
        }

        return masterDatabase;
    }

    /**
     * synchronized so that two threads calling at once cannot both see null and create two
     * trackers. The tracker is built from the R.xml.global_tracker configuration using the
     * sAnalytics instance set in onCreate.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }


    /**
     * Runs before onCreate. The application is attached to the context that
     * LanguageHelper.onAttach returns for the language LanguageHelper.getLanguage reports, not to
     * newBase itself. That language comes from LanguageHelper, separately from the Paper news
     * language that drives tabs and feeds. MultiDex.install has to run here, after
     * super.attachBaseContext, so secondary dex files are available before their classes load.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase,LanguageHelper.getLanguage(newBase)));
        MultiDex.install(this);
    }

    //This will not work without Context
    public static void showDialog(String message, Context context){

        // The dialog is not cancelable, so back presses and outside taps do not close it, and only
        // OK dismisses it. The context must be an Activity with an AppCompat theme: this is the
        // androidx AlertDialog, and show() needs a window token that an application context does
        // not have.
        AlertDialog.Builder uiMessage= new AlertDialog.Builder(context);
        uiMessage.setCancelable(false);
        uiMessage.setMessage(message);
        uiMessage.setTitle("Message");
        uiMessage.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        uiMessage.show();

    }

    public static void loadBannerAd(List<Object> UIList, int clickCounter){

    }
    public static void addBannerAds(List<Object> UIList, Context context){

    }
}
