package jp.co.zennolor.panasonicavc.entity;

/**
 * Each constructor sets the text fields it does not take to empty strings, not null.
 */
public class DownloadBindData {

    public int  kind;
    public String title;
    public String name;
    public String pdfUrl;
    public String arrowState;

    /**
     * Instantiates a new Download bind data.
     *
     * @param kind  種別
     * @param title 表示名
     * @param arrowState "down" / "up"
     */
    public DownloadBindData(int kind, String title, String arrowState) {
        this.kind = kind;
        this.title = title;
        this.arrowState = arrowState;
        name = "";
        pdfUrl = "";
    }

    /**
     * This form leaves kind at 0 and title empty, so isTitleEmpty() returns true for it.
     */
    public DownloadBindData(String name, String pdfUrl, String arrowState) {
        title = "";
        this.name = name;
        this.pdfUrl = pdfUrl;
        this.arrowState = arrowState;
    }

    /**
     * Sets arrow state.
     *
     * @param arrowState the arrow state
     */
    public void setArrowState(String arrowState) {
        this.arrowState = arrowState;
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
