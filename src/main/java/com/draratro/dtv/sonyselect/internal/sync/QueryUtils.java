package com.draratro.dtv.sonyselect.internal.sync;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.util.Log;

import com.draratro.dtv.sonyselect.api.content.Contract;
import com.draratro.dtv.sonyselect.api.content.DatabaseConnection;
import com.draratro.dtv.sonyselect.api.content.ItemListInfo;
import com.draratro.dtv.sonyselect.api.content.PushInfo;
import com.draratro.dtv.sonyselect.api.content.SonySelectProvider;
import com.draratro.dtv.sonyselect.internal.net.SyncInfo;
import com.draratro.dtv.sonyselect.internal.net.WebConnection;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The util class of Query process
 */
public class QueryUtils {

    // Default max-age. [sec]
    public static final long DEFAULT_MAX_AGE = 3600;

    /**
     * Tag for every error logged in this class; it is the fully qualified class name.
     */
    private static final String LOG_TAG = QueryUtils.class.getName();

    /**
     * Retry interval used when the register_retry_interval column is absent, so the register check
     * then compares against zero seconds.
     */
    private static final long REGISTER_INTERVAL_INIT = 0;

    /**
     * One checker per instance; every sync-required decision below goes through its calcDoSync
     * result.
     */
    private final SyncIntervalChecker mIntervalChecker = new SyncIntervalChecker();
    private final ContentResolver mResolver;

    /**
     * QueryUtils
     *
     * @param resolver ContentResolver
     */
    public QueryUtils(ContentResolver resolver) {
        mResolver = resolver;
    }

