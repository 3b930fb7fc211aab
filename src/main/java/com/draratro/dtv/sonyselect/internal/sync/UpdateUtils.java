package com.draratro.dtv.sonyselect.internal.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.draratro.dtv.sonyselect.api.content.Contract.ContentUri;
import com.draratro.dtv.sonyselect.api.content.ItemHandler;
import com.draratro.dtv.sonyselect.internal.net.SyncInfo;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories.Category;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories.Items.Item;
import com.draratro.dtv.sonyselect.internal.net.TransportModel.Categories.Items.ItemDetail;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UpdateUtils Class
 * Util class for update of the database
 */
public class UpdateUtils {
    private static final String LOG_TAG = UpdateUtils.class.getName();

    private final ContentValueBuilder mSyncServerUtil;
    private final ContentResolver mResolver;

    /**
     * These are the reset values that initializeMaxAgeAndEtag writes to the categories row and to
     * the list rows.
     */
    private static final String INITIALIZE_ETAG = "";
    private static final int INITIALIZE_MAX_AGE = 0;
    /**
     * List ids taken from insert URIs are parsed as decimal numbers.
     */
    private static final int INSERT_ITEM_LIST_ID_RADIX = 10;
    /**
     * Constructor
     *
     * @param resolver resolver of ContentProvider
     */
    public UpdateUtils(ContentResolver resolver) {
        mSyncServerUtil = new ContentValueBuilder();
        mResolver = resolver;
    }

    /**
     * Initialize max-age and e-tag for categories
     *
     * @param xApiKey x-api-key
     */
    private void initializeMaxAgeAndEtagForCategories(String xApiKey) {
        ContentValues maxAgeAndEtagValue = new ContentValues();
        maxAgeAndEtagValue.put("categoriesMaxAge", INITIALIZE_MAX_AGE);
        maxAgeAndEtagValue.put("categoriesEtag", INITIALIZE_ETAG);
        Uri uri = ContentUri.buildCategoriesWithNameUri(xApiKey);
        // Only an existing categories row is updated; nothing is inserted when no row exists.
        mResolver.update(uri, maxAgeAndEtagValue, null, null);
    }

    /**
     * Initialize max-age and e-tag for the list of categories
     *
     * @param xApiKey x-api-key
     */
    private void initializeMaxAgeAndEtagForList(String xApiKey) {
        ContentValues maxAgeAndEtagValue = new ContentValues();
        maxAgeAndEtagValue.put("max_age", INITIALIZE_MAX_AGE);
        maxAgeAndEtagValue.put("etag", INITIALIZE_ETAG);
        Uri uri = ContentUri.buildGenericListUri(xApiKey);
        mResolver.update(uri, maxAgeAndEtagValue, null, null);
    }

    /**
     * Insert Items
     *  @param xApiKey x-api-key
     * @param id      Parent list ID of items to insert
     * @param items   Items transport model
     * @param handlers Map of {@code ItemHandler} instances
     */
    private void insertItems(String xApiKey, String id,
                             List<Item> items, Map<String, ItemHandler> handlers) throws IOException {
        // An empty id, which updateChangedList returns when its insert yields no URI, skips item
        // insertion.
        if (Utils.isAnyEmpty(xApiKey, id) || Utils.isEmpty(items)) {
            return;
        }

        // The id must be a decimal number; a non-numeric value throws NumberFormatException.
        Uri uri = ContentUri.buildItemsForListUri(xApiKey, Long.valueOf(id, INSERT_ITEM_LIST_ID_RADIX));
        ContentValues[] values = mSyncServerUtil.buildForItems(handlers, items);
        mResolver.bulkInsert(uri, values);
    }

    /**
     * Remove deleted lists
     *
     * @param xApiKey x-api-key
     * @param oldSyncedLists  Map of lists synced previously
     */
    private void removeDeletedLists(String xApiKey, Map<String, SyncInfo> oldSyncedLists) {
        if (Utils.isAnyEmpty(xApiKey) || oldSyncedLists == null) {
            return;
        }
        // Every key left in the map is deleted, so callers must pass only keys that are absent
        // from the current response.
        Uri uri = ContentUri.buildGenericListUri(xApiKey);
        for (Map.Entry<String, SyncInfo> entry : oldSyncedLists.entrySet()) {
            String[] args = new String[] {entry.getKey()};
            mResolver.delete(uri, "key=?", args);
        }
    }

