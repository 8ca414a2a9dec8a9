/*
 * Stores the server's update data in the local SQLite database and fetches banner and background
 * images for the splash flow. The user row must be loaded or created first, since most save
 * methods read currentUser's update time: null or empty means plain inserts, otherwise each record
 * is updated by its key and inserted when no row matched, and a record carrying deleteFlag is
 * deleted instead. Each method that writes opens its own transaction and swallows SQLiteException,
 * rolling back only that batch. applyDataResponse then downloads banners one by one, then
 * background images, reporting progress and the end through the activity.
 */
package jp.co.zennolor.panasonicavc.model.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.api.ApiManager;
import jp.co.zennolor.panasonicavc.api.entity.response.SignupResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.DataResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.AccessoryResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.AccessorySpecResponse;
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
import jp.co.zennolor.panasonicavc.entity.BannerModelEntity;
import jp.co.zennolor.panasonicavc.entity.BgImageModelEntity;
import jp.co.zennolor.panasonicavc.entity.Icon;
import jp.co.zennolor.panasonicavc.entity.News;
import jp.co.zennolor.panasonicavc.entity.NewsIcon;
import jp.co.zennolor.panasonicavc.entity.User;
import jp.co.zennolor.panasonicavc.manager.LocalStorageImageUtil;
import jp.co.zennolor.panasonicavc.view.activity.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance holds one database handle and one activity for its whole life, plus the cached users
 * and the positions of the two image download chains.
 */
public class Splash {

    private SQLiteDatabase database;
    /**
     * Read by most save methods, so it must be set by loadUsers or createUserFromSignup before any
     * of them runs, or reading its update time throws; loadUsers leaves it null when the user
     * table is empty.
     */
    public User currentUser;
    /**
     * Null until the first loadUsers call; from then on that method returns this same list without
     * querying again.
     */
    private List<User> users;
    /**
     * Supplies the token that picks insert or update in saveUser, the application context for
     * files, and the download, progress and ready callbacks.
     */
    private SplashActivity activity;
    /**
     * Compared with each record's delete flag; a match deletes the row instead of writing it.
     */
    private final int deleteFlag = 1;
    /**
     * Index into banners of the download in flight; onComplete moves it on and sets it back to 0
     * when the chain ends.
     */
    private int bannerIndex = 0;
    /**
     * Index into bgImages of the download in flight; reset to 0 when the background chain ends.
     */
    private int bgImageIndex = 0;
    /**
     * Banner list from the last applyDataResponse that had any; downloadBanner reads it by
     * bannerIndex.
     */
    private List<BannerResponse> banners = null;
    /**
     * Null means no background pass should run; applyDataResponse sets it before the banner chain
     * starts, so the end of that chain can see it.
     */
    private List<BgImageResponse> bgImages = null;

    /**
     * clearAllTables is the only method that checks activity for null; every other use
     * dereferences it directly.
     */
    public Splash(SQLiteDatabase database, SplashActivity activity) {
        this.database = database;
        this.activity = activity;
    }


    /**
     * Reads every row of the user table once and keeps the list for later calls. On the first
     * load, currentUser ends up as the last row read. On later calls it is set to the first cached
     * entry, if there is one.
     */
    public List<User> loadUsers() {
        // Later calls skip the database, so rows written after the first call are not seen here.
        if (users != null) {
            if (!users.isEmpty()) {
                currentUser = users.get(0);
            }
            return users;
        }
        // The list is assigned before the query, so if the query fails this call returns null but
        // later calls return the empty list without retrying.
        users = new ArrayList<>();

        SQLiteCursor cursor = null;
        database.beginTransaction();
        try {
            // Only the query runs inside the transaction; rows are read from the cursor after
            // endTransaction.
            cursor = (SQLiteCursor) database.rawQuery("SELECT push_flg, token, up_date_time, test_mode_flg FROM user", new String[]{});
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            // Two separate User objects are built from each row, so currentUser is never the
            // instance stored in the list and changing one leaves the other as it was.
            currentUser = new User(cursor);
            users.add(new User(cursor));
        }
        return users;
    }

