package jp.co.zennolor.panasonicavc.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.manager.LocalStorageImageUtil;
import jp.co.zennolor.panasonicavc.view.activity.ContentWebviewActivity;
import jp.co.zennolor.panasonicavc.view.activity.ProductDetailActivity;

/**
 * Shows one banner image from local storage and, on click, opens either a web page or a product
 * detail screen, chosen by the banner's type.
 */
public class BannerFragment extends Fragment {
    @BindView(R.id.banner_button)
    ImageButton bannerButton;

    /**
     * Fields start as empty strings and zero, so they keep these values when the fragment has no
     * arguments.
     */
    private String fileName = "";
    private String sendUrl = "";
    private String type = "";
    private String productDetail = "";
    private int deviceType = 0;
    private int productId = 0;

    /**
     * Creates a BannerFragment whose arguments hold the banner's settings.
     * @param fileName: file name of banner's image
     * @param sendUrl: sendUrl is url of banner
     * @param type: Banner type is Url or Product
     * @param deviceType: device type
     * @param productDetail: product detail
     * @param productId: product id
     * @return BannerFragment instance
     */
    public static BannerFragment newInstance(
        String fileName, String sendUrl, String type, int deviceType, String productDetail, int productId) {
        // The settings go into the arguments Bundle rather than fields, so they survive when the
        // system recreates the fragment. The keys must match those read in onCreate.
        Bundle args = new Bundle();
        args.putString("file_name", fileName);
        args.putString("send_url", sendUrl);
        args.putString("type", type);
        args.putInt("device_type", deviceType);
        args.putString("product_detail", productDetail);
        args.putInt("product_id", productId);

        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Values are read once here. Any key missing from the arguments is left to Bundle's
            // defaults.
            this.fileName = getArguments().getString("file_name");
            this.sendUrl = getArguments().getString("send_url");
            this.type = getArguments().getString("type");
            this.deviceType = getArguments().getInt("device_type");
            this.productDetail = getArguments().getString("product_detail");
            this.productId = getArguments().getInt("product_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the resource layout
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        ButterKnife.bind(this, view);
        // The image is loaded with the application context rather than the activity.
        Context context = getActivity().getApplicationContext();

        //Get banner image from local storage
        bannerButton.setImageBitmap(LocalStorageImageUtil.loadImage(context, fileName));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // bannerButton is null if no view was ever created. Clearing the bitmap and background
        // drops the button's hold on the loaded image.
        if (bannerButton != null) {
            bannerButton.setImageBitmap(null);
            bannerButton.setBackground(null);
        }
    }

    /**
     * This function will open the banner's web view or detail screen
     * on click the banner place
     */
    @OnClick(R.id.banner_button)
    void onClickBannerButton() {
        // Send an analytics event when selecting the banner
        AnalyticsClient analyticsClient = ((MyApplication) getActivity().getApplication()).getAnalyticsClient();

        // Type is matched case-sensitively against "URL" and "PRODUCT". Any other value makes the
        // click do nothing, not even send an analytics event.
        if (this.type.equals("URL")) {
            analyticsClient.sendEvent(AnalyticsEventFactory.bannerUrlEvent(this.sendUrl));
            Intent intent = new Intent(getActivity(), ContentWebviewActivity.class);
            intent.putExtra("send_url", this.sendUrl);
            startActivity(intent);
        } else if (this.type.equals("PRODUCT")) {
            // productId is used only for the analytics event. The detail screen gets the device
            // type and detail text instead.
            analyticsClient.sendEvent(AnalyticsEventFactory.productsBannerEvent(this.deviceType, this.productId));

            // If the banner type is 'product', open product detail screen to display
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("device_type", this.deviceType);
            // The detail text is passed under the extra key "html", not "product_detail".
            intent.putExtra("html", this.productDetail);
            startActivity(intent);
        }
    }
}
