package jp.co.zennolor.panasonicavc;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import catalogserver.CatalogServer;

/**
 * The start command (see README): starts the catalog server of stubs/, then the app from its launcher
 * as a user does, against that server; runs it until it waits for the user, then prints the
 * screen's texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CatalogServer server = CatalogServer.start(Integer.getInteger("port", 0), new File("stubs/catalog"));
        AppDriver.useCatalogServer(server.baseUrl());
        AppDriver driver = new AppDriver();
        driver.launchFromLauncher();
        waitForUser(driver);
        // -Dclicks=Allow,OK,... taps each text in turn, as a user would, once it is on screen
        for (String text : System.getProperty("clicks", "").split(",")) {
            if (text.isEmpty()) continue;
            driver.runUntil(() -> driver.shows(text), 30000);
            driver.click(text);
            waitForUser(driver);
        }
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        driver.screenshot(png);
        System.out.println("== " + driver.current().getClass().getName() + "\n" + driver.screenText() + "== screenshot: " + png.getAbsolutePath());
        driver.close();
        server.stop();
    }

    /** Runs the app until the same screen has stayed for three seconds. */
    private static void waitForUser(AppDriver driver) {
        Activity shown = null;
        long quiet = 0;
        while (quiet < 3000) {
            driver.run(250);
            quiet = driver.current() == shown ? quiet + 250 : 0;
            shown = driver.current();
        }
    }
}
