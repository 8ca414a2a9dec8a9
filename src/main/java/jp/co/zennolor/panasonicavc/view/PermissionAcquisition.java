package jp.co.zennolor.panasonicavc.view;

/**
 * No request code is passed in; choosing one is left to implementations.
 */
public interface PermissionAcquisition {

    /**
     * 指定された権限を要求します。
     *
     * @param permission 要求するパーミッション
     * @param onSuccess  パーミッション取得後に実行するRunnable
     */
    void requestPermission(String permission, Runnable onSuccess);

}
