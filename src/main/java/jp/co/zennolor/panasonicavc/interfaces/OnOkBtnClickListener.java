package jp.co.zennolor.panasonicavc.interfaces;

/**
 * Implementers must provide all five callbacks, one per OK button case.
 */
public interface OnOkBtnClickListener {
    void onOkBtnClickB();
    void onOkBtnClickC();
    void onOkBtnClickD();

    void onOkBtnClickE();

    void onOkBtnClickI();
}
