package com.google.android.gms.common.internal;

/**
 * Stand-in for Google Play services' Preconditions, which is not available here. Only the null
 * check that the code calls.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
