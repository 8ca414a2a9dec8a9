/*
 * Formats a Date as a fixed 14-digit yyyyMMddHHmmss string, building a new SimpleDateFormat on
 * every call.
 */
package jp.co.zennolor.panasonicavc.parser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParser {
    private static final Locale locale = Locale.JAPAN;

    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", locale);
        return simpleDateFormat.format(date);
    }
}
