package icepick;

import android.os.Bundle;

/**
 * Stand-in for Icepick (icepick.Icepick), which is not available here. Icepick saves and restores
 * fields marked @State; the app has no such fields, so both calls do nothing.
 */
public final class Icepick {

    private Icepick() {
    }

    public static <T> void restoreInstanceState(T target, Bundle state) {
    }

    public static <T> void saveInstanceState(T target, Bundle state) {
    }
}
