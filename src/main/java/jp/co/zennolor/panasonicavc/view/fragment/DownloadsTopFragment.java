/*
 * Shows the top download menu: back finishes the activity, seven buttons switch the host
 * DownloadsActivity to tabs 1 through 7, and two buttons open ContentWebviewActivity on URLs read
 * from string resources.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.activity.ContentWebviewActivity;
import jp.co.zennolor.panasonicavc.view.activity.DownloadsActivity;

public class DownloadsTopFragment extends Fragment {
    /**
     * Set from string resources when ButterKnife.bind runs in onCreateView, so both are null
     * before that.
     */
    @BindString(R.string.url_operating_instructions) String urlOperatingInstructions;
    @BindString(R.string.url_service_support) String urlServiceSupport;

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only the back key's ACTION_DOWN is consumed, and its matching ACTION_UP returns
            // false.
            if ((keyCode==KeyEvent.KEYCODE_BACK)&&(event.getAction()==KeyEvent.ACTION_DOWN)) {
                // Finishing leaves the downloads screen, unlike the list fragment's back key,
                // which returns to tab 0.
                getActivity().finish();
                handled = true;
            }
            return handled;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_downloads_top, container, false);
        ButterKnife.bind(this, rootView);

        // keyboard control
        rootView.setFocusableInTouchMode(true);
        // The root must be focusable and focused, or key events never reach keyListener.
        rootView.requestFocus();
        rootView.setOnKeyListener(keyListener);

        return rootView;
    }

    /**
     * These indices must match the tabs DownloadsActivity.showTab knows; the list fragment's back
     * key returns with index 0.
     */
    @OnClick(R.id.projector_catalogs_button)
    void onClickProjectorCatalogs() {
        showDownloadsTab(1);
    }

    @OnClick(R.id.projector_spec_button)
    void onClickProjectorSpec() {
        showDownloadsTab(2);
    }

    @OnClick(R.id.projector_operating_button)
    void onClickProjectorOperating() {
        showDownloadsTab(3);
    }

    @OnClick(R.id.prodisplay_catalogs_button)
    void onClickProdisplayCatalogs() {
        showDownloadsTab(4);
    }

    @OnClick(R.id.prodisplay_spec_button)
    void onClickProdisplaySpec() {
        showDownloadsTab(5);
    }

    @OnClick(R.id.prodisplay_operating_button)
    void onClickProdisplayOperating() {
        showDownloadsTab(6);
    }

    @OnClick(R.id.proay_catalogs_button)
    void onClickProayCatalogs() {
        showDownloadsTab(7);
    }

    @OnClick(R.id.proay_operating_button)
    void onClickProayOperating() {
        Context context = getActivity().getApplicationContext();
        Intent intent = new Intent(context, ContentWebviewActivity.class);
        // "send_url" is the same extra key the banner fragment uses to start
        // ContentWebviewActivity.
        intent.putExtra("send_url", urlOperatingInstructions);
        startActivity(intent);
    }

    @OnClick(R.id.proay_service_button)
    void onClickProayService() {
        Context context = getActivity().getApplicationContext();
        Intent intent = new Intent(context, ContentWebviewActivity.class);
        intent.putExtra("send_url", urlServiceSupport);
        startActivity(intent);
    }

    /**
     * Skips the switch when getActivity() returns null, and the cast expects the host to be a
     * DownloadsActivity.
     */
    private void showDownloadsTab(int tabIndex) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            ((DownloadsActivity) activity).showTab(tabIndex);
        }
    }
}
