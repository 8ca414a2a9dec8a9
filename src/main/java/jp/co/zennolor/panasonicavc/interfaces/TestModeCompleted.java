package jp.co.zennolor.panasonicavc.interfaces;

/**
 * テストモードが完了したときに呼び出されるインターフェース.
 */
public interface TestModeCompleted {

    /**
     * テストモードでの処理が完了したときに呼び出される.
     */
    void onCompleted();
}
