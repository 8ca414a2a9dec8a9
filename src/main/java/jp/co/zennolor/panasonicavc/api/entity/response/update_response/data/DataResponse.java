/*
 * Gson target for the data object of the update reply, with one list per JSON key. No field has an
 * initializer, so an absent key leaves its list null, while a key sent as [] gives an empty list.
 * Callers must therefore null-check each list on its own. Every getter returns the field itself
 * with no copy or conversion, and the object has no setters, so the lists are filled only by Gson.
 */
package jp.co.zennolor.panasonicavc.api.entity.response.update_response.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.AccessoryResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.AccessorySpecResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.GroupImageResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.IconResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.NewsResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.PlaceResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.ProductResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.ProductSpecResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.ThumbnailResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.relation.ProductIconRelationResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.relation.ProductNewsRelationResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.relation.ProductSpecRelationResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction.AccessoryGroupResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction.BannerResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction.BgImageResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction.NewsIconResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction.PdfDownloadResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction.PlaceGroupResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.transaction.ProductGroupResponse;

public class DataResponse {

    /**
     * The JSON key differs from the field name, and SerializedName binds them. The field can be
     * renamed freely, but the annotation string must match the server's key exactly.
     */
    @SerializedName("list_category_image")
    private List<GroupImageResponse> groupImages;
    @SerializedName("m_news")
    private List<NewsResponse> news;
    /**
     * m_icon feeds icons, while m_news_icon further down feeds a separate list of a different
     * class.
     */
    @SerializedName("m_icon")
    private List<IconResponse> icons;
    @SerializedName("list_image")
    private List<ThumbnailResponse> thumbnails;
    /**
     * Rows under m_option become AccessoryResponse objects. The related keys m_option_pdf and
     * m_option_category below feed accessorySpecs and accessoryGroups.
     */
    @SerializedName("m_option")
    private List<AccessoryResponse> accessories;
    @SerializedName("m_option_pdf")
    private List<AccessorySpecResponse> accessorySpecs;
    @SerializedName("m_option_category")
    private List<AccessoryGroupResponse> accessoryGroups;
    /**
     * m_spec rows go to ProductSpecResponse, and r_product_spec on the next field goes to a
     * separate relation class, so the two keys must not be swapped.
     */
    @SerializedName("m_spec")
    private List<ProductSpecResponse> productSpecs;
    @SerializedName("r_product_spec")
    private List<ProductSpecRelationResponse> productSpecRelations;
    @SerializedName("m_product")
    private List<ProductResponse> products;
    /**
     * m_category is read into the product-group list, whereas m_place_category feeds placeGroups.
     * The shorter key is easy to confuse with the other one.
     */
    @SerializedName("m_category")
    private List<ProductGroupResponse> productGroups;
    @SerializedName("m_place_category")
    private List<PlaceGroupResponse> placeGroups;
    @SerializedName("m_place")
    private List<PlaceResponse> places;
    @SerializedName("m_news_icon")
    private List<NewsIconResponse> newsIcons;
    /**
     * Each r_product_* key is parsed into its own relation class under the relation package, apart
     * from the master lists.
     */
    @SerializedName("r_product_icon")
    private List<ProductIconRelationResponse> productIconRelations;
    @SerializedName("r_product_news")
    private List<ProductNewsRelationResponse> productNewsRelations;
    /**
     * This key is camelCase, unlike the snake_case keys around it, and it must keep the server's
     * exact spelling.
     */
    @SerializedName("pdfDownload")
    private List<PdfDownloadResponse> pdfDownloads;
    @SerializedName("banner")
    private List<BannerResponse> banners;
    /**
     * Gson skips JSON keys that have no matching field, so only android_bg_image reaches bgImages.
     */
    @SerializedName("android_bg_image")
    private List<BgImageResponse> bgImages;

    /**
     * The getters hand back the parsed list itself, so any change a caller makes to it is seen by
     * every later caller of the same object.
     */
    public List<GroupImageResponse> getGroupImages() {
        return groupImages;
    }

    public List<NewsResponse> getNews() {
        return news;
    }

    public List<IconResponse> getIcons() {
        return icons;
    }

    public List<ThumbnailResponse> getThumbnails() {
        return thumbnails;
    }

    public List<AccessoryResponse> getAccessories() {
        return accessories;
    }

    public List<AccessorySpecResponse> getAccessorySpecs() {
        return accessorySpecs;
    }

    public List<AccessoryGroupResponse> getAccessoryGroups() {
        return accessoryGroups;
    }

    public List<ProductSpecResponse> getProductSpecs() {
        return productSpecs;
    }

    public List<ProductSpecRelationResponse> getProductSpecRelations() {
        return productSpecRelations;
    }

    public List<ProductResponse> getProducts() {
        return products;
    }

    public List<ProductGroupResponse> getProductGroups() {
        return productGroups;
    }

    public List<PlaceGroupResponse> getPlaceGroups() {
        return placeGroups;
    }

    public List<PlaceResponse> getPlaces() {
        return places;
    }

    public List<NewsIconResponse> getNewsIcons() {
        return newsIcons;
    }

    public List<ProductIconRelationResponse> getProductIconRelations() {
        return productIconRelations;
    }

    public List<ProductNewsRelationResponse> getProductNewsRelations() {
        return productNewsRelations;
    }

    public List<PdfDownloadResponse> getPdfDownloads() {
        return pdfDownloads;
    }

    public List<BannerResponse> getBanners() {
        return banners;
    }

    public List<BgImageResponse> getBgImages() {
        return bgImages;
    }

}
