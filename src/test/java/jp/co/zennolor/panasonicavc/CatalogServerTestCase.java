package jp.co.zennolor.panasonicavc;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;

import java.io.File;

import catalogserver.CatalogServer;

/**
 * A test of the app against the catalog server stand-in serving stubs/catalog, started before each test
 * and stopped once the app's activities are destroyed. Abstract and without tests of its own, so it is
 * not run by itself.
 */
public abstract class CatalogServerTestCase extends AppDriverTestCase {
    protected CatalogServer server;

    @Before
    public void startServer() throws Exception {
        server = CatalogServer.start(0, new File("stubs/catalog"));
    }

    @Override
    @After
    public void close() {
        super.close();
        server.stop();
    }

    /**
     * A first launch that denies analytics and push, then a tap on Home's {@code button}, which opens
     * {@code screen} within {@code millis} of the app's clock.
     */
    protected <T extends Activity> T openFromHome(String button, Class<T> screen, long millis) {
        driver.firstLaunch(server.baseUrl(), false);
        driver.click(button);
        return driver.runUntilShown(screen, millis);
    }
}
