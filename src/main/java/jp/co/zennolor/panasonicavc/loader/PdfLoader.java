/*
 * Downloads a PDF from a URL into the public Downloads directory, reporting progress to an
 * optional ProgressFragment and returning a PdfLoaderEntity that records whether the download
 * finished. setProgressFragment should be called before the load runs, since initProgress and
 * setCurrentCount skip their updates while the fragment is null. loadInBackground calls
 * downloadPdf on a worker thread; the downloadStarted flag, set once the output file is open, lets
 * onStartLoading remove the progress fragment when the loader is started again.
 */
package jp.co.zennolor.panasonicavc.loader;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import jp.co.zennolor.panasonicavc.commons.Utility;
import jp.co.zennolor.panasonicavc.entity.PdfLoaderEntity;
import jp.co.zennolor.panasonicavc.view.fragment.ProgressFragment;

/**
 * This class takes charge to get pdf data from server.
 * このクラスはサーバからPDFデータを取得する処理を担当します
 */
public class PdfLoader extends AsyncTaskLoader {

    /**
     * Passed unchanged to the result entity as its enabled value.
     */
    Boolean flag;
    String url = "";
    String fileName = "";

    /**
     * downloadStarted and downloadFinished are only ever set to true in downloadPdf, so once set
     * they stay true for this loader instance.
     */
    private boolean downloadStarted;
    private boolean downloadFinished;
    private ProgressFragment progressFragment;

    @Override
    public Object loadInBackground() {
        return downloadPdf();
    }

    public PdfLoader(Context context, String url, String fileName, Boolean flag) {
        super(context);
        this.url = url;
        this.fileName = fileName;
        this.flag = flag;
        Log.d("test", "PdfLoader");
    }

    /**
     * Download PDF data
     */

    public PdfLoaderEntity downloadPdf() {

        Log.d("test", "PdfLoadInBackground");
        HttpURLConnection httpCon;
        URL urlUrl;
        DataInputStream dis = null;
        BufferedOutputStream bos = null;

        final Boolean notProcessed = false;

        PdfLoaderEntity entity = new PdfLoaderEntity(fileName, url, flag);

        try {
            //GET 発行
            urlUrl = new URL(url);
            httpCon = (HttpURLConnection) urlUrl.openConnection();
            httpCon.setDoInput(true);

            //通信開始
            httpCon.connect();

            // getContentLength returns -1 when the server sends no length; that value then becomes
            // the progress maximum and the divisor of the logged percentage.
            int totalBytes = httpCon.getContentLength();
            initProgress(totalBytes);

            //レスポンスが返されたinputstream 取得
            dis = new DataInputStream(httpCon.getInputStream());

            //ファイル出力ストリームの構築
            File pdfFile = new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            bos = new BufferedOutputStream(new FileOutputStream(pdfFile));

            byte[] bBuffer = new byte[4096];
            int offset = 0;
            int rByte;
            int totalByte = 0;
            downloadStarted = true;

            while (true) {
                rByte = dis.read(bBuffer);
                if (-1 == rByte) {
                    break;
                }
                // totalByte is the running count of bytes written; for example 2048 of 8192 bytes
                // logs 25.00%.
                totalByte += rByte;
                bos.write(bBuffer, offset, rByte);
                Utility.logDebug(
                        String.format(Locale.US, "[%.2f%%] Downloading.. %d bytes completed (of %d bytes).",
                                ((double) totalByte / (double) totalBytes * 100),
                                totalByte, totalBytes
                        )
                );
                // Reports the running count against the max set by initProgress.
                setCurrentCount(totalByte);
            }
            Utility.logDebug("PdfLoader, while loop was broke.");
            bos.flush();

            downloadFinished = true;
        } catch (FileNotFoundException e) {
            Utility.logDebug("PdfLoader, FileNotFoundException occurred! ABORT.");
            e.printStackTrace();
        } catch (MalformedURLException e) {
            Utility.logDebug("PdfLoader, MalformedURLException occurred! ABORT.");
            e.printStackTrace();
        } catch (IOException e) {
            Utility.logDebug("PdfLoader, IOException occurred! ABORT.");
            e.printStackTrace();
        } finally {
            // This return overrides any path through the try; if dis or bos was never opened, its
            // close throws, the catch logs it and the method falls through to return a failed
            // entity.
            try {
                dis.close();
                bos.close();
                Log.d("test", "PDFcompleted");
                // Succeeded only when the whole body was read and written.
                entity.setSucceeded(downloadFinished);
                return entity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        entity.setSucceeded(notProcessed);
        return entity;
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

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        Log.d("PdfLoaderTest", "Load actual started: " + downloadStarted);
        if (progressFragment != null && downloadStarted) {
            progressFragment.removeIfAdded();
        }
    }

    public void setProgressFragment(ProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    /**
     * max is the total byte count from the response, or -1 when the length is unknown.
     */
    private void initProgress(int max) {
        if (progressFragment != null) {
            progressFragment.setMaxCount(max);
            Utility.logDebug("initProgress() succeed.");
        } else {
            Utility.logDebug("initProgress() failed. mProgressFragment is null.");
        }
    }

    /**
     * Called after every buffer write, so the fragment's label is refreshed once per read of up to
     * 4096 bytes.
     */
    private void setCurrentCount(int count) {
        if (progressFragment != null) {
            progressFragment.setCurrentCount(count);
            progressFragment.refreshLabel();
            Utility.logDebug("setCurrentCount() succeed.");
        } else {
            Utility.logDebug("setCurrentCount() failed. mProgressFragment is null.");
        }
    }

}
