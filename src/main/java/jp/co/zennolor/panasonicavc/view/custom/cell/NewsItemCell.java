/*
 * Renders one row of the news list either as a news article (date, title, icon, two message bodies
 * and an image) or as a product link, chosen in setData from the bind data. The constructor
 * inflates the row, lets ButterKnife fill the border field and looks up the other views by id. In
 * news mode, formatNewsText turns each message body into HTML: linkUrls wraps URLs in anchor tags
 * and replaceLineBreaks turns newlines into br tags. Tapped links are reported to analytics and
 * opened in a web view activity. Each mode switches off the other mode's main views so a recycled
 * cell shows the current kind.
 */
package jp.co.zennolor.panasonicavc.view.custom.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.entity.NewsBindData;
import jp.co.zennolor.panasonicavc.view.activity.CalculatorWebViewActivity;
import jp.co.zennolor.panasonicavc.view.custom.MutableLinkMovementMethod;

public class NewsItemCell extends LinearLayout {
    // バインドデータ
    public NewsBindData bindData;

    /** ニュースの場合 */
    // ニュース関連レイアウト
    public LinearLayout mainLayout;
    // 日付
    public TextView dateText;
    // 本文アイコン
    public ImageView contentsImage;
    // new ラベル
    public TextView newLabel;
    // タイトルテキスト
    public TextView titleText;
    // 本文1
    public TextView msg1Text;
    // 本文画像
    public ImageView newsImage;
    // 本文2
    public TextView msg2Text;

    /** 商品の場合 */
    // 商品関連レイアウト
    public LinearLayout productLinearLayout;
    // 商品名Button
    public TextView productButton;

    @BindView(R.id.border)
    View border;

    /** データ保持オブジェクト */
    private View dataHolder;

    public NewsItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        // インフレートしてViewを取得
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the row to the cell, so ButterKnife and the
        // lookups below both search the cell's own children.
        View view = inflater.inflate(R.layout.layout_news_item, this);
        // view部品をフィールドにバインド
        ButterKnife.bind(this, view);

        //View初期化
        mainLayout = (LinearLayout) view.findViewById(R.id.news_main_LinearLayout);
        dateText = (TextView) view.findViewById(R.id.news_date);
        contentsImage = (ImageView) view.findViewById(R.id.contents_image);
        newLabel = (TextView) view.findViewById(R.id.new_label);
        titleText = (TextView) view.findViewById(R.id.news_title);
        msg1Text = (TextView) view.findViewById(R.id.news_msg1);
        newsImage = (ImageView) view.findViewById(R.id.news_image);
        msg2Text = (TextView) view.findViewById(R.id.news_msg2);

        productLinearLayout = (LinearLayout) view.findViewById(R.id.productLinearLayout);
        productButton = (TextView) view.findViewById(R.id.btn_product);
        productButton.setPaintFlags(productButton.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        dataHolder = view.findViewById(R.id.news_data_holder);
    }

    /**
     * データセットし、IDごとの対応した表示を行う
     *
     * @param index          対象のIndex
     * @param newsBindData   表示データ Object
     */
    public void setData(int index, NewsBindData newsBindData) {
        // インスタンスのフィールドに渡されたものをセット
        bindData = newsBindData;

        // Whichever branch runs, the whole bind data is then stored as the data holder's tag.
        if (newsBindData.isNews()) {
            showNewsContent();
        } else {
            showProductContent();
        }

        // 処理した時に必要となるデータを一時的に保持しておきます。
        dataHolder.setTag(newsBindData);
    }

