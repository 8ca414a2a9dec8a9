/*
 * Loads one list image as a Bitmap, reading it from a private file when one exists and otherwise
 * downloading it and saving it to that file as JPEG. loadInBackground runs loadBitmap off the main
 * thread; deliverResult routes each result through deliverBitmap, which keeps the first bitmap so
 * a later start delivers it without loading again.
 */
package jp.co.zennolor.panasonicavc.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.zennolor.panasonicavc.commons.Decision;

public class ListImageLoader extends AsyncTaskLoader {

    private String url;
    private String fileName;

    /**
     * Holds the first non-null bitmap delivered; a null result leaves it empty, so the next start
     * loads again.
     */
    private Bitmap cachedBitmap = null;

    public ListImageLoader(Context context, String url, String fileName) {
        super(context);
        this.url = url;
        this.fileName = fileName;
        Log.d("test", "ListImageLoader: " + this.url);
    }

    @Override
    public void deliverResult(Object result) {
        deliverBitmap((Bitmap) result);
    }

    @Override
    public Object loadInBackground() {
        return loadBitmap();
    }

    public Bitmap loadBitmap() {
        Log.d("test", "loadInBackground : " + fileName);

        HttpURLConnection httpCon;
        URL urlUrl;
        BufferedOutputStream bos;
        Bitmap bitmap;

        // The private file takes priority over the URL, so an image already saved under this file
        // name is never downloaded again. With no file, no network or a null url, the result is
        // null.
        try {
            //check if file exists
            if (new File(getContext().getFilesDir(), fileName).exists()) {
                //if true, load from file
                bitmap = loadBitmapFromFile(fileName);
            } else if (Decision.isNetworkConnected(getContext().getApplicationContext()) && url != null) {
                //通信開始
                urlUrl = new URL(url);
                httpCon = (HttpURLConnection) urlUrl.openConnection();
                httpCon.setDoInput(true);
                httpCon.connect();

                InputStream is = httpCon.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
                httpCon.disconnect();

                //ファイル出力ストリームの構築
                bos = new BufferedOutputStream(getContext().getApplicationContext().openFileOutput(fileName, Context.MODE_PRIVATE));

                // Re-encodes a mutable ARGB_8888 copy as JPEG at quality 100. If decodeStream
                // returned null, this throws, the empty file is deleted below and the method
                // returns null.
                bitmap.copy(Bitmap.Config.ARGB_8888, true).compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.close();
            } else {
                bitmap = null;
            }
        } catch (Exception e) {
            // Any failure, including one while reading an existing file, deletes that file, so the
            // next load tries the network again.
            e.printStackTrace();
            getContext().deleteFile(fileName);
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void onStartLoading() {
        // With no cached bitmap, forceLoad is needed because the base loader starts no work on its
        // own.
        if (cachedBitmap != null) {
            deliverBitmap(cachedBitmap);
        } else {
            forceLoad();
        }
    }

    public void deliverBitmap(Bitmap bitmap) {
        if (cachedBitmap == null) {
            cachedBitmap = bitmap;
        }
        super.deliverResult(bitmap);
    }

    /**
     * If opening the file fails, in stays null and its close throws, so the finally returns null
     * and the open exception does not reach the caller.
     */
    public Bitmap loadBitmapFromFile(String fileName) throws IOException {
        Bitmap bitmap = null;
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(getContext().getApplicationContext().openFileInput(fileName));
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (Exception e2) {
                // a stream that cannot be closed yields no bitmap
                return null;
            }
        }
        return bitmap;
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
    }
}
