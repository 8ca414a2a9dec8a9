/*
 * Immutable holder pairing a pending download's file name with its path, both fixed at
 * construction.
 */
package jp.co.zennolor.panasonicavc.view;

/**
 * ダウンロード保留中のファイルの名前とPathを持つクラス
 */
public class PendingDownloadFile {
    public final String fileName;
    public final String filePath;

    public PendingDownloadFile(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }
}