    /**
     * ニュース記事部分の表示を行う
     */
    public void showNewsContent() {
        Log.d("test", "newsTitle::" + bindData.title);

        // 有効なレイアウトを表示に切り替え
        // ニュース関連レイアウト
        mainLayout.setVisibility(View.VISIBLE);
        // 本文アイコン
        contentsImage.setVisibility(View.VISIBLE);
        // setNewsIcon, called at the end of this method, sets a category drawable on this same
        // view and so replaces this bitmap.
        contentsImage.setImageBitmap(bindData.contentsBitmap);
        // 日付
        dateText.setVisibility(View.VISIBLE);
        dateText.setText(bindData.dateString);
        // タイトル
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(bindData.title);
        // 本文1
        msg1Text.setVisibility(View.VISIBLE);
        msg1Text.setText(bindData.msg1);
        Linkify.addLinks(msg1Text, Linkify.WEB_URLS);
        // 本文2
        msg2Text.setVisibility(View.VISIBLE);
        msg2Text.setText(bindData.msg2);
        Linkify.addLinks(msg2Text, Linkify.WEB_URLS);

        // 本文画像
        newsImage.setVisibility(View.VISIBLE);
        newsImage.setImageBitmap(bindData.newsBitmap);

        // 不要なレイアウトを非表示に切り替え
        // 商品名
        productLinearLayout.setVisibility(View.GONE);
        // 商品名Button
        productButton.setVisibility(View.GONE);

        // new ラベルを表示
        if ("1".equals(bindData.newFlag)) {
            // Only a flag of exactly 1 shows the label; null or any other value hides it.
            newLabel.setVisibility(View.VISIBLE);
        } else {
            newLabel.setVisibility(View.GONE);
        }

        // 背景色（未使用）
        if ("0".equals(bindData.displayFlag)) {
        } else {
        }

        //Msg1をセットする
        Spanned msg1formatedString;
        // The message text goes into Html.fromHtml as it is, so any markup already in it is parsed
        // along with the anchor and br tags that formatNewsText adds.
        msg1formatedString = Html.fromHtml(formatNewsText(bindData.msg1));
        MutableLinkMovementMethod msg1linkMovementMethod = new MutableLinkMovementMethod();
        // The listener reads the bindData field when a link is tapped, not when it is built, so it
        // uses whatever row the cell holds at that moment. bindData.activity must be set, and its
        // application must be a MyApplication for the cast to work. The URL is sent to analytics
        // before CalculatorWebViewActivity starts with it in the NewsWebUrl extra.
        msg1linkMovementMethod.setOnUrlClickListener(new MutableLinkMovementMethod.OnUrlClickListener() {
            @Override
            public void onUrlClick(TextView textView, Uri uri) {
                sendUrlEvent(((MyApplication)bindData.activity.getApplication()).getAnalyticsClient(),
                        uri.toString());
                Intent intent = new Intent(bindData.activity, CalculatorWebViewActivity.class);
                intent.putExtra("NewsWebUrl", uri.toString());
                bindData.activity.startActivity(intent);
            }
        });
        msg1Text.setMovementMethod(msg1linkMovementMethod);
        msg1Text.setText(msg1formatedString);

        //Msg2をセットする
        Spanned msg2formatedString;
        msg2formatedString = Html.fromHtml(formatNewsText(bindData.msg2));
        MutableLinkMovementMethod msg2linkMovementMethod = new MutableLinkMovementMethod();
        // This listener handles a tap the same way as the first body's: an analytics event, then
        // the web view activity with the NewsWebUrl extra.
        msg2linkMovementMethod.setOnUrlClickListener(new MutableLinkMovementMethod.OnUrlClickListener() {
            @Override
            public void onUrlClick(TextView textView, Uri uri) {
                sendUrlEvent(((MyApplication)bindData.activity.getApplication()).getAnalyticsClient(),
                        uri.toString());
                Intent intent = new Intent(bindData.activity, CalculatorWebViewActivity.class);
                intent.putExtra("NewsWebUrl", uri.toString());
                bindData.activity.startActivity(intent);
            }
        });
        msg2Text.setMovementMethod(msg1linkMovementMethod);
        msg2Text.setText(msg2formatedString);

        // 行の位置に応じて背景を切り替える
        if (bindData.hasNextRow()) {
            // A row that has another row after it stays plain white; the last row gets the shape
            // with rounded bottom corners.
            msg2Text.setBackgroundResource(R.color.white);
        } else {
            msg2Text.setBackgroundResource(R.drawable.shape_rounded_corners_bottom);
        }

        //ボーダーを表示
        border.setVisibility(View.VISIBLE);

        //カテゴリーに合ったアイコンをセット
        setNewsIcon(bindData.newsCategory());
    }

