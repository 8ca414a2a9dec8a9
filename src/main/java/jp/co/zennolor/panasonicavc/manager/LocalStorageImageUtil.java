/*
 * Saves, reads and deletes bitmaps as files in the app's private internal storage, keyed by file
 * name. saveImage chooses JPEG or PNG from the name's extension through getCompressFormat and
 * getFileExtension. hasLocalImage checks whether an image exists by fully decoding the file with
 * loadImage.
 */
package jp.co.zennolor.panasonicavc.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *端末内データ保存.
 *
 */
public class LocalStorageImageUtil {

    /**
     * ローカル画像があるかの確認.
     *
     * @param context Context
     * @param fileName ファイル名
     * @return ローカル画像があれば true
     */
    public static boolean hasLocalImage(final Context context, final String fileName) {
        // Decodes the whole image just to test for it, so an existing file that BitmapFactory
        // cannot decode also gives false.
        Bitmap bmp = loadImage(context, fileName);
        return bmp != null;
    }

    /**
     * 画像保存.
     *
     * @param context Context
     * @param fileName ファイル名（拡張子も含める）
     * @param bmp 画像Bitmap
     * @throws IOException ファイル出力時の保存失敗
     * @return 保存が成功すれば true
     */
    public static boolean saveImage(final Context context, final String fileName, final Bitmap bmp) throws IOException {
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // Writes at quality 100 in the format picked from the extension, so photo.PNG gives
            // PNG.
            result = bmp.compress(getCompressFormat(fileName), 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // ファイルを開く前の失敗は結果を返すだけにする
            if (fos == null) {
                return result;
            }
            // Any other failure after the file is opened recycles the bitmap and closes the stream
            // before the exception is rethrown.
            bmp.recycle();
            fos.close();
            throw e;
        }
        // After success or a logged IOException, the bitmap is recycled and the stream closed, so
        // callers must not use bmp after this call.
        if (fos != null) {
            bmp.recycle();
            fos.close();
        }
        return result;
    }

    /**
     * 画像をロードする.
     *
     * @param context Context
     * @param fileName ファイル名
     * @return Bitmapオブジェクト
     */
    public static Bitmap loadImage(final Context context, final String fileName) {
        Bitmap bitmap = null;
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the method
            // returns null rather than throwing. decodeStream also returns null for data it cannot
            // decode.
            InputStream stream = context.openFileInput(fileName);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * ローカル画像を削除する.
     *
     * @param context Contextオブジェクト
     * @param fileName ファイル名
     * @return 削除に成功すればtrue
     */
    public static boolean deleteImage(final Context context, final String fileName) {
        // deleteFile returns false when no file with this name exists.
        return context.deleteFile(fileName);
    }

    /**
     * 画像保存フォーマットを取得.
     *
     * @param fileName ファイル名
     * @return 画像保存フォーマット
     */
    private static CompressFormat getCompressFormat(final String fileName) {
        CompressFormat compressFormat = null;
        // For example, a.JPG becomes jpg and maps to JPEG, while a.gif matches no case and leaves
        // the format null.
        switch (getFileExtension(fileName)) {
            case "jpg":
            case "jpeg":
                compressFormat = CompressFormat.JPEG;
                break;

            case "png":
                compressFormat = CompressFormat.PNG;
                break;

            default:
                // Do nothing.
        }
        return compressFormat;
    }

    /**
     * 拡張子を取り出す.
     *
     * @param fileName ファイルパス
     * @return 拡張子
     */
    private static String getFileExtension(final String fileName) {
        String extension = "";
        // The text after the last dot is lowercased, so archive.tar.PNG gives png. A name without
        // a dot is used whole, so a bare png also maps to PNG.
        if (fileName.lastIndexOf(".") != -1) {
            extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        } else {
            extension = fileName.toLowerCase();
        }
        return extension;
    }
}
