/*
 * A RecyclerView adapter lists the available languages, showing each one's drawable, native name
 * and name in the default locale, and marks the language stored in Paper as the current one.
 * Tapping a row marks it at once and, 500 ms later, calls switchLanguage. That method applies the
 * locale, saves the new code, rebuilds the news-tab lists shared as static fields of
 * AnalyticsApplication and TabPageAdapter, and moves the FCM topic subscription from the old
 * language to the new one. It then restarts DrawerMainActivity in a fresh task and ends the
 * process. The field currentLanguage is shared between binding, which uses it for check marks, and
 * subscribeNotification, which uses it as the topic to leave.
 */
package com.ixrono.Multi_Language_Package;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.DrawerMainActivity;
import com.ixrono.Model.NewsTab;
import com.ixrono.R;
import com.ixrono.TabPageAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;

public class LanguageSelectionAdapter extends RecyclerView.Adapter<LanguageSelectionAdapter.MyViewHolder> {

    /**
     * The constructor keeps the caller's list reference, and adapter positions index straight into
     * it, both for binding and for the delayed click.
     */
    private ArrayList<Language> langAndLocales;
    private Activity activity;
    /**
     * Loaded from Paper in onCreateViewHolder, falling back to "no_language" when nothing is
     * stored. switchLanguage never updates it, so during a switch it still holds the previous
     * code; subscribeNotification depends on that to leave the old topic.
     */
    private String currentLanguage;

    public LanguageSelectionAdapter(Activity activity, ArrayList<Language> langAndLocales) {
        this.activity = activity;
        this.langAndLocales = langAndLocales;
    }