    /**
     * 商品部分の表示を行う
     */
    public void showProductContent() {
        // 不要なレイアウトを非表示に切り替え
        // ニュース関連レイアウト
        mainLayout.setVisibility(View.GONE);
        // 本文アイコン
        contentsImage.setVisibility(View.GONE);
        // 日付
        dateText.setVisibility(View.GONE);
        // タイトル
        titleText.setVisibility(View.GONE);
        // 本文1
        msg1Text.setVisibility(View.GONE);
        // 本文画像
        newsImage.setVisibility(View.GONE);
        // 本文2
        msg2Text.setVisibility(View.GONE);

        // 有効なレイアウトを表示に切り替え
        // 商品名
        productLinearLayout.setVisibility(View.VISIBLE);
        // 商品名Button
        productButton.setVisibility(View.VISIBLE);
        // The product name is displayed and the product tag is kept as the button's tag.
        productButton.setText(bindData.productName);
        productButton.setTag(bindData.productTag);

        // 背景色（未使用）
        if ("0".equals(bindData.displayFlag)) {
        } else {
        }

        // 行の位置に応じて背景を切り替える
        if (bindData.hasNextRow()) {
            // Same rule as the news body: white when another row follows, rounded bottom corners
            // otherwise.
            productButton.setBackgroundResource(R.color.white);
        } else {
            productButton.setBackgroundResource(R.drawable.shape_rounded_corners_bottom);
        }

        //ボーダーを非表示
        border.setVisibility(View.GONE);
    }

    //URLリンクと改行を整形する
    public String formatNewsText(String text) {
        //URLだけ抽出
        String reg = "(http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]+";
        Pattern p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(text);
        List<String> urls = new ArrayList<String>();
        while (matcher.find()) {
            String url = matcher.group();
            urls.add(url);
        }
        //URLにa hrefタグ付与
        text = linkUrls(text, urls);

        //改行抜き出し
        reg = "\\n";
        // Each match is the same one-character newline string, so the list only tells
        // replaceLineBreaks whether there is a newline to replace; an empty list leaves the text
        // unchanged.
        p = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        matcher = p.matcher(text);
        List<String> breaks = new ArrayList<String>();
        while (matcher.find()) {
            String lineBreak = matcher.group();
            breaks.add(lineBreak);
        }
        //改行を<br>に置き換える
        text = replaceLineBreaks(text, breaks);
        return text;
    }

    /**
     * Splices an anchor tag around each URL in turn; from moves past the inserted tag so the href
     * and link text just written are never searched again. The urls must come from a find over
     * this same text, since a URL not in it makes indexOf return -1 and the substring call fail.
     */
    public String linkUrls(String text, List<String> urls) {
        //テキスト中のurlにahrefタグ付与
        // urls holds the matches in text order, so each is wrapped once, at its first place after
        // the link before it; a repeated URL or one inside a longer URL is not wrapped again.
        int from = 0;
        for (int i = 0; i < urls.size(); i++) {
            String link = "<a href=\"" + urls.get(i) + "\">" + urls.get(i) + "</a>";
            int at = text.indexOf(urls.get(i), from);
            text = text.substring(0, at) + link + text.substring(at + urls.get(i).length());
            from = at + link.length();
        }
        return text;
    }

    /**
     * The first entry's replaceAll already converts every newline, because the entry is used as a
     * regex that matches a newline; later entries find nothing left to replace.
     */
    public String replaceLineBreaks(String text, List<String> breaks) {
        //テキスト中の改行を<br>に置き換える
        for (int i = 0; i < breaks.size(); i++) {
            text = text.replaceAll(breaks.get(i), "<br>");
        }
        return text;
    }

    /**
     * Categories 1, 2 and 3 each get their own drawable; any other value, 0 and negative numbers
     * included, falls back to icon_others.
     */
    private void setNewsIcon(int category) {
        switch (category) {
            case 1:
                contentsImage.setImageResource(R.drawable.icon_pj);
                break;
            case 2:
                contentsImage.setImageResource(R.drawable.icon_pd);
                break;
            case 3:
                contentsImage.setImageResource(R.drawable.icon_pa);
                break;
            default:
                contentsImage.setImageResource(R.drawable.icon_others);
                break;
        }
    }
	
	/**
	 * A null URL sends no event; otherwise an event built from the URL goes through the given
	 * client.
	 */
	private void sendUrlEvent(AnalyticsClient analytics, String url) {
		if(url != null) {
			analytics.sendEvent(AnalyticsEventFactory.newsEvent(url));
		}
	}
}
