/*
 * Stores the chosen language in the default preferences and gives contexts that use it.
 * setLanguage both saves the choice and returns a context built for it, and onAttach goes through
 * setLanguage with the saved or the given language. The process-wide default locale is changed as
 * a side effect.
 */
package com.ixrono.Multi_Language_Package;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the UI language in the default preferences (it is read in attachBaseContext, before
 * Paper.init) and gives contexts whose resources use it.
 */
public class LanguageHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static Context onAttach(Context context, String defaultLanguage) {
        // Saves the language again even when it was only read, so the default preferences always
        // hold the one in use.
        return setLanguage(context, PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, defaultLanguage));
    }

    public static String getLanguage(Context context) {
        // Falls back to the default locale's language, which setLanguage changes, so after any set
        // the two agree.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static Context setLanguage(Context context, String language) {
        // apply writes in the background, but the value in memory is visible to the next read at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE, language).apply();
        Locale locale = new Locale(language);
        // Changes the default locale for the whole process, so date and number formats follow it
        // too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // Returns a new context and leaves the given one unchanged; the caller must use the
        // returned context, for example by returning it from attachBaseContext.
        return context.createConfigurationContext(configuration);
    }
}
