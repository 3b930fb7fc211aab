/*
 * Syncs a content catalog with a server over HTTP. A POST to register returns root data holding
 * the URLs for categories, info, push info and channel metadata. getContent then fetches channel
 * metadata, the category list and each category's item pages into a TransportModel.Categories.
 * Each fetch pairs a method that builds a GET (If-None-Match from a stored etag, and for
 * categories, category pages and items an X-Enc-Token) with a wrapper that repeats it while the
 * reply asks for Retry-After, then passes the reply to a response handler sharing one ResponseDAV.
 * URLs, etags and cached channel metadata live in fields filled by register or by the caller's
 * setters, so one instance carries state across syncs. Failures append stage ids to a shared list,
 * and SyncException messages naming a retry point make getContent re-register or refetch once.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.draratro.dtv.sonyselect.internal.util.JwkDeserializer;
import com.draratro.dtv.sonyselect.internal.util.KeyStoreProvider;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jose4j.jwk.JsonWebKey;
import org.json.JSONException;
import org.json.JSONObject;

public class WebConnection {
    /**
     * Stage ids appended to the error id list when a stage fails: getContent adds "1" for
     * register, "7" for channel meta, "2" for the category list and "3" for category item pages,
     * and fetchInfo adds "5"; the ids are also passed to hasRetryAfter and getRetryAfter for each
     * request kind.
     */
    public static final String CONNECTION_LOG_ID_REGISTER = "1";
    public static final String CONNECTION_LOG_ID_CATEGORIES = "2";
    public static final String CONNECTION_LOG_ID_ITEM = "4";
    public static final String CONNECTION_LOG_ID_CATEGORY_LIST = "3";
    public static final String CONNECTION_LOG_ID_INFO = "5";
    public static final String CONNECTION_LOG_ID_CHANNELMETA = "7";
    public static final String CONNECTION_LOG_ID_ETC = "6";
    public static final String CONNECTION_LOG_ERROR_ID_KEY_REGISTER_FAILED = "901";
    public static final String CONNECTION_LOG_ERROR_ID_DECRIPTION_FAILED = "902";
    public static final String CONNECTION_LOG_ERROR_ID_GSON_PARSE_FAILED = "903";
    public static final String CONNECTION_LOG_ERROR_ID_202_X_RETRY_AFTER_NOT_FOUND = "904";
    public static final String CONNECTION_LOG_ERROR_ID_202_TIME_OUT = "905";
    public static final int CONNECTION_MILLIS = 1000;
    private static final String TEXT_IF_NONE_MATCH = "If-None-Match";
    private static final String CATEGORIES = "Categories";
    /**
     * Page cap per category, counting the first page: call starts its counter at 1, so with 10 it
     * follows at most 9 next links and any later pages are dropped without an error.
     */
    private static final int CATEGORY_FETCH_COUNT_LIMIT = 10;
    /**
     * Sent only when the page URL has no page_size query parameter of its own, so a
     * server-supplied page size in a next link wins.
     */
    private static final String CATEGORY_FETCH_PAGE_SIZE = "100";
    /**
     * Upper bound on one Retry-After loop, measured from the first reply of that loop; it is
     * checked before each sleep, so a loop can run past it by one sleep and one request.
     */
    private static final int CONNECTION_ACCEPT_MAXRETRYTIME_MILLIS = 120000;
    private static final String LOG_TAG = WebConnection.class.getName();
    /**
     * Size of the pool that fetchCategoryWrapper creates for each call; with 4 threads and 9
     * categories, 4 category fetches run at a time and the rest queue.
     */
    private static final int CONNECTION_THRED_MAX_NUMBER = 4;
    /**
     * Key looked up in the location map from the root reply.
     */
    private static final String LOCATION_KEY_COUNTRYCODE = "x-geoip-country-code";

    private final String mApiKey;
    private final String mModelName;
    private final String mGeneration;
    private final SelectRequestFactory mRequestFactory;
    private final ResponseDAV mEncryption;
    private final Context mContext;
    /**
     * Set true after a registration attempt or any modified channel meta, category list, page or
     * item reply; nothing in this class sets it back to false after construction.
     */
    private boolean mIsModifiedFlag;
    /**
     * Private copy of the key given to the constructor; a non-empty value is what lets
     * setEncryptionData load stored key data.
     */
    private final byte[] mClientKey;
    /**
     * Null until either register stores encryption data or setEncryptionData runs; once it is
     * non-null, setEncryptionData does nothing more, so stored keys are read at most once per
     * instance.
     */
    private KeyStoreProvider mKeyStoreProvider;

    /**
     * Etags start empty, which sends the request without If-None-Match; callers restore them from
     * an earlier sync through the setters.
     */
    private String mCategoriesEtag;
    /**
     * An empty categories URL is what makes getContent register first; setCategorisUrl with a
     * saved URL skips registration.
     */
    private String mCategoriesUrl;
    private String mInfoUrl;
    private String mPushInfo;
    private String mChannelMetaEtag;
    private String mChannelMetaUrl;
    /**
     * Null until setChannelMetaData; reused as the channel metadata when the server says it is not
     * modified.
     */
    private String mChannelMetaData;
    /**
     * Null until a register in this instance fills it, in which case getGeoIpFromInfo answers
     * "unknown".
     */
    private Map<String, String> mLocation;

    /**
     * Fetches one category's item list, following next-page links. The fields are set by
     * fetchCategoryWrapper before the task is submitted.
     */
    public class RetreiveCategory implements Callable<ServerModel.Items> {
        private ServerModel.Category mTargetData;
        /**
         * Only the first page is sent with this etag; next pages always go out with an empty one,
         * and an empty etag means an unconditional fetch.
         */
        private String mEtag = "";
        /**
         * The connection passed to the Retry-After checks and the handler; fetchCategoryWrapper
         * always sets it to the enclosing instance.
         */
        private WebConnection mWc;

        public RetreiveCategory() {
        }

        /**
         * Fetches one page, repeats it while the reply carries Retry-After, and lets
         * CategoryListResponseHandler turn the reply into Items, using the etag to decide
         * modification.
         */
        private ServerModel.Items fetchCategorySingle(String url, String etag) throws InterruptedException,
                SyncException {
            SelectResponse response = fetchCategory(url, etag);
            // Taken after the first reply, so the 120000 ms limit covers only the waiting and
            // retries, not the first request.
            long startTime = SystemClock.uptimeMillis();
            while (response.hasRetryAfter(CONNECTION_LOG_ID_CATEGORY_LIST, mWc)) {
                sleepForRetryAfterTime(startTime, response, CONNECTION_LOG_ID_CATEGORY_LIST, "Category", mWc);
                response = fetchCategory(url, etag);
            }
            CategoryListResponseHandler handler = new CategoryListResponseHandler(mEncryption);
            return handler.handleResponse(response, mWc, etag);
        }

        @Override
        public ServerModel.Items call() throws InterruptedException, SyncException {
            // Later pages' items are appended into the first page's list, so the returned object
            // keeps the first page's etag, modified state and next URL.
            ServerModel.Items data = fetchCategorySingle(mTargetData.getDetailUrl(), mEtag);
            ServerModel.Items tmp = data;
            int i = 1;
            // Example: a category with 12 linked pages fetches pages 1 to 10; i reaches 10 after
            // page 10 and the loop stops with page 11 unfetched.
            while (!TextUtils.isEmpty(tmp.getNextUrl()) && i < CATEGORY_FETCH_COUNT_LIMIT) {
                tmp = fetchCategorySingle(tmp.getNextUrl(), "");
                data.getItems().addAll(tmp.getItems());
                i++;
            }
            return data;
        }
    }

    /**
     * Constructs <code>WebConnection</code> object.
     *
     * @param context
     * @param apiKey
     * @param model
     * @param generation
     * @param serverHost
     * @param serverPath
     * @param clientKey
     * @param requestParam
     */
    public WebConnection(Context context, String apiKey, String model, String generation,
                         String serverHost, String serverPath, byte[] clientKey, Map<String, String> requestParam) {
        mIsModifiedFlag = false;
        mContext = context;
        mModelName = model;
        mApiKey = apiKey;
        mGeneration = generation;

        // The factory gets host, path, model and the extra request parameters once, and builds
        // every request this instance sends.
        mRequestFactory = new SelectRequestFactory(serverHost, serverPath, mModelName, requestParam);
        mCategoriesEtag = "";
        mCategoriesUrl = "";
        mInfoUrl = "";
        mPushInfo = "";
        mChannelMetaEtag = "";
        mChannelMetaUrl = "";

        // The object keeps its own copy of the key bytes; ResponseDAV.getResponseDAV is handed the
        // caller's array.
        mClientKey = clientKey.clone();
        mEncryption = ResponseDAV.getResponseDAV(clientKey, apiKey);
    }

    /**
     * Adds error id to error id list and writes log when <code>ServerModel</code> object is null.
     *
     * @param errorid     error id
     * @param target      target string to write log
     * @throws SyncException SyncException
     */
    private void addErrorIdList(String errorid, String target) throws SyncException {
        // Always throws after recording, so code after a call to it in getContent never runs for a
        // null result.
        mErrorIdList.add(errorid);
        Log.e(LOG_TAG, target + " is null.");
        throw new SyncException("Invalid " + target + " respose body");
    }

    /**
     * Fetches categories.
     *
     * @param categoriesUrl
     * @param categoryEtag
     * @return a response
     * @throws SyncException
     */
    private SelectResponse fetchCategories(String categoriesUrl, String categoryEtag) throws SyncException {
        // A stored etag turns this into a conditional GET; the encryption token is read on every
        // call, so a token refreshed by re-registering is used by the next request.
        SelectRequest request = mRequestFactory.createRequest(categoriesUrl);
        if (Utils.isNullOrEmpty(categoryEtag) == false) {
            request.addHeader(TEXT_IF_NONE_MATCH, categoryEtag);
        }
        String xEncToken = mEncryption.getToken();
        if (Utils.isNullOrEmpty(xEncToken) == false) {
            request.addHeader("X-Enc-Token", xEncToken);
        }
        return request.get();
    }

    /**
     * Fetches categories Wrapper.
     *
     * @param categoriesUrl
     * @param categoryEtag
     * @return a response
     * @throws SyncException
     * @throws InterruptedException
     */
    private ServerModel.Categories fetchCategoriesWrapper(String categoriesUrl, String categoryEtag)
            throws InterruptedException, SyncException {
        // Each retry resends the same URL and etag; the etag also goes to the handler, which needs
        // it for a not-modified reply.
        SelectResponse response = fetchCategories(categoriesUrl, categoryEtag);
        long startTime = SystemClock.uptimeMillis();
        while (response.hasRetryAfter(CONNECTION_LOG_ID_CATEGORIES, this)) {
            sleepForRetryAfterTime(startTime, response, CONNECTION_LOG_ID_CATEGORIES, CATEGORIES, this);
            response = fetchCategories(categoriesUrl, categoryEtag);
        }
        CategoriesResponseHandler handler = new CategoriesResponseHandler(mEncryption);
        return handler.handleResponse(response, this, categoryEtag);
    }

    /**
     * Fetches a Category.
     *
     * @param categoryUrl
     * @param categoryEtag
     * @return a response
     * @throws SyncException
     */
    private SelectResponse fetchCategory(String categoryUrl, String categoryEtag) throws SyncException {
        // Example: a URL ending in "?page=2&page_size=50" keeps 50, while one with no query gets
        // page_size=100 through the extra parameters given to createRequest.
        HashMap<String, String> param = new HashMap<String, String>();
        Uri current = Uri.parse(categoryUrl);
        Set<String> parameter = current.getQueryParameterNames();
        if (parameter.contains("page_size") == false) {
            param.put("page_size", CATEGORY_FETCH_PAGE_SIZE);
        }
        SelectRequest request = mRequestFactory.createRequest(categoryUrl, param);

        if (Utils.isNullOrEmpty(categoryEtag) == false) {
            request.addHeader(TEXT_IF_NONE_MATCH, categoryEtag);
        }
        String xEncToken = mEncryption.getToken();
        if (Utils.isNullOrEmpty(xEncToken) == false) {
            request.addHeader("X-Enc-Token", xEncToken);
        }
        return request.get();
    }

    /**
     * Fetches a Category Wrapper.
     *
     * @param categoriesData
     * @param categorySyncInfo
     * @return list of items
     * @throws ExecutionException
     * @throws SyncException
     */
    private List<ServerModel.Items> fetchCategoryWrapper(ServerModel.Categories categoriesData,
                                                        Map<String, SyncInfo> categorySyncInfo) throws ExecutionException,
            SyncException {
        // Results keep the order of categoriesData, because invokeAll returns futures in task
        // order.
        List<ServerModel.Items> categoryArrayData = new ArrayList<ServerModel.Items>();

        // A new pool per call, shut down in finally so its threads end whether the fetch succeeds
        // or fails.
        ExecutorService execPool = Executors.newFixedThreadPool(CONNECTION_THRED_MAX_NUMBER);

        List<Callable<ServerModel.Items>> tasks = new LinkedList<Callable<ServerModel.Items>>();
        for (ServerModel.Category categoryitems : categoriesData.getCategories()) {
            // Stays empty when no sync entry matches, which fetches the category unconditionally.
            String etag = "";
            // A category is matched to a sync entry by its "self" link href equal to the stored
            // URL; with several "self" links the last wins, and with several matching entries the
            // last one's etag wins.
            for (Map.Entry<String, SyncInfo> entry : categorySyncInfo.entrySet()) {
                String selfLinkHref = "";
                if (!Utils.isEmpty(categoryitems.getLinks())) {
                    for (ServerModel.JsonLink link : categoryitems.getLinks()) {
                        if ("self".equals(link.getRel())) {
                            selfLinkHref = link.getHref();
                        }
                    }
                }
                if (entry.getValue().getUrl().equals(selfLinkHref)) {
                    etag = entry.getValue().getEtag();
                }
            }
            RetreiveCategory task = new RetreiveCategory();
            task.mEtag = etag;
            task.mTargetData = categoryitems;
            task.mWc = this;
            tasks.add(task);
        }
        try {
            // invokeAll() runs all tasks in parallel,
            // and waits until all tasks are completed by blocking.
            List<Future<ServerModel.Items>> taskResults = execPool.invokeAll(tasks);
            for (Future<ServerModel.Items> taskResult : taskResults) {
                // get throws for the first failed task in order, so the results of all the other
                // categories are dropped and nothing is returned.
                ServerModel.Items item = taskResult.get();
                categoryArrayData.add(item);
            }
        } catch (ExecutionException e) {
            // A task's SyncException arrives wrapped; unwrap it so the caller's retry can see it.
            if (e.getCause() instanceof SyncException) {
                throw (SyncException) e.getCause();
            }
            throw e;
        } catch (InterruptedException e) {
            Log.e(LOG_TAG, "fetchCategory() Error");
            e.getMessage();
            throw new SyncException(e.toString(), e);
        } finally {
            execPool.shutdown();
        }
        return categoryArrayData;
    }

    /**
     * Fetches a channel meta.
     *
     * @param channelMetaUrl
     * @param channelMetaEtag
     * @return a response
     * @throws SyncException
     */
    private SelectResponse fetchChannelMeta(String channelMetaUrl, String channelMetaEtag) throws SyncException {
        // Channel metadata is requested with only an If-None-Match header; unlike categories and
        // items, no X-Enc-Token is added.
        SelectRequest request = mRequestFactory.createRequest(channelMetaUrl);

        if (Utils.isNullOrEmpty(channelMetaEtag) == false) {
            request.addHeader(TEXT_IF_NONE_MATCH, channelMetaEtag);
        }
        return request.get();
    }

    /**
     * Fetches a channel meta.
     *
     * @param channelMetaUrl
     * @param channelMetaEtag
     * @return a response
     * @throws SyncException
     * @throws InterruptedException
     */
    private ServerModel.ChannelMetas fetchChannelMetaWrapper(String channelMetaUrl, String channelMetaEtag)
            throws InterruptedException, SyncException {
        // Same Retry-After loop as the other wrappers, under stage id "7"; the etag is forwarded
        // so the handler can report a not-modified reply.
        SelectResponse response = fetchChannelMeta(channelMetaUrl, channelMetaEtag);
        long startTime = SystemClock.uptimeMillis();

        while (response.hasRetryAfter(CONNECTION_LOG_ID_CHANNELMETA, this)) {
            sleepForRetryAfterTime(startTime, response, CONNECTION_LOG_ID_CHANNELMETA, "ChannelMeta", this);
            response = fetchChannelMeta(channelMetaUrl, channelMetaEtag);
        }
        ChannelMetaResponseHandler handler = new ChannelMetaResponseHandler(mEncryption);
        return handler.handleResponse(response, this, channelMetaEtag);
    }

    /**
     * Fetches an item.
     *
     * @param itemUrl
     * @param itemEtag
     * @return a response
     * @throws SyncException
     */
    private SelectResponse fetchItem(String itemUrl, String itemEtag) throws SyncException {
        // Conditional GET for one item detail, carrying the encryption token when one is set.
        String xEncToken = mEncryption.getToken();
        SelectRequest request = mRequestFactory.createRequest(itemUrl);
        if (Utils.isNullOrEmpty(itemEtag) == false) {
            request.addHeader(TEXT_IF_NONE_MATCH, itemEtag);
        }
        if (Utils.isNullOrEmpty(xEncToken) == false) {
            request.addHeader("X-Enc-Token", xEncToken);
        }
        return request.get();
    }

    /**
     * Fetches an item Wrapper.
     *
     * @param itemUrl
     * @param itemEtag
     * @return a response
     * @throws SyncException
     * @throws InterruptedException
     */
    private ServerModel.ItemDetail fetchItemWapper(String itemUrl, String itemEtag) throws InterruptedException,
            SyncException {
        // Retry-After loop for an item under stage id "4", then ItemResponseHandler decodes the
        // reply with the shared encryption object.
        SelectResponse response = fetchItem(itemUrl, itemEtag);
        long startTime = SystemClock.uptimeMillis();

        while (response.hasRetryAfter(CONNECTION_LOG_ID_ITEM, this)) {
            sleepForRetryAfterTime(startTime, response, CONNECTION_LOG_ID_ITEM, CATEGORIES, this);
            response = fetchItem(itemUrl, itemEtag);
        }
        ItemResponseHandler handler = new ItemResponseHandler(mEncryption);
        return handler.handleResponse(response, this, itemEtag);
    }

    /**
     * Fetches a root.
     *
     * @param rootUrl
     * @param param
     * @return a response
     * @throws JSONException
     * @throws SyncException
     */
    private SelectResponse fetchRoot(String rootUrl, Map<String, String> param) throws JSONException, SyncException {
        // The body starts with mApiKey and, if non-empty, mGeneration, unless param already holds
        // those keys; every param entry is then copied in. Example: param {"model": m} gives
        // {"api-key": key, "generation": gen, "model": m}.
        JSONObject body;

        body = new JSONObject();
        if (param.containsKey("api-key") == false) {
            body.put("api-key", mApiKey);
        }
        if (param.containsKey("generation") == false && TextUtils.isEmpty(mGeneration) == false) {
            body.put("generation", mGeneration);
        }
        for (Map.Entry<String, String> entry : param.entrySet()) {
            body.put(entry.getKey(), entry.getValue());

        }
        // The path is appended directly, so rootUrl must already end with a slash for the result
        // to be the register endpoint under it.
        String url = rootUrl + "register";
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json; charset=utf-8");
        SelectRequest request = mRequestFactory.createRequest(url);
        return request.post(body.toString(), header);
    }

    /**
     * Fetches a root Wrapper.
     *
     * @param rootUrl
     * @param param
     * @return root data
     * @throws SyncException
     * @throws JSONException
     * @throws InterruptedException
     */
    private ServerModel.Root fetchRootWrapper(String rootUrl, Map<String, String> param)
            throws InterruptedException, JSONException, SyncException {
        // Registration is a POST, and each Retry-After attempt rebuilds and resends the whole
        // body.
        SelectResponse response = fetchRoot(rootUrl, param);
        long startTime = SystemClock.uptimeMillis();
        while (response.hasRetryAfter(CONNECTION_LOG_ID_REGISTER, this)) {
            sleepForRetryAfterTime(startTime, response, CONNECTION_LOG_ID_REGISTER, "Root", this);
            response = fetchRoot(rootUrl, param);
        }

        RootResponseHandler handler = new RootResponseHandler(mEncryption);
        return handler.handleResponse(response, this);
    }

    /**
     * Fetches root data or throws an exception.
     *
     * @param rootUrl
     * @param param
     * @throws SyncException
     * @throws JSONException
     * @throws InterruptedException
     */
    private void fetchRootWrapperOrThrow(String rootUrl, Map<String, String> param) throws InterruptedException,
            JSONException, SyncException {
        // Copies the root reply into the URL, push info and location fields that getContent and
        // setRootAndCategoriesResponseData read next.
        ServerModel.Root root = fetchRootWrapper(rootUrl, param);
        if (root == null) {
            Log.e(LOG_TAG, "Failed getting content because of failure to fetch root.");
            throw new SyncException("Invalid Root respose body");
        }
        mCategoriesUrl = root.getCategories();
        mInfoUrl = root.getInfo();
        // Stored as a JSON string; Gson turns a null push info into the text "null".
        mPushInfo = new Gson().toJson(root.getPushInfo());
        mChannelMetaUrl = root.getMetadata();
        mLocation = root.getLocation();
        // Root data is saved only when token, server key and client key are all present, and
        // saving it also creates mKeyStoreProvider.
        if ((!Utils.isNullOrEmpty(root.getEncryptionToken())) &&
                (root.getServerKey() != null) &&
                (!Utils.isNullOrEmpty(root.getClientKey()))) {
            mKeyStoreProvider = new KeyStoreProvider(mContext);
            mKeyStoreProvider.storeRootData(root.getJsonString());
        }
    }

    /**
     * Sets update root data.
     *
     */
    private void setEncryptionData() {
        // Runs only for a non-empty client key and only while no provider exists; the provider is
        // set before reading, so an empty stored value is not looked up again in this instance.
        if ((mClientKey != null) && (mClientKey.length > 0) && (mKeyStoreProvider == null)) {
            mKeyStoreProvider = new KeyStoreProvider(mContext);
            String rootdata = mKeyStoreProvider.getUpdateRootData();

            if (!TextUtils.isEmpty(rootdata)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // The stored root JSON holds JsonWebKey values that Gson cannot build alone, so
                // JwkDeserializer is registered for that type.
                gsonBuilder.registerTypeAdapter(JsonWebKey.class, new JwkDeserializer());
                Gson gson = gsonBuilder.create();
                try {
                    ServerModel.Root root = gson.fromJson(rootdata, ServerModel.Root.class);

                    // Client key, server key and token are applied in this order; if one update
                    // throws SyncException, the ones before it stay applied and the exception is
                    // only logged.
                    mEncryption.updateClientKey(root.getClientKey());
                    mEncryption.updateServerPublicKey(root.getServerKey());
                    mEncryption.updateClientToken(root.getEncryptionToken());
                } catch (JsonSyntaxException e) {
                    Log.e(LOG_TAG, "setEncryptonData:JsonSyntaxException.");
                    e.toString();
                    // A parse failure is rethrown unchecked, out of getContent or getItemContent.
                    throw e;
                } catch (SyncException e) {
                    Log.e(LOG_TAG, "setEncryptonData:SyncException.");
                    e.toString();
                }
            }
        }
    }

    /**
     * Sets root data and category response data.
     *
     * @param content
     * @param categoriesResponseData
     * @param categorySyncInfo
     * @throws IOException
     */
    private void setRootAndCategoriesResponseData(TransportModel.Categories content,
                                                  ServerModel.Categories categoriesResponseData, Map<String,
            SyncInfo> categorySyncInfo, ServerModel.ChannelMetas channelMetaData) throws IOException {
        // Fills content from the root fields, chooses fresh or cached channel metadata, and lists
        // categories from the reply or from categorySyncInfo.
        String etag;

        content.setInfoUrl(mInfoUrl);
        content.setPushInfo(mPushInfo);
        content.setCategoriesUrl(mCategoriesUrl);
        // A null channelMetaData means getContent had no channel meta URL; content then gets empty
        // URL, data and etag.
        if (channelMetaData != null) {
            content.setChannelMetaUrl(mChannelMetaUrl);
            // Not modified: the cached data and etag from the setters are reused; modified: the
            // new data and etag are used and the sticky flag is set.
            if (!channelMetaData.isModified()) {
                content.setChannelMetaData(mChannelMetaData);
                etag = mChannelMetaEtag;
            } else {
                mIsModifiedFlag = true;
                content.setChannelMetaData(channelMetaData.getStrMetaData());
                etag = channelMetaData.getEtag();
            }
        } else {
            etag = "";
            content.setChannelMetaData("");
            content.setChannelMetaUrl("");
        }
        content.setChannelMetaEtag(etag);

        content.setModified(categoriesResponseData.isModified());
        // The categories reply is not modified, so the category list is rebuilt from
        // categorySyncInfo. Each entry gets a "self" link equal to its stored URL, which lets
        // fetchCategoryWrapper match it back to its sync entry and etag.
        if (!content.isModified()) {
            categoriesResponseData.setCategories(new ArrayList<ServerModel.Category>());
            for (Map.Entry<String, SyncInfo> entry : categorySyncInfo.entrySet()) {
                ServerModel.JsonLink link = new ServerModel.JsonLink();
                ServerModel.Category category = new ServerModel.Category();
                category.setLinks(new ArrayList<ServerModel.JsonLink>());
                category.setName(entry.getValue().getName());
                category.setTrackingName(entry.getValue().getTrackingName());
                link.setRel("self");
                link.setHref(entry.getValue().getUrl());
                category.getLinks().add(link);
                category.setOrder((int) entry.getValue().getOrder());
                category.setTags(entry.getValue().getTags());

                categoriesResponseData.getCategories().add(category);
            }
            content.attachCategories(categoriesResponseData.getCategories());
            etag = mCategoriesEtag;
        } else {
            mIsModifiedFlag = true;
            content.attachCategories(categoriesResponseData.getCategories());
            etag = categoriesResponseData.getEtag();
        }
        content.setEtag(etag);
        // Example: a category list max age of 300000 is stored as 259200, one of 3600 as 3600.
        if (categoriesResponseData.getMaxAge() > 259200) {
            content.setMaxAge(259200);
        } else {
            content.setMaxAge(categoriesResponseData.getMaxAge());
        }
    }

    /**
     * Sleeps for Retry After time.
     *
     * @param startTime the time when it started retry after loop
     * @param response selected response
     * @param requestId what kind of request it is
     * @param functionName current class name to write log
     * @param connection this.
     * @throws SyncException exception occurred a lot of Retry-After retries over 120 seconds.
     * @throws InterruptedException thread interrupted.
     */
    private void sleepForRetryAfterTime(long startTime, SelectResponse response, String requestId,
                                        String functionName, WebConnection connection) throws SyncException, InterruptedException {
        // Example: a loop whose first reply came at 0 and is still asked to wait at 125000 ms
        // fails here; the message matches no retry keyword, so getContent passes it on.
        if (((SystemClock.uptimeMillis()) - startTime) > CONNECTION_ACCEPT_MAXRETRYTIME_MILLIS) {
            Log.e(LOG_TAG, functionName + " Break Retry-After Loop! (It took over 120s)");
            throw new SyncException("Retry-After too long");
        }
        // The value from the reply is used directly as a Thread.sleep time in milliseconds; an
        // interrupt ends the wait with InterruptedException.
        int retryTime = response.getRetryAfter(requestId, connection);
        Thread.sleep(retryTime);
    }

    /**
     * List of conection error ids.
     */
    private final List<String> mErrorIdList = new ArrayList<String>();

    /**
     * Adds error id.
     *
     * @param errorId error id
     */
    public void addConnectionErrorId(String errorId) {
        // Locks on the list itself; the category tasks run on pool threads and pass this
        // connection to SelectResponse and the response handlers.
        synchronized (mErrorIdList) {
            mErrorIdList.add(errorId);
        }
    }

    /**
     * Fetches info data.
     *
     * @param url
     * @return info data
     */
    public ServerModel.Info fetchInfo(String url) {
        // A single GET with no etag, token or Retry-After loop; a SyncException is turned into
        // stage id "5" and a null result, so callers must handle null.
        try {
            SelectRequest request = mRequestFactory.createRequest(url);
            SelectResponse response = request.get();
            InfoResponseHandler handler = new InfoResponseHandler();
            return handler.handleResponse(response);
        } catch (SyncException e) {
            mErrorIdList.add(CONNECTION_LOG_ID_INFO);
            Log.e(LOG_TAG, "Failed getting content because of failure to fetch info.");
            e.getMessage();
            return null;
        }
    }

    /**
     * Get list of error Id.
     *
     * @return list of error Id.
     */
    public List<String> getConnectionErrorIdList() {
        // Returns the live list, so later failures show up in it and changes by the caller affect
        // it.
        return mErrorIdList;
    }

    /**
     * Gets content data.
     *
     * @param registerUrl
     * @param categorySyncInfo
     * @param param
     * @return TransportModel.Categories
     * @throws ExecutionException
     * @throws InterruptedException
     * @throws IOException
     * @throws JSONException
     * @throws SyncException
     */
    public TransportModel.Categories getContent(String registerUrl, Map<String, SyncInfo> categorySyncInfo,
                                                Map<String, String> param) throws ExecutionException,
            InterruptedException, IOException, JSONException, SyncException {
        ServerModel.ChannelMetas channelMetaData = null;

        TransportModel.Categories content = new TransportModel.Categories();
        // Works on a copy so the caller's map is not changed; a non-empty model name overrides any
        // "model" the caller passed.
        HashMap<String, String> paramCopy = new HashMap<String, String>();
        if (param != null && !param.isEmpty()) {
            paramCopy.putAll(param);
        }
        if (TextUtils.isEmpty(mModelName) == false) {
            paramCopy.put("model", mModelName);
        }

        // get root
        if (Utils.isEmpty(mCategoriesUrl)) {
            mIsModifiedFlag = true;
            try {
                fetchRootWrapperOrThrow(registerUrl, paramCopy);
            } catch (SyncException e) {
                // The register id is recorded even when the single retry that follows succeeds.
                mErrorIdList.add(CONNECTION_LOG_ID_REGISTER);
                if (e.getMessage().equals("RetryFromRegister")) {
                    try {
                        fetchRootWrapperOrThrow(registerUrl, paramCopy);
                    } catch (SyncException e1) {
                        Log.e(LOG_TAG, "server responce failed retry Register.");
                        e1.toString();
                        mErrorIdList.add(CONNECTION_LOG_ID_REGISTER);
                        throw e1;
                    }
                } else {
                    Log.e(LOG_TAG, "server responce failed Register.");
                    e.toString();
                    throw e;
                }
            }
        }
        // Loads stored keys after any registration, so the category and item requests below can
        // carry the encryption token.
        setEncryptionData();

        // get channel meta
        if (!Utils.isEmpty(mChannelMetaUrl)) {
            try {
                channelMetaData = fetchChannelMetaWrapper(mChannelMetaUrl, mChannelMetaEtag);
            } catch (SyncException e) {
                mErrorIdList.add(CONNECTION_LOG_ID_CHANNELMETA);
                if (e.getMessage().equals("RetryFromChannelMeta")) {
                    try {
                        fetchRootWrapperOrThrow(registerUrl, paramCopy);
                    } catch (SyncException e1) {
                        Log.e(LOG_TAG, "server responce failed ChannelMeta to retry register.");
                        e1.toString();
                        mErrorIdList.add(CONNECTION_LOG_ID_REGISTER);
                        throw e1;
                    }
                    try {
                        channelMetaData = fetchChannelMetaWrapper(mChannelMetaUrl, mChannelMetaEtag);
                    } catch (SyncException e1) {
                        Log.e(LOG_TAG, "server responce failed retry ChannelMeta.");
                        e1.toString();
                        mErrorIdList.add(CONNECTION_LOG_ID_CHANNELMETA);
                        throw e1;
                    }
                } else {
                    Log.e(LOG_TAG, "server responce failed ChannelMeta");
                    e.toString();
                    throw e;
                }
            }
            // A null result without an exception is turned into a SyncException for stage "7".
            if (channelMetaData == null) {
                addErrorIdList(CONNECTION_LOG_ID_CHANNELMETA, "ChannelMeta");
            }
        }

        // get category list
        ServerModel.Categories categoriesResponseData = null;
        try {
            categoriesResponseData = fetchCategoriesWrapper(mCategoriesUrl, mCategoriesEtag);
        } catch (SyncException e) {
            mErrorIdList.add(CONNECTION_LOG_ID_CATEGORIES);
            // On "RetryFromRegister" the whole chain is redone once, in order: register, channel
            // meta if a URL is known, then the category list; a failure at any step ends
            // getContent.
            if (e.getMessage().equals("RetryFromRegister")) {
                try {
                    fetchRootWrapperOrThrow(registerUrl, paramCopy);
                } catch (SyncException e1) {
                    Log.e(LOG_TAG, "server responce failed Categories to retry Register.");
                    e1.toString();
                    mErrorIdList.add(CONNECTION_LOG_ID_REGISTER);
                    throw e1;
                }
                if (!Utils.isEmpty(mChannelMetaUrl)) {
                    try {
                        channelMetaData = fetchChannelMetaWrapper(mChannelMetaUrl, mChannelMetaEtag);
                    } catch (SyncException e1) {
                        mErrorIdList.add(CONNECTION_LOG_ID_CHANNELMETA);
                        Log.e(LOG_TAG, "server responce failed Categories to retry ChannelMeta.");
                        e1.toString();
                        throw e1;
                    }
                }
                try {
                    categoriesResponseData = fetchCategoriesWrapper(mCategoriesUrl, mCategoriesEtag);
                } catch (SyncException e1) {
                    mErrorIdList.add(CONNECTION_LOG_ID_CATEGORIES);
                    Log.e(LOG_TAG, "server responce failed Categories to retry Categories.");
                    e1.toString();
                    throw e1;
                }
            } else {
                Log.e(LOG_TAG, "server responce failed Categories.");
                e.toString();
                throw e;
            }
        }
        if (categoriesResponseData == null) {
            addErrorIdList(CONNECTION_LOG_ID_CATEGORIES, CATEGORIES);
        }

        // content gets its categories here, before the item fetch that may fail and repeat this
        // step.
        setRootAndCategoriesResponseData(content, categoriesResponseData, categorySyncInfo, channelMetaData);

        // fetch contents
        try {
            // Null page results are skipped; a modified one sets the sticky flag.
            for (ServerModel.Items categoryData : fetchCategoryWrapper(categoriesResponseData, categorySyncInfo)) {
                if (categoryData != null) {
                    content.attachItems(categoryData);
                    if (categoryData.isModified()) {
                        mIsModifiedFlag = true;
                    }
                }
            }
        } catch (SyncException e) {
            mErrorIdList.add(CONNECTION_LOG_ID_CATEGORY_LIST);
            // Matched with endsWith, unlike the equals checks above, so a message carrying text
            // before "RetryFromCategories" still triggers the refetch. fetchCategoryWrapper threw
            // before returning, so no items from the failed attempt were attached.
            if (e.getMessage().endsWith("RetryFromCategories")) {
                try {
                    // Re-fetching the category list also rebuilds content through
                    // setRootAndCategoriesResponseData before the items are fetched again.
                    categoriesResponseData = fetchCategoriesWrapper(mCategoriesUrl, mCategoriesEtag);
                    if (categoriesResponseData == null) {
                        addErrorIdList(CONNECTION_LOG_ID_CATEGORIES, CATEGORIES);
                    }
                    setRootAndCategoriesResponseData(content, categoriesResponseData, categorySyncInfo, channelMetaData);
                } catch (SyncException e1) {
                    Log.e(LOG_TAG, "server responce failed Category retry to Categories.");
                    e1.toString();
                    mErrorIdList.add(CONNECTION_LOG_ID_CATEGORIES);
                    throw e1;
                }
                try {
                    for (ServerModel.Items categoryData : fetchCategoryWrapper(categoriesResponseData, categorySyncInfo)) {
                        if (categoryData != null) {
                            content.attachItems(categoryData);
                            if (categoryData.isModified()) {
                                mIsModifiedFlag = true;
                            }
                        }
                    }
                } catch (SyncException e1) {
                    mErrorIdList.add(CONNECTION_LOG_ID_CATEGORY_LIST);
                    Log.e(LOG_TAG, "server responce failed retry Category.");
                    e1.toString();
                    throw e1;
                }
            } else {
                Log.e(LOG_TAG, "server responce failed Category.");
                e.toString();
                throw e;
            }
        }

        return content;
    }

    /**
     * Gets country code of location.
     *
     * @return country code of location
     */
    public String getGeoIpFromInfo() {
        // Returns the country code from the last register in this instance, or "unknown" when
        // there was none or the value is empty.
        if (mLocation != null) {
            String geoip = mLocation.get(LOCATION_KEY_COUNTRYCODE);
            if (!Utils.isEmpty(geoip)) {
                return geoip;
            }
        }
        return "unknown";
    }

    /**
     * Gets item detail data.
     *
     * @param itemDetailUrl
     * @param etag
     * @return item detail data
     * @throws InterruptedException
     * @throws SyncException
     */
    public TransportModel.Categories.Items.ItemDetail getItemContent(String itemDetailUrl, String etag)
            throws InterruptedException, SyncException {
        // Loads stored keys first, since fetchItem sends the encryption token.
        setEncryptionData();
        TransportModel.Categories.Items.ItemDetail details = null;

        try {
            // A null reply leaves details null, and that null is returned.
            ServerModel.ItemDetail itemDetail = fetchItemWapper(itemDetailUrl, etag);
            if (itemDetail != null) {
                details = new TransportModel.Categories.Items.ItemDetail();
                details.setModified(itemDetail.isModified());
                // Only a modified reply fills etag, URL, JSON and type; a not-modified one carries
                // just the modified state and max age.
                if (itemDetail.isModified()) {
                    mIsModifiedFlag = true;
                    details.setEtag(itemDetail.getEtag());
                    details.setUrl(itemDetailUrl);
                    details.setJsonItemDetailString(itemDetail.getJsonItem());
                    details.setItemType(itemDetail.getItemType());
                    // Example: a max age of 400000 returns early with 259200; one of 3600 falls
                    // through and is stored as 3600.
                    if (itemDetail.getMaxAge() > 259200) {
                        details.setMaxAge(259200L);
                        return details;
                    }
                } else {
                    if (itemDetail.getMaxAge() > 259200) {
                        details.setMaxAge(259200L);
                        return details;
                    }
                }
                details.setMaxAge(itemDetail.getMaxAge());
            }
        } catch (SyncException e) {
            throw e;
        }
        return details;
    }

    /**
     * Gets whether modified flag is true.
     *
     * @return true if modified, otherwise false
     */
    public boolean isModified() {
        // Sticky across calls: true once any registration or modified reply has been seen by this
        // instance.
        return mIsModifiedFlag;
    }

    /**
     * Sets categories Etag.
     *
     * @param categoriesEtag
     */
    public void setCategoriesEtag(String categoriesEtag) {
        mCategoriesEtag = categoriesEtag;
    }

    /**
     * Sets categories url.
     *
     * @param categoriesUrl
     */
    public void setCategorisUrl(String categoriesUrl) {
        // A non-empty value here makes getContent skip registration.
        mCategoriesUrl = categoriesUrl;
    }

    /**
     * Sets channel meta data.
     *
     * @param channelMetaData
     */
    public void setChannelMetaData(String channelMetaData) {
        // The data reused when the channel meta reply is not modified, paired with the etag from
        // setChannelMetaEtag.
        mChannelMetaData = channelMetaData;
    }

    /**
     * Sets channel meta Etag.
     *
     * @param channelMetaEtag
     */
    public void setChannelMetaEtag(String channelMetaEtag) {
        mChannelMetaEtag = channelMetaEtag;
    }

    /**
     * Sets channel meta url.
     *
     * @param channelMetaUrl
     */
    public void setChannelMetaUrl(String channelMetaUrl) {
        mChannelMetaUrl = channelMetaUrl;
    }

    /**
     * Sets info url.
     *
     * @param infoUrl
     */
    public void setInfoUrl(String infoUrl) {
        mInfoUrl = infoUrl;
    }

    /**
     * Sets push info.
     *
     * @param push_info
     */
    public void setPushInfo(String push_info) {
        mPushInfo = push_info;
    }

    /**
     * Updates config and gets a response.
     *
     * @param registerUrl
     * @param cc
     * @return true if update config success, otherwise false
     */
    public boolean updateConfig(String registerUrl, String cc) {
        // Re-registers with the model and, if given, "CC", but stores nothing from the reply; the
        // result only says whether a root came back.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("model", mModelName);

        if (Utils.isNullOrEmpty(cc) == false) {
            param.put("CC", cc);
        }
        boolean result = false;

        try {
            ServerModel.Root root = fetchRootWrapper(registerUrl, param);
            if (root == null) {
                Log.e(LOG_TAG, "Failed getting content because of failure to update config.");
                return false;
            }
            result = true;
        } catch (InterruptedException | JSONException | SyncException e) {
            e.printStackTrace();
        }

        return result;
    }
}
