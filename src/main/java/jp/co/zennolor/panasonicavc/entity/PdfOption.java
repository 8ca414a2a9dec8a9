package jp.co.zennolor.panasonicavc.entity;

import android.database.sqlite.SQLiteCursor;

/**
 * オプション製品PDFのインスタンス
 */
public class PdfOption {

    private String name;
    private String url;

    /**
     * Reads columns by position, in the order the m_option_pdf queries select them: 0 id,
     * 1 option_id, 2 name, 3 url, 4 language, 5 category, 6 order_number. Only name and url are
     * kept.
     */
    public PdfOption(SQLiteCursor c) {
        name = c.getString(2);
        url = c.getString(3);
    }

    /**
     * Same as getTitle.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }
}
