/*
 * Sets languageCode from the default locale, and both branches assign "en", so every locale yields
 * "en".
 */
package jp.co.zennolor.panasonicavc.commons;

import java.util.Locale;

public class Language {
    public String languageCode;

    public Language() {
        Locale locale = Locale.getDefault();
        if (Locale.ENGLISH.equals(locale)) {
            languageCode = "en";
        } else {
            //default language
            languageCode = "en";
        }
    }
}
