/*
 * Downloads the body of a URL over HTTP GET into a private app file and reports success as a
 * Boolean. The loader framework runs loadInBackground on a worker thread, which calls
 * downloadToFile; stopping or resetting the loader cancels a running load.
 */
package jp.co.zennolor.panasonicavc.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class takes charge to get html data from server.
 */
public class HtmlLoader extends AsyncTaskLoader {
    /**
     * Both fields are set once by the constructor; fileName names a file in the app's private
     * files directory, which MODE_PRIVATE overwrites on each download.
     */
    String url = "";
    String fileName = "";

    @Override
    public Object loadInBackground() {
        return downloadToFile();
    }

    public HtmlLoader(Context context, String url, String fileName) {
        super(context);
        this.url = url;
        this.fileName = fileName;
        Log.d("test", "HtmlLoader");
    }

    /**
     * Download Html data
     */

    public Boolean downloadToFile() {
        Log.d("test", "loadInBackground");
        HttpURLConnection httpCon = null;
        URL urlUrl = null;
        DataInputStream dis = null;
        BufferedOutputStream bos = null;
        boolean failed = false;

        try {
            //GET 発行
            urlUrl = new URL(url);
            httpCon = (HttpURLConnection) urlUrl.openConnection();
            httpCon.setDoInput(true);

            //通信開始
            httpCon.connect();

            //レスポンスが返されたinputstream 取得
            dis = new DataInputStream(httpCon.getInputStream());

            //ファイル出力ストリームの構築
            bos = new BufferedOutputStream(getContext().openFileOutput(fileName, Context.MODE_PRIVATE));


            // The body is copied to the file in reads of up to 4096 bytes; offset stays 0, so each
            // write starts at the buffer's first byte and writes only the rByte bytes just read.
            int rByte = 0;
            int offset = 0;
            byte[] bBuffer = new byte[4096];

            while (true) {
                rByte = dis.read(bBuffer);
                if (-1 == rByte) {
                    break;
                }
                bos.write(bBuffer, offset, rByte);
            }
            bos.flush();
        } catch (Throwable t) {
            // the streams are closed below and the download reports failure
            failed = true;
        } finally {
            // Returning here overrides any result of the try block. If a connection or stream was
            // never opened, its close throws, and the catch returns false instead.
            try {
                dis.close();
                bos.close();
                httpCon.disconnect();
                Log.d("test", "completed");
                return !failed;
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    return false;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return false;
                }
            }
        }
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
