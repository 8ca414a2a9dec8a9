/*
 * Builds an Intent that opens a PDF at a URL. It is a system ACTION_VIEW intent when an installed
 * app can handle it, and otherwise an intent for the in-app DrivePdfPreviewActivity.
 */
package jp.co.zennolor.panasonicavc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import jp.co.zennolor.panasonicavc.view.activity.DrivePdfPreviewActivity;

public class PdfIntentFactory {
    public static Intent createPdfIntent(Context context, String url) {
        Intent intent = createViewIntent(url);
        // resolveActivity returns null when no installed activity matches, which selects the
        // in-app preview.
        return intent.resolveActivity(context.getPackageManager()) != null
             ? intent
             : createPdfPreviewIntent(context, url);
    }

    private static Intent createPdfPreviewIntent(Context context, String url) {
        return DrivePdfPreviewActivity.newIntent(context, url);
    }

    private static Intent createViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Lollipop the intent carries the PDF MIME type along with the URI; before that only
        // the URI is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setDataAndType(Uri.parse(url), "application/pdf");
        } else {
            intent.setData(Uri.parse(url));
        }
        return intent;
    }
}
