/*
 * Calls the HTML and image loaders directly against the catalog server. A page whose response
 * stops partway must count as a failed download, and an image URL whose body does not decode must
 * give null without being kept under its file name.
 */
package jp.co.zennolor.panasonicavc.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest extends CatalogServerTestCase {

    @Test
    public void aPageCutOffPartwayIsAFailedDownload() throws Exception {
        // cutOffUrl comes from the base class; downloadToFile must return false for the truncated
        // body, not true for a partial file.
        assertFalse(new HtmlLoader(driver.app, cutOffUrl("en_1_101.html"), "en_1_101.html").downloadToFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageThatDoesNotDecodeIsNotKeptSoTheNextLoadFetchesIt() {
        // The body at this URL is an HTML page, so decoding it fails and loadBitmap gives null.
        assertNull(new ListImageLoader(driver.app, server.baseUrl() + "pages/info.html", "p_1_1_101.jpg").loadBitmap());
        // This call reuses the same file name; it gets a bitmap only if the undecodable body was
        // not stored under that name. NATIVE graphics mode lets Robolectric decode the real PNG.
        assertNotNull(new ListImageLoader(driver.app, server.baseUrl() + "img/thumb/p_1_1_101.png", "p_1_1_101.jpg").loadBitmap());
    }
}
