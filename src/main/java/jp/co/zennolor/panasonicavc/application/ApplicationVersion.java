package jp.co.zennolor.panasonicavc.application;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * アプリのバージョン情報
 */
public class ApplicationVersion {

    /**
     * Returns the versionCode of this package, or 0 when the package info cannot be read.
     *
     * @param context the context
     * @return the version code
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
