/*
 * Starts the two case study screens straight from the intents they read. The web screen must load
 * its "url" extra and work with the shared back, next, reload and close checks. The detail screen
 * must show a map marker titled from its extras, placed at the latitude and longitude it is given,
 * with the camera centred on it.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.AppDriverTestCase;
import jp.co.zennolor.panasonicavc.R;

/** No screen of the app starts the case study screens: they are started by the intents they read. */
@RunWith(RobolectricTestRunner.class)
public class CaseStudiesActivityTest extends AppDriverTestCase {

    @Test
    public void theWebViewLoadsItsUrlAndItsButtonsWork() {
        // The url extra is loaded as it is given, with nothing added to it.
        String page = "https://corporate.example/cns/projector/casestudies/";
        CaseStudiesWebViewActivity activity = (CaseStudiesWebViewActivity) driver.start(
                new Intent(driver.app, CaseStudiesWebViewActivity.class).putExtra("url", page));
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        followLink(webView, page + "case1.html");
        // This screen's buttons use the ids btn_prev and btn_next, so they are passed to the
        // shared helper.
        assertBackNextReloadAndClose(activity, webView, R.id.btn_prev, R.id.btn_next, page, page + "case1.html");
    }

    @Test
    public void theDetailShowsItsPlaceWithAMarkerTitledFromItsExtras() {
        // The latitude and longitude arrive as strings, which the activity has to parse into
        // numbers.
        CaseStudiesDetailActivity activity = (CaseStudiesDetailActivity) driver.start(
                new Intent(driver.app, CaseStudiesDetailActivity.class)
                        .putExtra("title", "Osaka Museum").putExtra("msg", "Projection mapping")
                        .putExtra("latitude", "34.6937").putExtra("longitude", "135.5023"));
        // The one-element array lets the callback hand the map out of the lambda; getMapAsync
        // answers later, so driver.run(100) gives it time before map[0] is read.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        driver.run(100);

        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Osaka Museum", marker.getTitle());
        assertEquals("Projection mapping", marker.getSnippet());
        // The info window is shown as soon as the screen opens, without a tap on the marker.
        assertTrue(marker.isInfoWindowShown());
        // A delta of 0 needs an exact match, so the parsed string must give the very same double
        // as the literal 34.6937.
        assertEquals(34.6937, marker.getPosition().latitude, 0);
        assertEquals(135.5023, marker.getPosition().longitude, 0);
        // Centring is checked on the latitude only: the camera target must equal the marker's
        // position.
        assertEquals(marker.getPosition().latitude, map[0].getCameraPosition().target.latitude, 0);
    }
}
