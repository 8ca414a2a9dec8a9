package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult, which is not available here. Only the
 * result code the code compares with.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
