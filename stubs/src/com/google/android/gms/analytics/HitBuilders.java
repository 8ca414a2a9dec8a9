package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders, which is not available here. Builds hits as maps
 * with the real parameter keys: "&t" hit type ("screenview" or "event"), "&ec" category, "&ea"
 * action, "&el" label, "&ev" value.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> map = new HashMap<>();

        public ScreenViewBuilder() {
            map.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> map = new HashMap<>();

        public EventBuilder() {
            map.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            map.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            map.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            map.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            map.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(map);
        }
    }
}
