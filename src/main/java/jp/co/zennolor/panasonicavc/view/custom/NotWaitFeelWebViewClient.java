/*
 * WebView client that shows the given loading TextView when a page starts loading and hides it
 * with GONE when the page finishes, logging each step.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class NotWaitFeelWebViewClient extends WebViewClient{
    public TextView loadingView;
    public NotWaitFeelWebViewClient(TextView view) {
        loadingView = view;
        Log.i("test","NotWaitFellWebViewClient");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs on every page start, so the indicator reappears for each navigation in this
        // WebView.
        loadingView.setVisibility(View.VISIBLE);
        Log.i("test","onPageStarted");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingView.setVisibility(View.GONE);
        Log.i("test","onPageFinished");
    }

}
