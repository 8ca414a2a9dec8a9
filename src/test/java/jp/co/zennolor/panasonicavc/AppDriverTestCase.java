package jp.co.zennolor.panasonicavc;

import org.junit.After;

/**
 * A test of the app through an {@link AppDriver}, whose activities are destroyed after each test.
 * Abstract and without tests of its own, so it is not run by itself.
 */
public abstract class AppDriverTestCase {
    protected final AppDriver driver = new AppDriver();

    @After
    public void close() {
        driver.close();
    }
}
