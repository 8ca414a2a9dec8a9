package jp.co.zennolor.panasonicavc;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): starts the app from its launcher as a user does, runs it until it
 * waits for the user, then prints the screen's texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launchFromLauncher();
        Activity shown = null;
        long quiet = 0;
        // waits until the same screen has stayed for three seconds
        while (quiet < 3000) {
            driver.run(250);
            quiet = driver.current() == shown ? quiet + 250 : 0;
            shown = driver.current();
        }
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        driver.screenshot(png);
        System.out.println("== " + shown.getClass().getName() + "\n" + driver.screenText() + "== screenshot: " + png.getAbsolutePath());
    }
}