    /**
     * Update changed list
     *
     * @param xApiKey x-api-key
     * @param list list Category transport model
     * @param order Order index of list in the parent list container
     * @return id of inserted list
     */
    private String updateChangedList(String xApiKey, Category list, int order) {
        if (Utils.isAnyEmpty(xApiKey) || list == null) {
            return "";
        }

        ContentValues contentValues = mSyncServerUtil.buildForList(list, order);

        // Delete-then-insert gives the list a new row id, so its items are inserted fresh under
        // that id rather than updated.
        Uri uri = ContentUri.buildListWithKeyUri(xApiKey, list.getKey());
        if (uri != null) {
            mResolver.delete(uri, null, null);
        }

        uri = ContentUri.buildGenericListUri(xApiKey);
        uri = mResolver.insert(uri, contentValues);
        if (uri != null) {
            // The last path segment of the returned URI is the new row id.
            return uri.getLastPathSegment();
        }
        return "";
    }

    /**
     * Update list
     *  @param xApiKey x-api-key
     * @param lists List of Category transport models
     * @param oldSyncedLists Map of lists synced previously
     * @param handlers Map of {@code ItemHandler} instances
     */
    private void updateLists(String xApiKey, List<Category> lists,
                             Map<String, SyncInfo> oldSyncedLists, Map<String, ItemHandler> handlers) throws IOException {
        if (Utils.isAnyEmpty(xApiKey) || lists == null) {
            return;
        }

        // The map is copied so the caller's map is left untouched. oldSyncedLists must not be
        // null, because the HashMap copy constructor throws on null. Each list still sent is
        // removed from the copy, leaving only the vanished lists for deletion.
        Map<String, SyncInfo> copiedOldSyncedLists = new HashMap<>(oldSyncedLists);
        for (Category list : lists) {
            if (list.isModified()) {
                String id = updateChangedList(xApiKey, list, list.getOrder());
                // A modified list without an items block is replaced, but no items are inserted
                // for it.
                if (list.getItems() != null) {
                    insertItems(xApiKey, id, list.getItems().getItems(), handlers);
                }
            } else {
                updateUnchangedListOrder(xApiKey, list, list.getOrder());
            }
            copiedOldSyncedLists.remove(list.getKey());
        }
        removeDeletedLists(xApiKey, copiedOldSyncedLists);
    }

    /**
     * Update order and maxAge of list
     *
     * @param xApiKey x-api-key
     * @param list Category transport model
     * @param order Order index of list in the parent list container
     */
    private void updateUnchangedListOrder(String xApiKey, Category list, int order) {
        if (Utils.isAnyEmpty(xApiKey) || list == null) {
            return;
        }

        // getItems() is dereferenced here without a null check, so an unmodified list must carry
        // an items block.
        ContentValues contentValues = mSyncServerUtil.buildForListKey(list.getKey(), order,
                                                                      list.getItems().getMaxAge());

        Uri uri = ContentUri.buildListWithKeyUri(xApiKey, list.getKey());

        mResolver.update(uri, contentValues, null, null);
    }

    /**
     * Delete all data of ItemDetail
     *
     * @param xApiKey x-api-key
     */
    public void deleteAllItemDetail(String xApiKey) {
        Uri uri = ContentUri.getItemDetailUri(xApiKey);
        mResolver.delete(uri, null, null);
    }

    /**
     * Initialize max-age and e-tag of DB
     *
     * @param xApiKey x-api-key
     */
    public void initializeMaxAgeAndEtag(String xApiKey) {
        initializeMaxAgeAndEtagForCategories(xApiKey);
        initializeMaxAgeAndEtagForList(xApiKey);
    }

