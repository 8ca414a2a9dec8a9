/*
 * Runs on the loader's background thread: loadInBackground fills the list with the four
 * constructor values first, then opens an HTTP connection to the url and appends at most one
 * image. Because of this, a caller can read type, name, id and extra even when nothing was
 * fetched. Any exception, a malformed URL included, is printed and swallowed, and the partial list
 * is returned.
 */
package jp.co.zennolor.panasonicavc.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads one splash image. The result is [0] type, [1] name, [2] id, [3] extra, [4] image:
 * a Bitmap for "list_image" and "m_bg", the raw bytes for the other types. When the download
 * fails the list ends at [3], with no image.
 */
public class BitmapLoader extends AsyncTaskLoader<List> {

    private String type;
    private String name;
    private String url;
    private String id;
    private String extra;

    public BitmapLoader(Context context, String type, String name, String url, String id, String extra) {
        super(context);
        this.type = type;
        this.name = name;
        this.url = url;
        this.id = id;
        this.extra = extra;
        Log.d("test", "BitmapLoader: " + this.url);
    }

    @Override
    public List loadInBackground() {
        List<Object> data = new ArrayList<>();
        data.add(type);
        data.add(name);
        data.add(id);
        data.add(extra);

        HttpURLConnection httpCon;
        URL urlUrl;

        try {
            //通信開始
            urlUrl = new URL(url);
            httpCon = (HttpURLConnection) urlUrl.openConnection();
            httpCon.setDoInput(true);
            httpCon.connect();

            InputStream is = httpCon.getInputStream();
            try {
                // A stream the decoder cannot read gives a null bitmap, which is not added, so the
                // list also ends at [3] in that case, as on a network failure.
                if ("list_image".equals(type) || "m_bg".equals(type)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null) {
                        data.add(bitmap);
                    }
                } else {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Copies until read returns -1, at most 4096 bytes per read; a 10000-byte body
                    // arriving whole is read as 4096, 4096 and 1808.
                    byte[] buffer = new byte[4096];
                    int rByte;
                    while ((rByte = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, rByte);
                    }
                    data.add(bos.toByteArray());
                }
            } finally {
                // Closing in finally releases the stream even when decoding or reading throws;
                // that exception still reaches the catch below.
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