    /**
     * Get authority from the apk package information
     *
     * @param context
     */
    public static String getAuthority(Context context) {
        // Stays empty when the provider entry cannot be resolved; callers treat an empty authority
        // as nothing to query.
        String ret = "";
        PackageManager pm;
        ComponentName componentName;
        ProviderInfo providerInfo;
        pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            // Looks up the SonySelectProvider declared for this package, so the authority follows
            // whatever the manifest declares for it.
            componentName = new ComponentName(context, SonySelectProvider.class);
            try {
                providerInfo = pm.getProviderInfo(componentName, PackageManager.GET_META_DATA);
                ret = providerInfo.authority;
            } catch (PackageManager.NameNotFoundException ex) {
                Log.e(LOG_TAG, "Failed to getting authority.");
                ex.toString();
            }
        }else {
            Log.e(LOG_TAG,"Package information is not found.");
        }
        return ret;
    }

    /**
     * Returns the stored max-age unless the flag is set and the push info carries a positive
     * short-poll value, which then replaces it. Example: defaultTime 3600 with shortpoll 300 gives
     * 300; with shortpoll 0 or no push info it stays 3600.
     */
    private long getIntervalTime(boolean forceUpdate, PushInfo pushInfo, long defaultTime) {
        Long maxAge = defaultTime;
        if (forceUpdate && pushInfo != null && pushInfo.getShortpoll() > 0) {
            maxAge = (long) pushInfo.getShortpoll();
        }
        String dbg_str = "getIntervalTime() maxAge: " + maxAge;
        return maxAge;
    }

    /**
     * Get the String of the etag in Category table.
     *
     * @param authority
     * @return The String of the etag
     */
    public String getCategoriesEtag(String authority) {
        // An empty authority, an empty cursor or a caught SQLException all return "", so callers
        // cannot tell "no row" from "query failed".
        String categoriesEtag = "";
        Cursor c = null;

        try {
            if (Utils.isAnyEmpty(authority) == false) {
                // Get content URI of categories table
                Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
                // Query the etag column
                String[] projection = {"categoriesEtag"};
                // Only the first row is read; any further rows are ignored.
                c = mResolver.query(categoriesUri, projection, null, null, null);
                if (Utils.isEmpty(c) == false) {
                    // Get etag from result data
                    if (c.moveToFirst()) {
                        categoriesEtag = c.getString(c.getColumnIndex("categoriesEtag"));
                    }
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting Categories etag. ");
            e.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return categoriesEtag;
    }

    /**
     * Get the String of the MetaData in Category table.
     *
     * @param authority
     * @return The String of the channelMetaData
     */
    public String getChannelMetaData(String authority) {
        // Same fallback rules as getCategoriesEtag: "" when there is no authority, no row or a
        // caught SQLException.
        String cmdta = "";
        Cursor c = null;

        try {
            if (Utils.isAnyEmpty(authority) == false) {
                // Get content URI of categories table
                Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
                // Query the channelMetaData column
                String[] projection = {"channelMetaData"};
                c = mResolver.query(categoriesUri, projection, null, null, null);
                if (Utils.isEmpty(c) == false) {
                    // Get channelMetaData from result data
                    if (c.moveToFirst()) {
                        cmdta = c.getString(c.getColumnIndex("channelMetaData"));
                    }
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting ChannelMeta data. ");
            e.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return cmdta;
    }

    /**
     * Get the String of the channelMetaEtag in Category table.
     *
     * @param authority
     * @return The String of the channelMetaEtag
     */
    public String getChannelMetaEtag(String authority) {
        // Same fallback rules as getCategoriesEtag.
        String cmEt = "";
        Cursor c = null;

        try {
            if (Utils.isAnyEmpty(authority) == false) {
                // Get content URI of categories table
                Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
                // Query the channelMetaEtag column
                String[] projection = {"channelMetaEtag"};
                c = mResolver.query(categoriesUri, projection, null, null, null);
                if (Utils.isEmpty(c) == false) {
                    // Get channelMetaEtag from result data
                    if (c.moveToFirst()) {
                        cmEt = c.getString(c.getColumnIndex("channelMetaEtag"));
                    }
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting channelMeta etag. ");
            e.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return cmEt;
    }

    /**
     * Get URL of ChannelMeta in Category table.
     *
     * @param authority
     * @return The String of the channelMetaUrl.If Not exists,return "".
     */
    public String getChannelMetaUrl(String authority) {
        // Same fallback rules as getCategoriesEtag.
        String cmUrl = "";
        Cursor c = null;

        try {
            if (Utils.isAnyEmpty(authority) == false) {
                // Get content URI of categories table
                Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
                // Query the channelMetaUrl column
                String[] projection = {"channelMetaUrl"};
                c = mResolver.query(categoriesUri, projection, null, null, null);
                if (Utils.isEmpty(c) == false) {
                    // Get channelMetaUrl from result data
                    if (c.moveToFirst()) {
                        cmUrl = c.getString(c.getColumnIndex("channelMetaUrl"));
                    }
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting ChannelMeta URL. ");
            e.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return cmUrl;
    }

    /**
     * Get Etag of ItemDetail table.
     *
     * @param authority
     * @param url       The target url for searching the Etag. The url is the key of the ItemDetail table.
     * @return The String of the detail item etag
     */
    public String getDetailItemEtag(String authority, String url) {
        String ret = "";
        Cursor c = null;

        if (Utils.isAnyEmpty(authority) == false) {
            // Get content URI of item detail table
            Uri detailUri = Contract.ContentUri.buildGenericItemDetailUri(authority);
            // Query the row whose url equals the given url
            String selection = "url =?";
            // Exact match, the same as the one used in isSyncItemRequired.
            String[] selectionArgs = {
                    url
            };
            // This query sits outside any try/catch, so an SQLException here reaches the caller
            // instead of yielding "".
            c = mResolver.query(detailUri, null, selection, selectionArgs, null);
            try {
                if(Utils.isEmpty(c)==false){
                    // Get etag from result data
                    c.moveToFirst();
                    int index = c.getColumnIndex("etag");
                    // A missing etag column leaves the result empty instead of failing.
                    if(index >= 0){
                        ret = c.getString(index);
                    }
                }
            }finally {
                if(c!=null){c.close();}
            }

        }
        return ret;
    }
    /**
     * Get URL of info.json in Category table.
     *
     * @param authority
     * @return The String of the infoUrl.If Not exists,return "".
     */
    public String getInfoUrl(String authority) {
        // Same fallback rules as getCategoriesEtag.
        String infoUrl = "";
        Cursor c = null;

        try {
            if (Utils.isAnyEmpty(authority) == false) {
                // Get content URI of categories table
                Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
                // Query the infoUrl column
                String[] projection = {"infoUrl"};
                c = mResolver.query(categoriesUri, projection, null, null, null);
                if (Utils.isEmpty(c) == false) {
                    // Get infoUrl from result data
                    if (c.moveToFirst()) {
                        infoUrl = c.getString(c.getColumnIndex("infoUrl"));
                    }
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting info URL. ");
            e.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return infoUrl;
    }

    /**
     * Returns the raw pushinfo text of the first categories row, or "" for an empty authority, no
     * row or a caught SQLException.
     */
    public String getPushInfo(String authority) {
        String pushInfo = "";
        if (!Utils.isAnyEmpty(authority)) {
            Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
            // Query the pushinfo column
            String[] projection = {"pushinfo"};

            // try-with-resources closes the cursor on every path, including a thrown exception.
            try (Cursor c = mResolver.query(categoriesUri, projection, null, null, null)) {
                if (!Utils.isEmpty(c) && c.moveToFirst()) {
                    // Get pushinfo from result data
                    pushInfo = c.getString(c.getColumnIndex("pushinfo"));
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "Failed getting push info. ");
                e.getMessage();
            }
        }
        return pushInfo;
    }

    /**
     * Get the register interval. Register API will not send until it makes the interval time.
     *
     * @param authority
     */
    public int getRegisterInterval(String authority) {
        // Zero is returned when there is no row or the query fails.
        int interval = 0;
        Cursor c = null;

        // The authority is not checked for emptiness here before building the URI.
        try {
            // Get content URI of categories table
            Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
            // Query the register retry interval column
            String[] projection = {"register_retry_interval"};
            c = mResolver.query(categoriesUri, projection, null, null, null);
            if (Utils.isEmpty(c) == false) {
                // Get register retry interval from result data
                if (c.moveToFirst()) {
                    interval = c.getInt(c.getColumnIndex("register_retry_interval"));
                }
            }
        } catch (SQLException ex) {
            Log.e(LOG_TAG, "Failed getting Register interval URL. ");
            ex.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return interval;
    }

    /**
     * Get a set of the SyncInfo in each CategoryList
     *
     * @param authority
     * @return A set of SyncInfo in the item_list table
     */
    public Map<String, SyncInfo> getSyncInfo(String authority, boolean forceUpdate, Context context, boolean bSch) {
        SyncInfo syncInfo;
        // Keyed by list key; if two lists share a key, the later one replaces the earlier.
        Map<String, SyncInfo> ret = new HashMap<>();
        Cursor c = null;

        try {
            if (Utils.isEmpty(authority) == false) {
                // Get content URI of item_list table
                Uri listUri = Contract.ContentUri.buildGenericListUri(authority);
                c = mResolver.query(listUri, null, null, null, null);
            }
            if (Utils.isEmpty(c) == false) {
                // Change the cursor to ItemListInfo class
                PushInfo pushInfo = DatabaseConnection.getPushInfo(context, authority);
                ItemListInfo[] listInfos = DatabaseConnection.parseAllItemLists(c);
                for (int i = 0; i < listInfos.length; i++) {
                    String key = listInfos[i].key;
                    String title = listInfos[i].title;
                    String tracking_title = listInfos[i].trackingName;
                    String eTag = listInfos[i].eTag;
                    // Lists without tags get an empty list, never null.
                    List<String> tags = new ArrayList<>();
                    if (listInfos[i].tags != null) {
                        // Arrays.asList gives a fixed-size view over the parsed array, so this
                        // tags list cannot grow.
                        tags = Arrays.asList(listInfos[i].tags);
                    }
                    long displayOrder = listInfos[i].displayOrder;
                    // The short-poll override depends on bSch, not on forceUpdate.
                    long maxAge = getIntervalTime(bSch, pushInfo, listInfos[i].maxAge);
                    String dbg_str = "getSyncInfo() maxAge: " + maxAge;
                    long doSync = mIntervalChecker.calcDoSync(listInfos[i].lastSyncEpoch, maxAge);
                    // forceUpdate marks every list for sync regardless of age; otherwise a list is
                    // due only when calcDoSync returns zero or less.
                    if (forceUpdate || doSync <= 0) {
                        syncInfo = new SyncInfo(eTag, key, true, title, tracking_title, displayOrder);
                    } else {
                        syncInfo = new SyncInfo(eTag, key, false, title,tracking_title,displayOrder);
                    }
                    syncInfo.setImages(listInfos[i].images);
                    syncInfo.setTags(tags);
                    ret.put(key, syncInfo);
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting syncinfo. ");
            e.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return ret;
    }

    /**
     * Get Category sync is required or not
     *
     * @param authority
     * @param context
     * @param isScheduler
     * @return true:required
     */
    public boolean isCategoriesSyncRequired(String authority, Context context, boolean isScheduler) {
        boolean ret = false;
        long max_age;
        long last_sync;
        Cursor c = null;
        if (!Utils.isAnyEmpty(authority)) {
            // Get content URI of categories table
            Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);
            try {
                c = mResolver.query(categoriesUri, null, null, null, null);
                if (!Utils.isEmpty(c)) {
                    // Get max-age and last-sync from result data
                    c.moveToFirst();
                    int index_c = c.getColumnIndex("categoriesLastSync");
                    // A missing last-sync column counts as synced just now, and a missing max-age
                    // column falls back to DEFAULT_MAX_AGE (3600 s).
                    last_sync = (index_c >= 0) ? c.getLong(index_c) : System.currentTimeMillis() / 1000L;
                    index_c = c.getColumnIndex("categoriesMaxAge");
                    max_age = (index_c >= 0) ? c.getLong(index_c) : DEFAULT_MAX_AGE;

                    PushInfo pushInfo = DatabaseConnection.getPushInfo(context, authority);
                    long maxAge = getIntervalTime(isScheduler, pushInfo, max_age);
                    String dbg_str = "isCategoriesSyncRequired() maxAge: " + maxAge;
                    // Check sync is required or not (259200 sec = 3 days)
                    long doSync = mIntervalChecker.calcDoSync(last_sync, maxAge);
                    // Due when the checker result is zero or less, or at least 259200; anything
                    // strictly between counts as fresh.
                    if (doSync >= 259200L || doSync <= 0) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                } else {
                    // No categories row means a sync is required, and a caught SQLException below
                    // forces one too. Only an empty authority returns false without querying.
                    ret = true;
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "Failed getting Categories sync required state. ");
                e.toString();
                ret = true;
            } finally {
                Utils.closeSilently(c);
            }
        }
        return ret;
    }

    /**
     * Get the state of whether the register is required or not.
     *
     * @param authority
     */
    public boolean isRegisterSyncRequired(String authority) {
        // Starts true, so an empty cursor or a caught SQLException both report that registering is
        // required.
        boolean ret = true;
        long regRetryInterval = REGISTER_INTERVAL_INIT;
        long last_sync;
        Cursor c = null;
        // Get content URI of categories table
        Uri categoriesUri = Contract.ContentUri.buildGenericCategoriesUri(authority);

        // Query the last sync time, register RETRY interval column
        String[] projection = {"register_last_sync", "register_retry_interval"};

        try {
            c = mResolver.query(categoriesUri, projection, null, null, null);
            if (Utils.isEmpty(c) == false) {
                // Get last-sync and retry interval from result data
                c.moveToFirst();
                int index_c = c.getColumnIndex("register_last_sync");
                // A missing last-sync column counts as now; a missing retry interval falls back to
                // REGISTER_INTERVAL_INIT.
                last_sync = (index_c >= 0) ? c.getLong(index_c) : System.currentTimeMillis() / 1000L;
                index_c = c.getColumnIndex("register_retry_interval");
                regRetryInterval = (index_c >= 0) ? c.getLong(index_c) : REGISTER_INTERVAL_INIT;


                // Check sync is required or not
                long interval = mIntervalChecker.calcDoSync(last_sync, regRetryInterval);
                // There is no 259200 upper bound here; only a positive result postpones the
                // register.
                if (interval > 0) {
                    ret = false;
                } else {
                    ret = true;
                }
            }
        } catch (SQLException e) {
            Log.e(LOG_TAG, "Failed getting Categories sync required state. ");
            e.toString();
        } finally {
            Utils.closeSilently(c);
        }
        return ret;
    }

    /**
     * Get DetailItem sync is required or not
     *
     * @param authority
     * @param url
     * @return true:required
     */
    public boolean isSyncItemRequired(String authority, String url) {
        long max_age;
        long last_sync;
        boolean ret = false;
        Cursor c = null;

        if (Utils.isAnyEmpty(authority) == false) {
            // Get content URI of item detail table
            Uri detailUri = Contract.ContentUri.buildGenericItemDetailUri(authority);
            final String LogMsg = "CURSOR: isSyncRequired";
            String dbgMsg = LogMsg + " Opening. uri=" + detailUri;
            // Exact match on url, as in getDetailItemEtag.
            String where = "url =?";
            String[] whereArgs = {
                    url
            };

            try {
                c = mResolver.query(detailUri, null, where, whereArgs, null);
                if (Utils.isEmpty(c) == false) {
                    // Get max-age and last-sync from result data
                    c.moveToFirst();
                    int index_c = c.getColumnIndex("last_sync");
                    // Same fallbacks as the categories check: now for last_sync, DEFAULT_MAX_AGE
                    // for max_age. No matching row or a caught SQLException means sync is
                    // required; an empty authority returns false.
                    last_sync = (index_c >= 0) ? c.getLong(index_c) : System.currentTimeMillis() / 1000L;
                    index_c = c.getColumnIndex("max_age");
                    max_age = (index_c >= 0) ? c.getLong(index_c) : DEFAULT_MAX_AGE;
                    // Check sync is required or not (259200 sec = 3 days)
                    long doSync = mIntervalChecker.calcDoSync(last_sync, max_age);
                    if (doSync >= 259200L || doSync <= 0) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                } else {
                    ret = true;
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "Failed getting sync required state. ");
                e.toString();
                ret = true;
            } finally {
                Utils.closeSilently(c);
            }
        }
        return ret;
    }

    /**
     * Get CategoryList sync is required or not
     *
     * @param context
     * @param isScheduler
     * @return true:required
     */
    public boolean isSyncRequired(Context context, boolean isScheduler) {
        boolean ret = false;
        // An authority that cannot be resolved returns false without querying.
        String authority = getAuthority(context);
        Cursor c = null;

        if (Utils.isAnyEmpty(authority) == false) {
            // Get content URI of item_list table
            Uri listUri = Contract.ContentUri.buildGenericListUri(authority);
            final String LogMsg = "CURSOR: isSyncRequired";
            try {
                String dbgMsg = LogMsg + " Opening. uri=" + listUri;
                c = mResolver.query(listUri, null, null, null, null);
                // The cursor is parsed before the emptiness check, so the parser must cope with
                // whatever the query returned.
                ItemListInfo[] CategoryList = DatabaseConnection.parseAllItemLists(c);
                // Get max-age and last-sync from result data
                if (Utils.isEmpty(c) == false) {
                    PushInfo pushInfo = DatabaseConnection.getPushInfo(context, authority);
                    // The first list found due ends the loop with true; later lists are not
                    // examined.
                    if (CategoryList != null && CategoryList.length >= 1) {
                        for (int i = 0; i < CategoryList.length; i++) {
                            long maxAge = getIntervalTime(isScheduler, pushInfo, CategoryList[i].maxAge);
                            String dbg_str = "isSyncRequired() maxAge: " + maxAge;
                            long doSync = mIntervalChecker.calcDoSync(CategoryList[i].lastSyncEpoch, maxAge);
                            String dbg_str_label = "listcnt=" + i;
                            // Check sync is required or not (259200 sec = 3 days)
                            if (doSync >= 259200L || doSync <= 0) {
                                ret = true;
                                break;
                            } else {
                                ret = false;
                            }
                        }
                    } else {
                        Log.e(LOG_TAG, " CategoryList is Null or no length. ");
                    }
                }

                // If all ItemList sync are not required, check the Categories sync.
                if (ret == false) {
                    // The categories check decides only when no list is due, including when the
                    // list table is empty. A caught SQLException from the list query skips this
                    // check and returns false.
                    ret = isCategoriesSyncRequired(authority, context, isScheduler);
                }
            } catch (SQLException e) {
                Log.e(LOG_TAG, "Failed getting sync required state. ");
                e.toString();
            } finally {
                Utils.closeSilently(c);
            }
        }
        return ret;
    }

    /**
     * Set extra data about Etag or Url...etc. to the WebConnection object
     *
     * @param webCon
     * @param authority
     * @param url
     * @param isFirstTimer
     */
    public WebConnection setupWebConnection(WebConnection webCon, String authority, String url, boolean isFirstTimer) {

        // Channel metadata is set on every connection, the first one included.
        webCon.setChannelMetaData(getChannelMetaData(authority));

        // On a first run only the metadata is set and the etags, URLs and push info stay unset.
        // Each getter runs its own categories query, so this block makes five separate queries.
        if (isFirstTimer == false) {
            webCon.setCategoriesEtag(getCategoriesEtag(authority));
            webCon.setChannelMetaEtag(getChannelMetaEtag(authority));
            webCon.setCategorisUrl(url);
            webCon.setChannelMetaUrl(getChannelMetaUrl(authority));
            webCon.setInfoUrl(getInfoUrl(authority));
            webCon.setPushInfo(getPushInfo(authority));
        }

        // The same object passed in is returned, so calls can be chained.
        return webCon;
    }
}
