package com.welrirel.launcher3.one.sdk.iqy.parser;

/**
 * One audio language of the current bit stream: its numeric id and display name, as listed in the
 * player's language option menu.
 */
public class LanguageAudioStream {
    private int languageId;
    private String languageName;

    public LanguageAudioStream(int languageId, String languageName) {
        this.languageId = languageId;
        this.languageName = languageName;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getLanguageName() {
        return languageName;
    }
}
