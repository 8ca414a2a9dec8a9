/*
 * Builds the AnalyticsEvent values the app sends, each as category, action and label with a null
 * value. Product events take a numeric product type, which categoryForId turns into a category
 * name, and use the model as the label. Link events go through urlEvent with the fixed action
 * "url". PD catalog links add a locale suffix from localeSuffix.
 */
package jp.co.zennolor.panasonicavc.analytics;

public final class AnalyticsEventFactory {
    /**
     * Chooses which regional catalog a PD link event names; localeSuffix turns it into the text
     * shown in parentheses.
     */
    public enum CatalogLocale {
        Global,
        US
    }

    /**
     * Product events share one shape: the category comes from the product type, the action names
     * what the user did, and the label is the model, e.g. type 2 with model "X" gives ("display",
     * "detail", "X").
     */
    public static AnalyticsEvent detailEvent(int productType, String productModel) {
        String category = categoryForId(productType);
        return new AnalyticsEvent(category, "detail", productModel, null);
    }

    public static AnalyticsEvent catalogViewEvent(int productType, String productModel) {
        String category = categoryForId(productType);
        return new AnalyticsEvent(category, "view_catalog", productModel, null);
    }

    public static AnalyticsEvent catalogDownloadEvent(int productType, String productModel) {
        String category = categoryForId(productType);
        return new AnalyticsEvent(category, "download_catalog", productModel, null);
    }

    public static AnalyticsEvent specsViewEvent(int productType, String productModel) {
        String category = categoryForId(productType);
        return new AnalyticsEvent(category, "view_specs", productModel, null);
    }

    public static AnalyticsEvent specsDownloadEvent(int productType, String productModel) {
        String category = categoryForId(productType);
        return new AnalyticsEvent(category, "download_specs", productModel, null);
    }

    public static AnalyticsEvent operatingViewEvent(int productType, String productModel) {
        String category = categoryForId(productType);
        return new AnalyticsEvent(category, "view_operating", productModel, null);
    }

    public static AnalyticsEvent operatingDownloadEvent(int productType, String productModel) {
        String category = categoryForId(productType);
        return new AnalyticsEvent(category, "download_operating", productModel, null);
    }

    public static AnalyticsEvent productsBannerEvent(int productType, int bannerNumber) {
        String category = categoryForId(productType);
        // The label joins the product category and the banner index, e.g. type 1 and banner 3 give
        // "projector:3", while the category itself is always "banner".
        String label = category + ":" + bannerNumber;
        return new AnalyticsEvent("banner", "products", label, null);
    }

    public static AnalyticsEvent bannerUrlEvent(String url) {
        return new AnalyticsEvent("banner", "url", url, null);
    }

    public static AnalyticsEvent faqEvent() {
        // The literal "av" matches what categoryForId returns for type 3.
        return urlEvent("av", "FAQ & Handbooks");
    }

    public static AnalyticsEvent throwDistanceCalculatorEvent() {
        // Type 1 maps to "projector", so this yields ("projector", "url", "Throw Distance
        // Calculator").
        return urlEvent(categoryForId(1), "Throw Distance Calculator");
    }

    public static AnalyticsEvent videoWallConfiguratorEvent() {
        // Type 2 maps to "display".
        return urlEvent(categoryForId(2), "Video wall Configurator");
    }

    public static AnalyticsEvent projectorCaseStudiesEvent() {
        return urlEvent("projector", "Case Studies");
    }

    public static AnalyticsEvent displayCaseStudiesEvent() {
        return urlEvent("display", "Case Studies");
    }

    public static AnalyticsEvent newsEvent(String label) {
        return urlEvent("news", label);
    }

    public static AnalyticsEvent pjLineupCatalogEvent() {
        return urlEvent("PJ Catalog", "Lineup Catalog");
    }

    public static AnalyticsEvent pjQuickReferenceEvent() {
        return urlEvent("PJ Catalog", "Quick Reference");
    }

    public static AnalyticsEvent pdLineupCatalogEvent(CatalogLocale locale) {
        // CatalogLocale.US gives the label "Lineup Catalog (US)" and Global gives "Lineup Catalog
        // (G)".
        return urlEvent("PD Catalog", "Lineup Catalog (" + localeSuffix(locale) + ")");
    }

    public static AnalyticsEvent pdQuickReferenceEvent(CatalogLocale locale) {
        return urlEvent("PD Catalog", "Quick Reference (" + localeSuffix(locale) + ")");
    }

    public static AnalyticsEvent proavProductLineupEvent() {
        return urlEvent("ProAV Catalog", "Product Lineup");
    }

    public static AnalyticsEvent proavSystemLineupEvent() {
        return urlEvent("ProAV Catalog", "System Lineup");
    }

    /**
     * Every link event uses action "url" and no value, and differs only in category and label.
     */
    private static AnalyticsEvent urlEvent(String category, String label) {
        return new AnalyticsEvent(category, "url", label, null);
    }

    /**
     * Any type other than 1, 2 or 3, including 0 and negative values, falls into "others", so an
     * unknown type never throws.
     */
    private static String categoryForId(int productType) {
        switch (productType) {
            case 1:
                return "projector";
            case 2:
                return "display";
            case 3:
                return "av";
            default:
                return "others";
        }
    }

    /**
     * A null locale makes this switch throw NullPointerException. The default branch is reached
     * only for an enum constant that has no case here.
     */
    private static String localeSuffix(CatalogLocale locale) {
        switch (locale) {
            case US:
                return "US";
            case Global:
                return "G";
            default:
                return "";
        }
    }
}
