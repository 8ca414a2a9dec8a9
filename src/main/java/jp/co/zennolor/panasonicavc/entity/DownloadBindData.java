package jp.co.zennolor.panasonicavc.entity;

/**
 * Each constructor sets the text fields it does not take to empty strings, not null.
 */
public class DownloadBindData {

    public int  kind;
    public String title;
    public String name;
    public String pdfUrl;
    public String url;

    /**
     * Instantiates a new Download bind data.
     *
     * @param kind  種別
     * @param title 表示名
     * @param url   リンク先
     */
    public DownloadBindData(int kind, String title, String url) {
        this.kind = kind;
        this.title = title;
        this.url = url;
        name = "";
        pdfUrl = "";
    }

    /**
     * This form leaves kind at 0 and title empty, so isTitleEmpty() returns true for it.
     */
    public DownloadBindData(String name, String pdfUrl, String url) {
        title = "";
        this.name = name;
        this.pdfUrl = pdfUrl;
        this.url = url;
    }

    /**
     * Sets url.
     *
     * @param url the url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Is title empty boolean.
     *
     * @return the boolean
     */
    public boolean isTitleEmpty() {
        if ("".equals(title)) {
            return true;
        } else {
            return false;
        }
    }

}
