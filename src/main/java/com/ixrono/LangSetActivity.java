/*
 * Builds the language list from a fixed set of codes in that order and hands it to
 * LanguageSelectionAdapter. Each entry carries the language's name in its own language and its
 * name in English.
 */
package com.ixrono;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrono.Multi_Language_Package.Language;
import com.ixrono.Multi_Language_Package.LanguageSelectionAdapter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the languages the app has feeds and tabs for; LanguageSelectionAdapter switches to the one
 * tapped.
 */
public class LangSetActivity extends AppCompatActivity {
    /**
     * The list shows the languages in exactly this order.
     */
    private static final String[] LANGUAGE_CODES = {"en", "hi", "bn", "gu", "kn", "mr", "ta", "te"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_set);

        ArrayList<Language> languages = new ArrayList<>();
        for (String code : LANGUAGE_CODES) {
            Locale locale = new Locale(code);
            // For "hi", the first name is Hindi written in its own script and the second is
            // "Hindi" in English.
            languages.add(new Language(code, locale.getDisplayLanguage(locale), locale.getDisplayLanguage(Locale.ENGLISH)));
        }
        RecyclerView recyclerView = findViewById(R.id.languageRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LanguageSelectionAdapter(this, languages));
    }
}
