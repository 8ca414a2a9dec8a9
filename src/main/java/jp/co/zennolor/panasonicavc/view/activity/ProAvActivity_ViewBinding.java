/*
 * Connects ProAvActivity's annotated fields and click handlers to the views of an inflated layout.
 * The constructor binds the base class's views first. It then fills the title, banner and image
 * button fields and gives each of the three buttons a debouncing click listener. Last, it reads
 * the header title string from resources. Each clicked view is also kept in its own field.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.BannerLayout;

public class ProAvActivity_ViewBinding extends ProductBaseActivity_ViewBinding {
    private ProAvActivity target;
    private View proavButtonView;
    private View productButtonView;
    private View faqButtonView;

    public ProAvActivity_ViewBinding(ProAvActivity target, View source) {
        super(target, source);

        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);
        // findRequiredView fails with an error quoting this description when the id is missing;
        // castView then checks the view is an ImageButton.
        View view = Utils.findRequiredView(source, R.id.proav_button, "field 'proavButton' and method 'onClickProav'");
        target.proavButton = Utils.castView(view, R.id.proav_button, "field 'proavButton'", ImageButton.class);
        proavButtonView = view;
        // The debouncing listener drops clicks that arrive before the main thread has handled the
        // previous one, so a quick double tap calls onClickProav once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProav();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_product, "method 'onClickProduct'");
        productButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProduct();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_faq, "method 'onClickFaq'");
        faqButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFaq();
            }
        });

        Resources res = source.getContext().getResources();
        // Reads the same string resource that @BindString names in the activity.
        target.headerTitle = res.getString(R.string.title_activity_pro_av);
    }
}
