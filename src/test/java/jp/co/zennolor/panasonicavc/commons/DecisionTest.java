/*
 * Checks three small helpers: the width threshold between compact and wider layouts, the network
 * check against Robolectric's ConnectivityManager, and the fourteen-digit timestamp that
 * DateParser writes.
 */
package jp.co.zennolor.panasonicavc.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import jp.co.zennolor.panasonicavc.parser.DateParser;

@RunWith(RobolectricTestRunner.class)
public class DecisionTest {

    @Test
    public void widthsBelow600AreCompact() {
        // 599 and 600 sit on either side of the threshold, so moving it by one in either direction
        // fails the test.
        assertTrue(Decision.isCompactWidth(599));
        assertFalse(Decision.isCompactWidth(600));
    }

    @Test
    public void noActiveNetworkIsNotConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network; setting the active NetworkInfo to null is the
        // case that must read as not connected.
        assertTrue(Decision.isNetworkConnected(context));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Decision.isNetworkConnected(context));
    }

    @Test
    public void dateIsFourteenDigitsOnA24HourClock() {
        // The calendar uses the default time zone, as formatDate is expected to, so the digits are
        // not shifted by an offset.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(2026, Calendar.DECEMBER, 6, 21, 5, 9);
        // The hour 21 shows the 24-hour clock, and the seconds 09 show that every field is
        // zero-padded to two digits after the four-digit year.
        assertEquals("20261206210509", DateParser.formatDate(calendar.getTime()));
    }
}
