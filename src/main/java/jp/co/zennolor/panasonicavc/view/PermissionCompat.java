/*
 * Static helpers for Android runtime permissions that treat devices below API 23 (Marshmallow) as
 * having every permission granted at install time. There, hasPermission answers true without
 * asking and both requestPermission overloads do nothing. allGranted reads the arrays delivered to
 * an onRequestPermissionsResult callback. A request started with a given permissionKey comes back
 * to the same Activity or Fragment with that key as its request code.
 */
package jp.co.zennolor.panasonicavc.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * 実行時パーミッションに関する互換ユーティリティクラスです。
 */
public final class PermissionCompat {

    /**
     * 指定されたパーミッションを持っているかどうかを返却します。
     *
     * @param context    コンテキスト
     * @param permission 確認するパーミッション
     * @return パーミッションを持っている場合はtrue、持っていない場合はfalse
     */
    public static boolean hasPermission(final Context context, final String permission) {
        // Short-circuit: below API 23 the check call is skipped and the answer is always true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Activity向けの実行時パーミッションを要求します。
     *
     * @param activity      activity
     * @param permission    要求するパーミッション
     * @param permissionKey 実行時パーミッションで使用するid
     */
    public static void requestPermission(final Activity activity, final String permission, final int permissionKey) {
        // Below API 23 no request is made, so no result callback ever arrives for this
        // permissionKey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{permission}, permissionKey);
        }
    }

    /**
     * Fragment向けの実行時パーミッションを要求します。
     *
     * @param fragment      fragment
     * @param permission    要求するパーミッション
     * @param permissionKey 実行時パーミッションで使用するid
     */
    public static void requestPermission(final Fragment fragment, final String permission, final int permissionKey) {
        // Same version gate as the Activity overload; the result is delivered to the Fragment's
        // own callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(new String[]{permission}, permissionKey);
        }
    }


    /**
     * 配列の長さとすべてのgrantResultsのindexを検査して結果を返却します。
     *
     * @param permissions  パーミッション
     * @param grantResults 結果
     * @return 結果がすべてのパーミッションで認可された場合trueを返却します
     */
    public static boolean allGranted(final String[] permissions, final int[] grantResults) {
        final boolean result;
        // A length mismatch counts as not granted. Empty arrays pass: lengths 0 and 0 skip the
        // loop and return true. For [GRANTED, DENIED] the loop stops at the second entry and
        // returns false.
        if (permissions.length == grantResults.length) {
            boolean allGranted = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            result = allGranted;
        } else {
            Log.w("permission", "permissions.length != grantResults.length");
            result = false;
        }
        return result;
    }

}