    /**
     * Inserts a user row when the activity has no token, otherwise overwrites the stored row with
     * currentUser's values; currentUser must be non-null.
     */
    public void saveUser() {
        ContentValues values = currentUser.toContentValues();

        database.beginTransaction();
        try {
            if (activity.token == null || activity.token.isEmpty()) {
                database.insert("user", "", values);
            } else {
                // The empty where clause applies the update to every row of the user table.
                database.update("user", values, "", new String[]{});
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds currentUser from the signup data plus fixed defaults for the push flag, update time
     * and test mode, then stores it; if any put throws, neither step happens. Whether saveUser
     * inserts or updates depends on the activity's token, not on this data.
     */
    public void createUserFromSignup(SignupResponse data) {
        try {
            JSONObject params = new JSONObject();
            params.put("push_flg", "");
            params.put("up_date_time", "20150101000000");
            params.put("test_mode_flg", "0");
            currentUser = new User(data, params);
            saveUser();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies product group records to m_category, keyed by kind and language. Example: kind 3
     * with language "en" and a delete flag of 1 removes rows where kind is "3" and language is
     * "en"; the same record without the flag updates those rows, or is inserted if none matched.
     */
    public void saveCategories(List<ProductGroupResponse> responses) {
        database.beginTransaction();
        try {
            for (ProductGroupResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_category",
                            "kind = ? AND language = ?",
                            new String[] {intToString(response.getKind()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    // An empty update time marks the first sync, where the table is filled by
                    // inserts alone without looking for existing rows.
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_category", "", values);
                    } else {
                        int rowsUpdated = database.update("m_category",
                                values,
                                "kind = ? AND language = ?",
                                new String[]{intToString(response.getKind()), response.getLanguage()});
                        // No row under this key yet, so the record is added, which turns the
                        // update into an insert-or-update.
                        if (rowsUpdated <= 0) {
                            database.insert("m_category", "", values);
                        }
                    }
                }
            }
            // Reached only when no SQLiteException was thrown; otherwise endTransaction rolls back
            // every record of the batch, not just the failing one.
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same flow as saveCategories, applied to m_option_category with the kind and language key.
     */
    public void saveOptionCategories(List<AccessoryGroupResponse> responses) {
        database.beginTransaction();
        try {
            for (AccessoryGroupResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_option_category",
                            "kind = ? AND language = ?",
                            new String[] {intToString(response.getKind()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_option_category", "", values);
                    } else {
                        int rowsUpdated = database.update("m_option_category", values,
                                "kind = ? AND language = ?",
                                new String[]{intToString(response.getKind()), response.getLanguage()});
                        if (rowsUpdated <= 0) {
                            database.insert("m_option_category", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same flow as saveCategories, applied to m_place_category with the kind and language key.
     */
    public void savePlaceCategories(List<PlaceGroupResponse> responses) {
        database.beginTransaction();
        try {
            for (PlaceGroupResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_place_category",
                            "kind = ? AND language = ?",
                            new String[] {intToString(response.getKind()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_place_category", "", values);
                    } else {
                        int rowsUpdated = database.update("m_place_category", values,
                                "kind = ? AND language = ?",
                                new String[]{intToString(response.getKind()), response.getLanguage()});
                        if (rowsUpdated <= 0) {
                            database.insert("m_place_category", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Upserts products keyed by id and language, and first clears each listed product's download
     * rows.
     */
    public void saveProducts(List<ProductResponse> responses) {
        database.beginTransaction();
        try {
            for (ProductResponse response : responses) {
                // Runs for every record, deleted or kept, before the flag is checked, so
                // m_download rows with a matching productId go either way. Its transaction nests
                // inside this one, so a rollback here also undoes it. Rows added by
                // savePdfDownloads survive only if that call comes after this one.
                deleteDownloads(intToString(response.getId()));
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_product",
                            "id = ? AND language = ?",
                            new String[] {intToString(response.getId()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_product", "", values);
                    } else {
                        int rowsUpdated = database.update("m_product", values,
                                "id = ? AND language = ?",
                                new String[]{intToString(response.getId()), response.getLanguage()});
                        if (rowsUpdated <= 0) {
                            database.insert("m_product", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies accessory records to m_option by id and language, in the saveCategories pattern.
     */
    public void saveOptions(List<AccessoryResponse> responses) {
        database.beginTransaction();
        try {
            for (AccessoryResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_option",
                            "id = ? AND language = ?",
                            new String[] {intToString(response.getId()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_option", "", values);
                    } else {
                        int rowsUpdated = database.update("m_option", values,
                                "id = ? AND language = ?",
                                new String[]{intToString(response.getId()), response.getLanguage()});
                        if (rowsUpdated <= 0) {
                            database.insert("m_option", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The key adds category to id and language, so one option can hold a row per category and
     * language, and a delete only removes the row of that category.
     */
    public void saveOptionPdfs(List<AccessorySpecResponse> responses) {
        database.beginTransaction();
        try {
            for (AccessorySpecResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_option_pdf",
                            "id = ? AND language = ? AND category = ?",
                            new String[] {
                                    intToString(response.getId()),
                                    response.getLanguage(),
                                    intToString(response.getCategory())});
                } else {

                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_option_pdf", "", values);
                    } else {
                        int rowsUpdated = database.update("m_option_pdf", values,
                                "id = ? AND language = ? AND category = ?",
                                new String[]{intToString(response.getId()), response.getLanguage(), intToString(response.getCategory())});
                        if (rowsUpdated <= 0) {
                            database.insert("m_option_pdf", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Upserts icons by id and language and asks the activity to download the icon image for each
     * kept record with a non-empty URL, on the first sync as well as later ones.
     */
    public void saveIcons(List<IconResponse> responses) {
        database.beginTransaction();
        try {
            for (IconResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_icon",
                            "id = ? AND language = ?",
                            new String[] {intToString(response.getId()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_icon", "", values);
                        // getUrl must not return null, since isEmpty is called on it; the request
                        // gets the id as a string, the URL and the language.
                        if (!response.getUrl().isEmpty()) {
                            activity.downloadIconImage(intToString(response.getId()), response.getUrl(), response.getLanguage());
                        }
                    } else {
                        int rowsUpdated = database.update("m_icon", values, "id = ? AND language = ?",
                                new String[]{intToString(response.getId()), response.getLanguage()});
                        if (rowsUpdated == 0) {
                            database.insert("m_icon", "", values);
                        }
                        // Runs whether the row was updated or newly inserted, so the image is
                        // fetched again on every later sync that lists the icon.
                        if (!response.getUrl().isEmpty()) {
                            activity.downloadIconImage(intToString(response.getId()), response.getUrl(), response.getLanguage());
                        }

                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes downloaded image bytes into the matching m_icon row. Indexes 1 and 2 must hold
     * Strings and index 4 a byte array; another type throws ClassCastException, which the
     * SQLiteException catch does not handle.
     */
    public void updateIconImage(List<?> data) {
        // Expects id at index 1, language at index 2 and the image bytes at index 4
        if (data.size() < 5) {
            // A list that is too short is ignored without touching the database; index 0 is never
            // read.
            return;
        }
        database.beginTransaction();
        try {
            SQLiteCursor iconCursor = (SQLiteCursor) database.rawQuery(
                    "SELECT id, icon_image, language, order_number FROM m_icon WHERE id = ? AND language = ? ",
                    new String[]{(String)data.get(1), (String)data.get(2)});
            // Each matching row gets the new bytes and is written back under the key the Icon
            // reports; no match means nothing is written.
            while (iconCursor.moveToNext()) {
                Icon icon = new Icon(iconCursor);
                icon.setImage((byte[]) data.get(4));
                ContentValues values = icon.toContentValues();
                database.update("m_icon", values, "id = ? AND language = ?", new String[]{icon.getIconId(), icon.getLanguage()});
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Relation rows are keyed by product id and icon id only, with no language in the key.
     */
    public void saveProductIconRelations(List<ProductIconRelationResponse> responses) {
        database.beginTransaction();
        try {
            for (ProductIconRelationResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("r_product_icon",
                            "product_id = ? AND icon_id = ?",
                            new String[] { intToString(response.getProductId()), intToString(response.getIconId())});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("r_product_icon", "", values);
                    } else {
                        int rowsUpdated = database.update("r_product_icon", values, "product_id = ? AND icon_id = ?",
                                new String[]{intToString(response.getProductId()), intToString(response.getIconId())});
                        if (rowsUpdated <= 0) {
                            database.insert("r_product_icon", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies product spec records to m_spec by id and language, in the saveCategories pattern.
     */
    public void saveSpecs(List<ProductSpecResponse> responses) {
        database.beginTransaction();
        try {
            for (ProductSpecResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_spec",
                            "id = ? AND language = ?",
                            new String[] {intToString(response.getId()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_spec", "", values);
                    } else {
                        int rowsUpdated = database.update("m_spec", values, "id = ? AND language = ?",
                                new String[] {intToString(response.getId()), response.getLanguage()});
                        if (rowsUpdated <= 0) {
                            database.insert("m_spec", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Keyed by product id and spec id, in the same way as saveProductIconRelations.
     */
    public void saveProductSpecRelations(List<ProductSpecRelationResponse> responses) {
        database.beginTransaction();
        try {
            for (ProductSpecRelationResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("r_product_spec",
                            "product_id = ? AND spec_id = ?",
                            new String[] { intToString(response.getProductId()), intToString(response.getSpecId())});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("r_product_spec", "", values);
                    } else {
                        int rowsUpdated = database.update("r_product_spec", values, "product_id = ? AND spec_id = ?",
                                new String[] { intToString(response.getProductId()), intToString(response.getSpecId())});
                        if (rowsUpdated <= 0) {
                            database.insert("r_product_spec", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies place records to m_place by id and language, in the saveCategories pattern.
     */
    public void savePlaces(List<PlaceResponse> responses) {
        database.beginTransaction();
        try {
            for (PlaceResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_place",
                            "id = ? AND language = ?",
                            new String[] {intToString(response.getId()), response.getLanguage()});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_place", "", values);
                    } else {
                        int rowsUpdated = database.update("m_place", values,
                                "id = ? AND language = ?",
                                new String[]{intToString(response.getId()), response.getLanguage()});
                        if (rowsUpdated <= 0) {
                            database.insert("m_place", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Upserts news keyed by id, category and language, and requests the news image for each kept
     * record with a non-empty URL.
     */
    public void saveNews(List<NewsResponse> responses) {
        database.beginTransaction();
        try {
            for (NewsResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_news",
                            "id = ? AND category = ? AND language = ?",
                            new String[] {
                            intToString(response.getId()),
                            intToString(response.getCategory()),
                            response.getLanguage()
                    });
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_news", "", values);
                        if (!response.getUrl().isEmpty()) {
                            // Arguments go as id, URL, language and category, all as strings;
                            // getUrl must not return null.
                            activity.downloadNewsImage(intToString(response.getId()), response.getUrl(), response.getLanguage(), intToString(response.getCategory()));
                        }
                    } else {
                        int rowsUpdated = database.update("m_news", values,
                                "id = ? AND category = ? AND language = ?",
                                new String[] { intToString(response.getId()), intToString(response.getCategory()), response.getLanguage()});
                        if (rowsUpdated == 0) {
                            database.insert("m_news", "", values);
                        }
                        // As in saveIcons, the image is requested again on every later sync that
                        // lists the record, updated or newly inserted.
                        if (!response.getUrl().isEmpty()) {
                            activity.downloadNewsImage(intToString(response.getId()), response.getUrl(), response.getLanguage(), intToString(response.getCategory()));
                        }

                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rebuilds each matching news row with the new image and writes it back; the casts at indexes
     * 1 to 4 throw on other types.
     */
    public void updateNewsImage(List<?> data) {
        // Expects id, language and category at indexes 1 to 3 and the image bytes at index 4
        if (data.size() < 5) {
            return;
        }
        database.beginTransaction();
        try {
            SQLiteCursor cursor = (SQLiteCursor) database.rawQuery(
                    "SELECT id, title, msg1, msg2, image, category, language, new, date, public_status_id  FROM m_news WHERE id = ? AND language = ? AND category = ? ",
                    new String[]{(String) data.get(1), (String) data.get(2), (String) data.get(3)});
            while (cursor.moveToNext()) {
                News news = new News(cursor);
                news.setImage((byte[]) data.get(4));
                ContentValues values = news.toContentValues();
                // The update key comes from the rebuilt News object, so it is the key read back
                // from the row.
                database.update("m_news", values, "id = ? AND language = ? AND category = ? ",
                        new String[]{news.getId(), news.getLanguage(), news.getCategory()});
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * News icons are keyed by category alone, so a delete removes every row of that category and
     * an update rewrites all of them.
     */
    public void saveNewsIcons(List<NewsIconResponse> responses) {
        database.beginTransaction();
        try {
            for (NewsIconResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("m_news_icon",
                            "category = ?",
                            new String[]{intToString(response.getCategory())});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("m_news_icon", "", values);
                        if (!response.getUrl().isEmpty()) {
                            activity.downloadNewsIcon(intToString(response.getCategory()), response.getUrl());
                        }
                    } else {
                        int rowsUpdated = database.update("m_news_icon", values, "category = ? ",
                                new String[]{intToString(response.getCategory())});
                        // Both branches request the icon when the URL is non-empty; they differ
                        // only in whether a row is inserted first.
                        if (rowsUpdated > 0) {
                            if (!response.getUrl().isEmpty()) {
                                activity.downloadNewsIcon(intToString(response.getCategory()), response.getUrl());
                            }
                        } else {
                            database.insert("m_news_icon", "", values);
                            if (!response.getUrl().isEmpty()) {
                                activity.downloadNewsIcon(intToString(response.getCategory()), response.getUrl());
                            }
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Only indexes 3 and 4 are read; the category must be a String and the image a byte array.
     */
    public void updateNewsIconImage(List<?> data) {
        // Expects the category at index 3 and the image bytes at index 4
        if (data.size() < 5) {
            return;
        }
        database.beginTransaction();
        try {
            SQLiteCursor iconCursor = (SQLiteCursor) database.rawQuery(
                    "SELECT category, icon_image FROM m_news_icon WHERE category = ? ",
                    new String[]{(String) data.get(3)});
            while (iconCursor.moveToNext()) {
                NewsIcon icon = new NewsIcon(iconCursor);
                icon.setImage((byte[]) data.get(4));
                ContentValues values = icon.toContentValues();
                database.update("m_news_icon", values, "category = ? ", new String[]{icon.getCategory()});
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Keyed by product id and news id; rows go to r_p_news.
     */
    public void saveProductNewsRelations(List<ProductNewsRelationResponse> responses) {
        database.beginTransaction();
        try {
            for (ProductNewsRelationResponse response : responses) {
                if (response.getDelFlg() == deleteFlag) {
                    database.delete("r_p_news",
                            "product_id = ? AND news_id = ?",
                            new String[] { intToString(response.getProductId()), intToString(response.getNewsId())});
                } else {
                    ContentValues values = response.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("r_p_news", "", values);
                    } else {
                        int rowsUpdated = database.update("r_p_news", values, "product_id = ? AND news_id = ?",
                                new String[] { intToString(response.getProductId()), intToString(response.getNewsId())});
                        if (rowsUpdated <= 0) {
                            database.insert("r_p_news", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Thumbnail records carry a combined id that parseThumbnail splits into the image_list key
     * columns; local jpg files are removed when a thumbnail is deleted or changed.
     */
    public void saveThumbnails(List<ThumbnailResponse> responses) {
        database.beginTransaction();
        try {
            for (ThumbnailResponse response : responses) {
                // The File is built before parsing rewrites the id, because the lists save the
                // thumbnail under the whole id. For example, "o_1_23_456" gives "o_1_23_456.jpg".
                File file = new File(activity.getApplicationContext().getFilesDir(), response.getId() + ".jpg");
                // parseThumbnail changes and returns the same object, so response and responseData
                // are one instance. Example: id "o_1_23_456" becomes id "456", type "o", category
                // "1" and kind "23".
                ThumbnailResponse responseData = parseThumbnail(response);
                if (responseData.getDelFlg() == deleteFlag) {
                    database.delete("image_list",
                            "id = ? AND type = ? AND category = ? AND kind = ? ",
                            new String[]{responseData.getId(), responseData.getType(), responseData.getCategory(), responseData.getKind()});
                    // A deleted thumbnail also loses its saved file, if there is one.
                    if (file.exists()) {
                        file.delete();
                    }
                } else {
                    ContentValues values = responseData.toContentValues();
                    if (currentUser.getUpdateTime() == null || currentUser.getUpdateTime().isEmpty()) {
                        database.insert("image_list", "", values);
                    } else {
                        int rowsUpdated = database.update("image_list", values,
                                "id = ? AND type = ? AND category = ? AND kind = ? ",
                                new String[]{responseData.getId(), responseData.getType(), responseData.getCategory(), responseData.getKind()});
                        // On later syncs the old file is removed whenever the record is listed,
                        // matched or not, so the image has to be fetched again; the first sync
                        // leaves files alone.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (rowsUpdated <= 0) {
                            database.insert("image_list", "", values);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts every record as a new m_download row with no delete flag or key check, so rows build
     * up across calls unless deleteDownloads or clearAllTables removes them first.
     */
    public void savePdfDownloads(List<PdfDownloadResponse> responses) {
        database.beginTransaction();
        try {
            for (PdfDownloadResponse response : responses) {
                ContentValues values = response.toContentValues();
                database.insert("m_download", "", values);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes all m_download rows of one product, matching the id as a string against the
     * productId column; when saveProducts calls it, this transaction nests inside that one.
     */
    public void deleteDownloads(String productId) {
        database.beginTransaction();
        try {
            database.delete("m_download", "productId = ?", new String[]{productId});
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Keeps the background list for later and starts the banner chain. Background images are
     * refreshed at the end of the banner chain, or at once when there are no banners. signalDataReady runs once for each empty list
     * here, and once more when a download chain ends.
     */
    public void applyDataResponse(DataResponse response) {
        // Trace: 2 banners and no backgrounds signal once here and once when the banner chain
        // ends. 2 banners and 3 backgrounds signal once, after the last background. No banners and
        // 3 backgrounds signal once, after the last background. No banners and no backgrounds
        // signal twice, here and in the final else.
        if (response.getBgImages() != null && response.getBgImages().size() > 0) {
            bgImages = response.getBgImages();
        } else {
            // The end of the banner chain reads this field to decide on a background pass, so
            // clearing it keeps a list from an earlier response from being downloaded again.
            bgImages = null;
            activity.signalDataReady();
        }
        if (response.getBanners() != null && response.getBanners().size() > 0) {
            banners = response.getBanners();
            refreshBanners();
        } else if (bgImages != null && bgImages.size() > 0) {
            // With no banners the background pass starts at once; the banners field keeps whatever
            // it held before.
            refreshBgImages();
        } else {
            activity.signalDataReady();
        }
    }

    /**
     * Order matters: image files are deleted while the model can still list the old banners, then
     * the rows are cleared, then the chain starts at bannerIndex.
     */
    private void refreshBanners() {
        deleteBannerImages();
        clearBanners();
        downloadBanner();
    }

    /**
     * Same order as refreshBanners, for background files, t_bg_image rows and the background
     * chain.
     */
    private void refreshBgImages() {
        deleteBgImageFiles();
        clearBgImages();
        downloadBgImage();
    }

    /**
     * Downloads banners one at a time, since each onComplete starts the next request. loadedCount
     * rises before each request and totalCount after each one ends, failed or not.
     */
    private void downloadBanner() {
        // banners must hold an entry at bannerIndex; the chain only starts on a non-empty list and
        // onComplete checks the size before going on.
        final BannerResponse banner = banners.get(bannerIndex);
        activity.loadedCount++;
        ApiManager.requestBitmap(banner.getImageUrl()).subscribe(new Observer<Bitmap>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                // A null bitmap is skipped; a row is added only when saveImage reports success, so
                // t_banner lists only banners whose file was written.
                if (bitmap != null) {
                    Context context = activity.getApplicationContext();
                    try {
                        if (LocalStorageImageUtil.saveImage(context, banner.getImageName(), bitmap)) {
                            insertBanner(banner);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            // An error moves the chain on as onComplete does.
            @Override
            public void onError(Throwable e) {
                onComplete();
            }

            @Override
            public void onComplete() {
                // Example with 2 banners: after the first, bannerIndex is 1 and the next download
                // starts; after the second it is 2, the chain stops, the index goes back to 0, and
                // the background pass or the ready signal follows.
                bannerIndex++;
                activity.totalCount++;
                if (banners.size() > bannerIndex) {
                    downloadBanner();
                } else {
                    bannerIndex = 0;
                    if (bgImages != null && bgImages.size() > 0) {
                        refreshBgImages();
                    } else {
                        activity.signalDataReady();
                    }
                }
            }
        });
    }

    /**
     * Background counterpart of downloadBanner, with the same counters and one request at a time;
     * its end always signals that data is ready.
     */
    private void downloadBgImage() {
        final BgImageResponse bgImage = bgImages.get(bgImageIndex);
        activity.loadedCount++;
        ApiManager.requestBitmap(bgImage.getUrl()).subscribe(new Observer<Bitmap>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                // The bitmap goes to saveImage as received, and a row enters t_bg_image only when
                // saving succeeded.
                Context context = activity.getApplicationContext();
                try {
                    if (LocalStorageImageUtil.saveImage(context, bgImage.getImageName(), bitmap)) {
                        insertBgImage(bgImage);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed download still advances the chain and counts toward totalCount, as
                // completion would.
                onComplete();
            }

            @Override
            public void onComplete() {
                bgImageIndex++;
                activity.totalCount++;
                if (bgImages.size() > bgImageIndex) {
                    downloadBgImage();
                } else {
                    // Reset so the next background pass starts from the first entry.
                    bgImageIndex = 0;
                    activity.signalDataReady();
                }
            }
        });
    }

    /**
     * The empty where clause deletes every row of t_banner.
     */
    private void clearBanners() {
        database.beginTransaction();
        try {
            database.delete("t_banner", "", new String[]{});
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The empty where clause deletes every row of t_bg_image.
     */
    private void clearBgImages() {
        database.beginTransaction();
        try {
            database.delete("t_bg_image", "", new String[]{});
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the stored banner image files under the names the model's entities give; a null list
     * means nothing is deleted.
     */
    private void deleteBannerImages() {
        Context context = activity.getApplicationContext();
        BannerModel model = new BannerModel(context);
        List<BannerModelEntity> entities = model.getAllBanners();
        if (entities == null) return;
        for (BannerModelEntity entity : entities) {
            LocalStorageImageUtil.deleteImage(context, entity.getImageName());
        }
    }

    /**
     * Deletes the stored background image files under the names the model's entities give; a null
     * list means nothing is deleted.
     */
    private void deleteBgImageFiles() {
        Context context = activity.getApplicationContext();
        BgImageModel model = new BgImageModel(context);
        List<BgImageModelEntity> entities = model.getAllBgImages();
        if (entities == null) return;
        for (BgImageModelEntity entity : entities) {
            LocalStorageImageUtil.deleteImage(context, entity.getImageName());
        }
    }

    /**
     * Empties all 21 content tables in one transaction. The user table is not among them, so the
     * stored user survives, and image files on disk are not touched.
     */
    public void clearAllTables() {
        database.beginTransaction();
        try {
            database.delete("m_category", "", new String[]{});
            database.delete("m_option_category", "", new String[]{});
            database.delete("m_place_category", "", new String[]{});
            database.delete("m_product", "", new String[]{});
            database.delete("m_option", "", new String[]{});
            database.delete("m_option_pdf", "", new String[]{});
            database.delete("m_icon", "", new String[]{});
            database.delete("r_product_icon", "", new String[]{});
            database.delete("m_spec", "", new String[]{});
            database.delete("r_product_spec", "", new String[]{});
            database.delete("m_place", "", new String[]{});
            database.delete("r_p_place", "", new String[]{});
            database.delete("m_news", "", new String[]{});
            database.delete("m_news_icon", "", new String[]{});
            database.delete("r_p_news", "", new String[]{});
            database.delete("image_list", "", new String[]{});
            database.delete("pdf", "", new String[]{});
            database.delete("favorite", "", new String[]{});
            database.delete("m_download", "", new String[]{});
            database.delete("t_banner", "", new String[]{});
            database.delete("t_bg_image", "", new String[]{});
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            // Placed in finally, so the activity is asked to update even when a delete failed and
            // the transaction rolled back.
            if (activity != null) {
                activity.requestUpdate();
            }
        }
    }

    /**
     * Selection arguments are strings, so int keys pass through here; 7 becomes "7".
     */
    private String intToString(int val) {
        return String.valueOf(val);
    }

    /**
     * Splits a combined thumbnail id into its parts in place and returns the same object.
     */
    private ThumbnailResponse parseThumbnail(ThumbnailResponse data) {
        // Ids look like <type>_<category>_<kind>_<id>
        Pattern p = Pattern.compile("^([op])_([\\d])_([\\d]*)_([\\d]*)$");
        // Category is a single digit while kind and id may be any run of digits, even empty.
        // "p_12_3_4" does not match, and a non-matching id leaves the record as it arrived, so its
        // raw id is used as the key.
        Matcher m = p.matcher(data.getId());
        if (m.find()) {
            data.setId(m.group(4));
            data.setType(m.group(1));
            data.setCategory(m.group(2));
            data.setKind(m.group(3));
        }
        return data;
    }

    /**
     * Adds one banner row in its own transaction; called from the download callback only after the
     * image file was saved.
     */
    private void insertBanner(BannerResponse data) {
        database.beginTransaction();
        try {
            ContentValues values = data.toContentValues();
            database.insert("t_banner", "", values);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Adds one background row in its own transaction; called from the download callback only after
     * the image file was saved.
     */
    private void insertBgImage(BgImageResponse data) {
        database.beginTransaction();
        try {
            ContentValues values = data.toContentValues();
            database.insert("t_bg_image", "", values);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }


}
