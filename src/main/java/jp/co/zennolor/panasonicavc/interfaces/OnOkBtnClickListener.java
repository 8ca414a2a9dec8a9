package jp.co.zennolor.panasonicavc.interfaces;

/**
 * Implementers must provide all five callbacks, one per button of the tab bar (home, favorite,
 * info) and the title bar (search, back).
 */
public interface OnOkBtnClickListener {
    void onFavoriteBtnClick();
    void onInfoBtnClick();
    void onSearchBtnClick();

    void onBackBtnClick();

    void onHomeBtnClick();
}
