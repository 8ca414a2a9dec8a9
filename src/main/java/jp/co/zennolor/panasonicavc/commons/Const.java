/*
 * Holds mutable static settings: a retry limit of 3 and a default mode of 1.
 */
package jp.co.zennolor.panasonicavc.commons;

public class Const {
    public static int retryLimit = 3;
    public static int defaultMode = 1;  // 簡略 = 0、詳細 = 1

}
