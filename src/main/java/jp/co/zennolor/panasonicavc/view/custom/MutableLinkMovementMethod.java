/*
 * Lets the owner intercept taps on URL spans through a listener, while other clickable spans still
 * run their own onClick. Touch coordinates are turned into a character offset in the TextView's
 * layout. A press on a link selects its text and a release on it fires the link. Touches elsewhere
 * clear the selection and fall back to LinkMovementMethod.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MutableLinkMovementMethod extends LinkMovementMethod{

    public interface OnUrlClickListener{
        void onUrlClick(TextView widget, Uri uri);
    }

    /**
     * When null, URL spans are handled like any other clickable span, through their own onClick.
     */
    MutableLinkMovementMethod.OnUrlClickListener urlClickListener = null;

    /**
     * urlを押下時の設定
     * @param listener 設定したいリスナー
     */
    public void setOnUrlClickListener(MutableLinkMovementMethod.OnUrlClickListener listener){
        urlClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll. For example, a tap at x=50 with left padding 10 and scrollX 30 lands at
            // layout x=70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range returns every span covering that offset. When spans overlap,
            // only the first one is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Only a URLSpan goes to the listener, and its URL string is parsed into a Uri
                    // as it stands.
                    if (link[0] instanceof URLSpan && urlClickListener != null) {
                        String url = ((URLSpan) link[0]).getURL();
                        Uri uri = Uri.parse(url);
                        urlClickListener.onUrlClick(widget, uri);
                    }else{
                        link[0].onClick(widget);
                    }
                } else if(action == MotionEvent.ACTION_DOWN) {
                    // Highlights the link text on press to give touch feedback before the release.
                    Selection.setSelection(buffer,buffer.getSpanStart(link[0]),buffer.getSpanEnd(link[0]));
                }
                // Consumes the event so the superclass does not also act on the link.
                return true;
            }
            else {
                // Clears any selection left by an earlier press, then falls through to the default
                // handling.
                Selection.removeSelection(buffer);
                // Touch was outside clickable area.
            }
        }
        // MOVE, CANCEL and all other actions go straight to LinkMovementMethod.
        return super.onTouchEvent(widget, buffer, event);
    }

}
