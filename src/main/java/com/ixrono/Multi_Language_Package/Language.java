/*
 * Immutable entry for one selectable language: its code and two display names.
 */
package com.ixrono.Multi_Language_Package;

public class Language {
    private String languageCode;
    private String languageName;
    /**
     * LangSetActivity fills this with the language's name in English.
     */
    private String languageNameInDefaultLocale;

    public Language(String languageCode, String languageName, String languageNameInDefaultLocale) {
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.languageNameInDefaultLocale = languageNameInDefaultLocale;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageNameInDefaultLocale() {
        return languageNameInDefaultLocale;
    }
}
