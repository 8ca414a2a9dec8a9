/*
 * Holds one event's category, action, label and numeric value, set once in the constructor and
 * only read back through the getters, since the class has no setters.
 */
package jp.co.zennolor.panasonicavc.analytics;

/**
 * One analytics event. Any field may be null; AnalyticsClient leaves null fields unset.
 */
public class AnalyticsEvent {
    private final String category;
    private final String action;
    private final String label;
    /**
     * Boxed Long rather than long, so an event can carry no value at all.
     */
    private final Long value;

    public AnalyticsEvent(String category, String action, String label, Long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public Long getValue() {
        return value;
    }
}
