/*
 * Supplies the fixed screen names reported to analytics, one static method per screen, each
 * returning a new AnalyticsScreen. Names are lowercase with underscores and nest by section: a
 * section name such as "projector" is extended with "_list", "_detail" or "_option". File-download
 * screens start with "filedl", followed by the product line and the kind of document.
 */
package jp.co.zennolor.panasonicavc.analytics;

public final class AnalyticsScreenFactory {
    /**
     * Each string here is exactly what AnalyticsClient.setScreenName passes to the tracker, so
     * editing one changes the name reported for every caller.
     */
    public static AnalyticsScreen homeScreen() {
        return new AnalyticsScreen("home");
    }

    public static AnalyticsScreen projectorScreen() {
        return new AnalyticsScreen("projector");
    }

    public static AnalyticsScreen projectorListScreen() {
        return new AnalyticsScreen("projector_list");
    }

    public static AnalyticsScreen projectorDetailScreen() {
        return new AnalyticsScreen("projector_detail");
    }

    public static AnalyticsScreen projectorOptionScreen() {
        return new AnalyticsScreen("projector_option");
    }

    public static AnalyticsScreen displayScreen() {
        return new AnalyticsScreen("display");
    }

    public static AnalyticsScreen displayListScreen() {
        return new AnalyticsScreen("display_list");
    }

    public static AnalyticsScreen displayDetailScreen() {
        return new AnalyticsScreen("display_detail");
    }

    public static AnalyticsScreen displayOptionScreen() {
        return new AnalyticsScreen("display_option");
    }

    /**
     * Pro AV has list and detail screens but no option screen, unlike projector and display.
     */
    public static AnalyticsScreen proavScreen() {
        return new AnalyticsScreen("proav");
    }

    public static AnalyticsScreen proavListScreen() {
        return new AnalyticsScreen("proav_list");
    }

    public static AnalyticsScreen proavDetailScreen() {
        return new AnalyticsScreen("proav_detail");
    }

    /**
     * Search, terms, favorite and news are top-level screens with no section prefix.
     */
    public static AnalyticsScreen searchScreen() {
        return new AnalyticsScreen("search");
    }

    public static AnalyticsScreen termsScreen() {
        return new AnalyticsScreen("terms");
    }

    public static AnalyticsScreen favoriteScreen() {
        return new AnalyticsScreen("favorite");
    }

    public static AnalyticsScreen newsScreen() {
        return new AnalyticsScreen("news");
    }

    public static AnalyticsScreen filedlScreen() {
        return new AnalyticsScreen("filedl");
    }

    /**
     * Download screens combine the pj or pd product line with catalog, spec or operating; proav
     * has only a catalog screen.
     */
    public static AnalyticsScreen filedlPjCatalogScreen() {
        return new AnalyticsScreen("filedl_pj_catalog");
    }

    public static AnalyticsScreen filedlPjSpecScreen() {
        return new AnalyticsScreen("filedl_pj_spec");
    }

    public static AnalyticsScreen filedlPjOperatingScreen() {
        return new AnalyticsScreen("filedl_pj_operating");
    }

    public static AnalyticsScreen filedlPdCatalogScreen() {
        return new AnalyticsScreen("filedl_pd_catalog");
    }

    public static AnalyticsScreen filedlPdSpecScreen() {
        return new AnalyticsScreen("filedl_pd_spec");
    }

    public static AnalyticsScreen filedlPdOperatingScreen() {
        return new AnalyticsScreen("filedl_pd_operating");
    }

    public static AnalyticsScreen filedlProavCatalogScreen() {
        return new AnalyticsScreen("filedl_proav_catalog");
    }
}