    @Override
    public LanguageSelectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //getting current language
        Paper.init(activity);
        // The value is re-read each time a holder is created, so it reflects whatever
        // switchLanguage last wrote under the same key.
        currentLanguage = Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE, "no_language");

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_language, parent, false);
        return new LanguageSelectionAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LanguageSelectionAdapter.MyViewHolder holder, final int position) {


        // position is final because the click listener and the delayed Runnable below capture it.
        final Language language = langAndLocales.get(position);
        // getLanguageImage falls back to a generic drawable for codes it does not know, so an
        // unlisted language still gets an image.
        holder.imgLanguage.setImageDrawable(activity.getDrawable(getLanguageImage(language.getLanguageCode())));
        holder.languageName.setText(language.getLanguageName());
        holder.languageTitle.setText(language.getLanguageNameInDefaultLocale());

        //updating current selected language
        if (currentLanguage != null && currentLanguage.equals(language.getLanguageCode())) {
            // Both branches set the radio button and the check image because holders are recycled.
            // Without the else branch, a row rebound to another language would keep the previous
            // row's check mark.
            holder.radioButton.setChecked(true);
            holder.imgSelect.setVisibility(View.VISIBLE);
        } else {
            holder.radioButton.setChecked(false);
            holder.imgSelect.setVisibility(View.GONE);
        }

        //setting listener to all item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The row is marked as selected right away. The actual switch is delayed so the mark
            // can be seen before the app restarts.
            @Override
            public void onClick(View v) {
                //showing selected image
                holder.radioButton.setChecked(true);
                holder.imgSelect.setVisibility(View.VISIBLE);

                // The Handler is created on the thread running onClick, so the Runnable runs on
                // that same looper after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The language is looked up again by the captured bind position when the
                        // delay ends, not taken from the bound Language object.
                        final Language selectedLanguage = langAndLocales.get(position);
                        switchLanguage(activity, selectedLanguage.getLanguageCode());
                    }
                }, 500);

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list, so an empty list shows no rows.
        return langAndLocales.size();
    }

    /**
     * The order of steps matters. The locale is applied and the code saved first. Then the tab
     * lists are rebuilt. subscribeNotification runs while currentLanguage still holds the old
     * code. relaunch comes last because it ends the process.
     */
    public void switchLanguage(Activity activity, String languageCode) {
        LanguageHelper.setLanguage(activity, languageCode);

        //writing current selected language
        Paper.init(activity);
        // Saved under the same key that onCreateViewHolder reads, so the next list shows this
        // language as checked.
        Paper.book().write(Common.PAPER_CURRENT_NEWS_LANGUAGE, languageCode);

        // The saved code chooses the tab set. For example, "en" matches no case and gets the
        // English default list.
        setNewsTabLanguage(languageCode);
        // For example, going from a stored "hi" to "ta" unsubscribes from defaultFCMTopic + "_hi"
        // and subscribes to defaultFCMTopic + "_ta". If no language was ever stored, the
        // unsubscribe topic ends in "_no_language".
        subscribeNotification(languageCode);
        relaunch(activity);
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes every activity in the current task and starts
     * DrawerMainActivity as the new root of the task.
     */
    public void relaunch(Activity activity) {
        //fire intent
        Intent intent = new Intent(activity, DrawerMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Runtime.exit(0) ends the process. In-memory state, including the static tab lists just
        // rebuilt, is discarded, and only what was written to Paper is still there when the app
        // starts again.
        Runtime.getRuntime().exit(0);
        activity.finish();
    }

    /**
     * Topics are named defaultFCMTopic, an underscore, and a language code. Unsubscribing uses the
     * field, not the argument, so it targets the language that was current before this switch.
     */
    private void subscribeNotification(String languageCode) {
        //unsubscribing current notification
        FirebaseMessaging.getInstance().unsubscribeFromTopic(AnalyticsApplication.defaultFCMTopic + "_" + currentLanguage);

        //subscribing new notification
        FirebaseMessaging.getInstance().subscribeToTopic(AnalyticsApplication.defaultFCMTopic + "_" + languageCode);

    }

    /**
     * The shared default tab list is replaced with a fixed set for the given code, and the result
     * flows into the saved and current lists. Each NewsTab gets an English key and a display
     * label. The third argument is false only for "Home" and true for every other tab, and the
     * fourth is true for all of them.
     */
    private void setNewsTabLanguage(String languageCode) {

        // A code that matches none of the cases falls to default, which gives English labels.
        switch (languageCode) {
            // The Hindi set has 11 tabs and, like the default set, includes "Cricket".
            case "hi":
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "होम", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "राष्ट्रीय", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "बॉलीवुड", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cricket", "क्रिकेट", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "लाइफस्टाइल", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "तकनीक", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "दुनियाँ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "व्यापार", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "शिक्षा", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "खेल", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "ऑटो", true, true));
                break;


            // The Bengali set and each of the other named cases have 10 tabs and no "Cricket" tab;
            // the tab order differs from case to case.
            case "bn":
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "বাড়ি", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "সিনেমা", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "জীবনধারা", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "প্রযুক্তি", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "ব্যবসা", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "জাতীয়", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "বিশ্ব", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "ক্যারিয়ার", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "ক্রীড়া", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "অটোমোবাইল", true, true));
                break;


            // Kannada set: 10 tabs, beginning "Home", "Business", "Sports".
            case "kn":
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "ಮನೆ", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "ವ್ಯವಹಾರ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "ಕ್ರೀಡೆ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "ರಾಷ್ಟ್ರೀಯ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "ಸಿನೆಮಾ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "ಜೀವನಶೈಲಿ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "ತಂತ್ರಜ್ಞಾನ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "ವಿಶ್ವ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "ವೃತ್ತಿ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "ಆಟೋ", true, true));
                break;

            // Gujarati set: 10 tabs in the same order as the Hindi set, minus "Cricket".
            case "gu":
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "હોમ", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "રાષ્ટ્રીય", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "સિનેમા", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "જીવનશૈલી", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "તકનીક", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "વ્યવસાય", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "વિશ્વ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "કારકિર્દી", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "રમતો", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "ઓટોમોબાઈલ", true, true));
                break;


            // Marathi set: 10 tabs, with "Cinema" and "Lifestyle" placed before "National".
            case "mr":
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "होम", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "सिनेमा", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "जीवनशैली", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "राष्ट्रीय", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "तंत्रज्ञान", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "व्यवसाय", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "दुनियाँ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "शिक्षा", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "खेल", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "ऑटो", true, true));
                break;


            // Tamil set: 10 tabs, with "Sports" placed before "Career".
            case "ta":
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "வீடு", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "சினிமா", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "வாழ்க்கை முறை", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "தேசிய", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "தொழில்நுட்பம்", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "வணிகம்", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "உலகம்", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "விளையாட்டு", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "தொழில்", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "ஆட்டோ", true, true));
                break;

            // Telugu set: 10 tabs, with "National" placed after "Business".
            case "te":
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "హోమ్", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "సినిమా", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "లైఫ్ స్టైల్", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "టెక్నాలజీ", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "బిజినెస్", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "నేషనల్", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "వరల్డ్", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "కెరీర్", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "స్పోర్ట్స్", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "ఆటో", true, true));
                break;


            // The default case covers "en" and any code not listed above, giving 11 tabs whose
            // labels equal their keys.
            default:
                AnalyticsApplication.defaultNewsTabsArrayList.clear();
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Home", "Home", false, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("National", "National", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cinema", "Cinema", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Cricket", "Cricket", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Lifestyle", "Lifestyle", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Business", "Business", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("World", "World", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Technology", "Technology", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Career", "Career", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Sports", "Sports", true, true));
                AnalyticsApplication.defaultNewsTabsArrayList.add(new NewsTab("Auto", "Auto", true, true));
                break;
        }

        Paper.init(activity);
        // The rebuilt default list is saved so it survives the process exit that relaunch
        // performs.
        Paper.book().write(Common.PAPER_NEW_TAB_SETTING, AnalyticsApplication.defaultNewsTabsArrayList);

        // The saved list is cleared and refilled from the default list, so both hold the same
        // NewsTab objects.
        AnalyticsApplication.savedNewsTabsArrayList.clear();
        AnalyticsApplication.savedNewsTabsArrayList.addAll(AnalyticsApplication.defaultNewsTabsArrayList);

        // The current list keeps only tabs whose isEnabled() is true, in the same order as the
        // saved list.
        TabPageAdapter.currentNewsTabsArrayList.clear();
        for (NewsTab newsTab : AnalyticsApplication.savedNewsTabsArrayList) {
            if (newsTab.isEnabled())
                TabPageAdapter.currentNewsTabsArrayList.add(newsTab);
        }
    }

    /**
     * Each view is looked up once per inflated row and then reused whenever the holder is rebound.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgLanguage, imgSelect;
        TextView languageName, languageTitle;
        RadioButton radioButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgLanguage = itemView.findViewById(R.id.imgLanguage);
            imgSelect = itemView.findViewById(R.id.imgSelect);
            languageName = itemView.findViewById(R.id.languageName);
            languageTitle = itemView.findViewById(R.id.languageTitle);
            // The radio button's id is "radio", not a name matching the field.
            radioButton = itemView.findViewById(R.id.radio);
        }
    }

    /**
     * The image id starts as ic_launcher_web and is only replaced for the eight listed codes. For
     * example, "ta" returns lang_tamil, while "fr" keeps the fallback.
     */
    private int getLanguageImage(String languageCode) {
        int imageId = R.drawable.ic_launcher_web;
        switch (languageCode) {
            case "en":
                imageId = R.drawable.lang_english;
                break;
            case "hi":
                imageId = R.drawable.lang_hindi;
                break;
            case "bn":
                imageId = R.drawable.lang_bangla;
                break;
            case "kn":
                imageId = R.drawable.lang_kanadda;
                break;
            case "gu":
                imageId = R.drawable.lang_gujrati;
                break;
            case "mr":
                imageId = R.drawable.lang_marathi;
                break;
            case "ta":
                imageId = R.drawable.lang_tamil;
                break;
            case "te":
                imageId = R.drawable.lang_telgu;
                break;
        }
        return imageId;
    }

}
