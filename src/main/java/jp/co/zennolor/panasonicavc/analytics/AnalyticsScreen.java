/*
 * Holds a screen name for AnalyticsClient; its package-private constructor limits creation to this
 * package, such as AnalyticsScreenFactory.
 */
package jp.co.zennolor.panasonicavc.analytics;

public class AnalyticsScreen {
    private final String name;

    AnalyticsScreen(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