    /**
     * Update categories
     *  @param xApiKey      x-api-key
     * @param categories Categories transport model
     * @param syncedLists    Map of synced lists previously
     * @param handlers Map of {@code ItemHandler} instances
     */
    public void updateCategories(String xApiKey, Categories categories,
                                 Map<String, SyncInfo> syncedLists, Map<String, ItemHandler> handlers) throws IOException {
        if (Utils.isEmpty(xApiKey) || categories == null || categories.getCategories() == null) {
            return;
        }

        /* Pre-processing .. begin db transaction */
        try {
            // Begin and commit are signalled to the provider through insert calls on dedicated
            // URIs. The finally block issues the commit even when an exception escapes.
            mResolver.insert(ContentUri.buildBeginTransactionUri(xApiKey), new ContentValues());

            Uri uri = ContentUri.buildCategoriesWithNameUri(xApiKey);
            ContentValues contentValues = mSyncServerUtil.buildForCategories(categories);
            int count = mResolver.update(uri, contentValues, null, null);
            // This is an upsert: a categories row is inserted only when the update touched no
            // rows.
            if (count <= 0) {
                uri = ContentUri.buildGenericCategoriesUri(xApiKey);
                mResolver.insert(uri, contentValues);
            }

            /* do list */
            updateLists(xApiKey, categories.getCategories(), syncedLists, handlers);

        } finally {
            /* Post-processing .. commit db transaction */
            mResolver.insert(ContentUri.buildCommitUri(xApiKey), new ContentValues());
        }
    }

    /**
     * Update categories for register error
     *
     * @param xApiKey x-api-key
     * @param parameter value used to build the register error categories
     */
    public void updateCategoriesForRegisterError(
            String xApiKey, long parameter) throws IOException {

        // This uses the same begin/commit bracketing as updateCategories; the commit is issued
        // even if building or writing the values throws.
        try {
            /* Pre-processing .. begin db transaction */
            mResolver.insert(ContentUri.buildBeginTransactionUri(xApiKey), new ContentValues());

            Uri uri = ContentUri.buildCategoriesWithNameUri(xApiKey);
            ContentValues contentValues = mSyncServerUtil.buildForCategoriesRegisterError(parameter);
            int count = mResolver.update(uri, contentValues, null, null);
            if (count <= 0) {
                uri = ContentUri.buildGenericCategoriesUri(xApiKey);
                mResolver.insert(uri, contentValues);
            }

        } finally {
            /* Post-processing .. commit db transaction */
            mResolver.insert(ContentUri.buildCommitUri(xApiKey), new ContentValues());
        }
    }


    /**
     * Update item
     *
     * @param xApiKey      x-api-key
     * @param item       Details of item
     * @param itemType   Item's URL
     */
    public void updateItem(String xApiKey, ItemDetail item, String itemType)
        throws IOException {
        if (Utils.isEmpty(xApiKey) || item == null) {
            return;
        }

        Uri uri = ContentUri.getItemDetailUri(xApiKey);
        ContentValues contentValues;
        // An unmodified item only refreshes its max-age. If no row matches the url, nothing is
        // inserted for it.
        if (!item.isModified()) {
            contentValues = mSyncServerUtil.buildForUpdateMaxAge(item.getMaxAge());
        } else {
            contentValues = mSyncServerUtil.buildForUpdateItem(item, itemType);
        }
        // Rows are matched on the url column, with itemType as the value.
        int count = mResolver.update(uri, contentValues, "url = ?", new String[] { itemType });
        if (count <= 0 && item.isModified()) {
            mResolver.insert(uri, contentValues);
        }
    }

    /**
     * Update sync Status
     * @param xApiKey      x-api-key
     * @param status     sync status
     */
    public void updateSyncStatus(String xApiKey, int status) {

        Uri uri = ContentUri.buildCategoriesWithNameUri(xApiKey);

        ContentValues contentValues = new ContentValues();
        contentValues.put("last_sync_status", status);

        int count = mResolver.update(uri, contentValues, null, null);
        // When no categories row exists yet, one is created holding only the status.
        if (count <= 0) {
            uri = ContentUri.buildGenericCategoriesUri(xApiKey);
            mResolver.insert(uri, contentValues);
        }
    }
}
