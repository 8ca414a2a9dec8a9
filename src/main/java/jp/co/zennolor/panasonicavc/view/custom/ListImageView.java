package jp.co.zennolor.panasonicavc.view.custom;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import jp.co.zennolor.panasonicavc.loader.ListImageLoader;

/**
 * ListImageView
 * listview用のimageview
 * originImageview + loader
 */
public class ListImageView extends ImageView implements LoaderManager.LoaderCallbacks {

    private int loaderId = 0;
    public Activity activity;

    /**
     * constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ListImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * constructor
     * @param context
     * @param attrs
     */
    public ListImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     * @param context
     */
    public ListImageView(Context context) {
        super(context);
    }

    /**
     * load image from server by loader
     * @param id : loader id
     * @param args : args
     * @param activity : activity
     */
    public void startLoader(int id, Bundle args, Activity activity) {
        loaderId = id;
        this.activity = activity;
        // initLoader reuses an existing loader with the same id instead of creating one, so views
        // sharing an id get the same result.
        this.activity.getLoaderManager().initLoader(id, args, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        Log.d("test", "imageListLogDataFileName : " + args.getString("fileName") + " url: " + args.getString("server_url"));
        // args must hold "server_url" and "fileName"; a null Bundle throws here.
        return new ListImageLoader(getContext(), args.getString("server_url"), args.getString("fileName"));
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast assumes the loader delivers a Bitmap.
        displayBitmap(loader, (Bitmap) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * display bitmap
     * @param loader : loader
     * @param bitmap : bitmap
     */
    public void displayBitmap(Loader<Bitmap> loader, Bitmap bitmap) {

        Log.d("test", "finished");
        setImageBitmap(bitmap);
        // Destroyed after display so a later startLoader with the same id starts a fresh load.
        activity.getLoaderManager().destroyLoader(loaderId);
    }
}
