/*
 * Runs image downloads for the splash screen through the platform LoaderManager and routes each
 * finished result back to the splash activity. A caller uses one of the start methods, which
 * stores the request in fields and calls initLoader, and onCreateLoader then reads those fields to
 * build a BitmapLoader and start it. When a loader delivers its list, onImageLoadFinished picks a
 * branch by the tag at index 0: it either hands the list to the splash view or writes the bitmap
 * at index 4 to app-private storage, and then signals the activity. The activity's loadedCount and
 * totalCount counters are shared with this class, one raised per start and the other per result.
 */
package jp.co.zennolor.panasonicavc.loader_manager;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import jp.co.zennolor.panasonicavc.commons.Const;
import jp.co.zennolor.panasonicavc.loader.BitmapLoader;
import jp.co.zennolor.panasonicavc.view.activity.SplashActivity;

/**
 * ロードのクラス.
 *
 */
public class BitmapManager implements LoaderManager.LoaderCallbacks<List> {

    /**
     * SplashActivityのインスタンス.
     */
    private SplashActivity splashActivity = null;

    /**
     * SQLiteDatabaseのインスタンス.
     */
    private SQLiteDatabase database;

    /**
     * 画像の取得キー.
     */
    private String imageType;

    /**
     * 画像の取得キー.
     */
    private String imageName;

    /**
     * 画像のURL.
     */
    private String imageUrl;

    /**
     * 画像ID.
     */
    private String imageId;

    /**
     * extra.
     */
    private String imageExtra;

    /**
     * コンストラクタ.
     *
     * @param splashActivity SplashActivityのインスタンス
     * @param database SQLiteDatabaseのインスタンス
     */
    public BitmapManager(final SplashActivity splashActivity, final SQLiteDatabase database) {
        this.splashActivity = splashActivity;
        this.database = database;
    }

    /**
     * startImageLoad().
     *
     * @param imageType 画像タイプ
     * @param imageName 画像名
     * @param imageUrl URL
     * @param imageId image_id
     */
    public void startImageLoad(final String imageType, final String imageName, final String imageUrl,
                               final String imageId) {
        // Passes an empty extra, so the loader gets an image id but no extra.
        startBitmapLoad(imageType, imageName, imageUrl, imageId, "");
    }

    /**
     * startImageLoadWithExtra().
     *
     * @param imageType 画像タイプ
     * @param imageName 画像名
     * @param imageUrl URL
     * @param imageExtra extra
     */
    public void startImageLoadWithExtra(final String imageType, final String imageName, final String imageUrl,
                                        final String imageExtra) {
        // Passes an empty string in place of the image id.
        startBitmapLoad(imageType, imageName, imageUrl, "", imageExtra);
    }

    /**
     * startBitmapLoad().
     *
     * @param imageType 画像タイプ
     * @param imageName 画像名
     * @param imageUrl 画像URL
     * @param imageId 画像ID
     * @param imageExtra extra
     */
    public void startBitmapLoad(final String imageType, final String imageName, final String imageUrl,
                                final String imageId, final String imageExtra) {

        // Counts requests, while onImageLoadFinished counts delivered results in totalCount.
        splashActivity.loadedCount++;
        Log.d("test", "runBitmapImage:thread_start_count:" + splashActivity.loadedCount);

        // The request is kept in fields because onCreateLoader receives only an id and a Bundle.
        // They must be set before initLoader, which builds the new loader through onCreateLoader,
        // and each later call overwrites them.
        this.imageType = imageType;
        this.imageName = imageName;
        this.imageUrl = imageUrl;
        this.imageId = imageId;
        this.imageExtra = imageExtra;
        // Const.retryLimit is read as the loader id and then incremented, so the next call from
        // here uses another id. initLoader with an id that already has a loader would reuse it and
        // skip onCreateLoader, leaving the new fields unread. For example, if it is 5, this load
        // uses id 5 and the next one id 6.
        splashActivity.getLoaderManager().initLoader(Const.retryLimit++, null, this);
    }

    @Override
    public Loader<List> onCreateLoader(final int id, final Bundle args) {
        // Builds the loader from the fields set by startBitmapLoad, and forceLoad starts its
        // background work at once.
        BitmapLoader loader = new BitmapLoader(splashActivity.getApplicationContext(), imageType, imageName, imageUrl,
                imageId, imageExtra);
        loader.forceLoad();
        return loader;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(final Loader<List> loader, final List data) {
        onImageLoadFinished(loader, data);
    }

    /**
     * ロード終了処理.
     *
     * @param loader Loaderクラス
     * @param data 返却されたObject
     */
    public void onImageLoadFinished(final Loader<List> loader, final List data) {
        splashActivity.totalCount++;
        // Index 0 holds the image type tag. The three display tags hand the whole list to the
        // splash view and then signal. A tag that matches no branch still raises totalCount but
        // sends no signal.
        if ("icon_image".equals(data.get(0).toString())) {
            splashActivity.splash.updateIconImage(data);
            Log.d("test", "ICON_IMAGE:thread_end_count:" + splashActivity.totalCount);
            splashActivity.signalDataReady();

        } else if ("news_image".equals(data.get(0).toString())) {
            splashActivity.splash.updateNewsImage(data);
            Log.d("test", "NEWS_IMAGE:thread_end_count:" + splashActivity.totalCount);
            splashActivity.signalDataReady();

        } else if ("news_icon_image".equals(data.get(0).toString())) {
            splashActivity.splash.updateNewsIconImage(data);
            Log.d("test", "NEW_ICON_IMAGE:thread_end_count:" + splashActivity.totalCount);
            splashActivity.signalDataReady();

        } else if ("list_image".equals(data.get(0).toString())) { // 製品リスト画像だったら
            // ローカルストレージに画像保存
            try {
                // The file name is index 1 plus .jpg, so abc becomes abc.jpg in app-private
                // storage, and MODE_PRIVATE replaces any existing file of that name.
                BufferedOutputStream bos =
                        new BufferedOutputStream(splashActivity.getApplicationContext().openFileOutput(
                                data.get(1) + ".jpg", Activity.MODE_PRIVATE));
                // The bitmap at index 4 is copied to a mutable ARGB_8888 bitmap and written as
                // JPEG at quality 100. A list shorter than five entries throws
                // IndexOutOfBoundsException, which the outer catch logs.
                Bitmap bm = ((Bitmap) data.get(4)).copy(Bitmap.Config.ARGB_8888, true);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("test", "LIST_IMAGE:thread_end_count:" + splashActivity.totalCount);
            } catch (FileNotFoundException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Signals even when the write failed, so a failed save still counts as a finished
            // item.
            splashActivity.signalDataReady();

        } else if ("m_bg".equals(data.get(0).toString())) { // 背景画像の場合
            // ローカルストレージに画像保存
            try {
                // Background images take their name from index 3 with a bg_ prefix, so 2 gives
                // bg_2.jpg, and are otherwise written the same way as list images.
                BufferedOutputStream bos =
                        new BufferedOutputStream(splashActivity.getApplicationContext().openFileOutput(
                                "bg_" + data.get(3) + ".jpg", Activity.MODE_PRIVATE));
                ((Bitmap) data.get(4)).copy(Bitmap.Config.ARGB_8888, true).compress(Bitmap.CompressFormat.JPEG, 100,
                        bos);
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            splashActivity.signalDataReady();
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
