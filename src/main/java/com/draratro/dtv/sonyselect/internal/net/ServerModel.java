package com.draratro.dtv.sonyselect.internal.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.draratro.dtv.sonyselect.api.content.PushInfo;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jose4j.jwk.JsonWebKey;

/**
 * The server-side data model representing the JSON, but in a clean way.
 */
public final class ServerModel {
    /**
     * These are the exact JSON key names Gson matches, case-sensitively. If a value here is
     * renamed, that field stops being filled and keeps its default (null, 0 or false).
     */
    private static final String JSON = "json";
    private static final String ENCRYPTION_TOKEN = "encryptionToken";
    private static final String SERVER_KEY = "serverKey";
    private static final String CLIENT_KEY = "clientKey";
    private static final String TRACKING_NAME = "trackingName";
    private static final String TITLE = "title";
    private static final String ORDER = "order";
    private static final String CATEGORIES = "categories";
    private static final String INFO = "info";
    private static final String METADATA = "metadata";
    private static final String TYPES = "types";
    private static final String MAX_AGE = "maxAge";
    private static final String ETAG = "etag";
    private static final String ITEMS = "items";
    private static final String FAILED = "failed";
    private static final String RETRY_AFTER = "retryAfter";
    private static final String CHANGED = "changed";
    private static final String TAGS = "tags";
    private static final String LOCATION = "location";
    private static final String X_GEOIP_CLOUDFRONT = "x-geoip-cloudfront";
    private static final String X_GEOIP_COUNTRY_CODE = "x-geoip-country-code";
    private static final String LINKS = "links";
    private static final String HREF = "href";
    private static final String REL = "rel";
    private static final String PUSH_INFO = "pushinfo";
    private static final String ITEM_TYPE = "itemType";
    private static final String DESCRIPTION = "description";
    private static final String ID = "id";
    private static final String IMAGES = "images";
    private static final String SIZE = "size";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String TYPE = "type";
    private static final String MODIFIED = "modified";
    private static final String KEY = "key";
    private static final String _LINKS = "_links";
    private static final String NAME = "name";
    private static final String JSON_ITEM = "jsonItem";
    private static final String URL = "url";
    private static final String STR_META_DATA = "strMetaData";
    private static final String PERSONAL_DATA_ALLOWED = "personalDataAllowed";
    private static final String UPDATE = "update";
    private static final String JSON_STRING = "jsonString";

    /**
     * Holds only static helpers and nested model types, so it is never instantiated.
     */
    private ServerModel() {
    }

    /**
     * Utility to get the first matched link with a specific rel.
     * 
     * @param links
     *            the links to match.
     * @param rel
     *            the relative text used for matching.
     * @return the first matched link with the specific rel, an empty link never null.
     */
    public static JsonLink getFirstLink(final List<JsonLink> links, final String rel) {
        // A null list or an empty rel gives a new empty JsonLink instead of null, so callers can
        // call getHref() without a check. That href is then null.
        if (links == null || Utils.isEmpty(rel)) {
            return new JsonLink(); // always return non-null.
        }

        for (JsonLink link : links) {
            // Links with an empty href are skipped. For rel "next" with links [next "", next
            // "/p2"], the second one is returned. The rel match is exact and case-sensitive.
            if (rel.equals(link.mRel) && !Utils.isEmpty(link.mHref)) {
                return link;
            }
        }

        return new JsonLink();
    }

    /**
     * Utility to test whether the links have at least one with the specific rel.
     * 
     * @param links
     *            the links to match.
     * @param rel
     *            the relative text used for matching.
     * @return true if at least one matched with rel.
     */
    public static boolean hasLinkWithRel(final List<JsonLink> links, final String rel) {
        // This ignores the href, unlike getFirstLink. It can return true for a rel whose only
        // links have empty hrefs, while getFirstLink returns an empty link for the same input.
        if (links == null || Utils.isEmpty(rel)) {
            return false;
        }

        for (JsonLink link : links) {
            if (rel.equals(link.mRel)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Model of the root data retrieved from a configuration endpoint.
     */
    public final static class Root {
        /** The url for retrieving category information. */
        @SerializedName(CATEGORIES)
        private String mCategories;

        /**
         * Root fields are filled only by Gson or by the setters below. Any key missing from the
         * response leaves its field null.
         */
        @SerializedName(ENCRYPTION_TOKEN)
        private String mEncryptionToken;

        /**
         * JsonWebKey is abstract in jose4j. Gson can fill this field only through a type adapter
         * for it on the Gson instance that parses Root.
         */
        @SerializedName(SERVER_KEY)
        private JsonWebKey mServerKey;

        @SerializedName(CLIENT_KEY)
        private String mClientKey;

        /** The url for retrieving system information. */
        @SerializedName(INFO)
        private String mInfo;

        /** The url for retrieving information about metadata. */
        @SerializedName(METADATA)
        private String mMetadata;

        @SerializedName(PUSH_INFO)
        private PushInfo mPushInfo;

        /** The url for retrieving update status. */
        @SerializedName(UPDATE)
        private String mUpdate;

        /** The url for retrieving json string. */
        @SerializedName(JSON_STRING)
        private String mJsonString;

        /** The location. */
        @SerializedName(LOCATION)
        private Map<String, String> mLocation;

        /**
         * Simple constructor.
         */
        public Root() {
        }

        /**
         * Get the category url. May be null.
         *
         * @return the category url.
         */
        public String getCategories() {
            return mCategories;
        }

        /**
         * Get encryption token.
         * 
         * @return the encryption token.
         */
        public String getEncryptionToken() {
            return mEncryptionToken;
        }

        /**
         * Get client key. May be null.
         * 
         * @return the client key.
         */
        public String getClientKey() {
            return mClientKey;
        }

        /**
         * Get server key. May be null.
         * 
         * @return the server key.
         */
        public JsonWebKey getServerKey() {
            return mServerKey;
        }

        /**
         * Get the unit information url. May be null.
         * 
         * @return the unit information url.
         */
        public String getInfo() {
            return mInfo;
        }

        /**
         * Get the metadata url. May be null.
         * 
         * @return the metadata url.
         */
        public String getMetadata() {
            return mMetadata;
        }

        /**
         * Get the push info. May be null.
         * 
         * @return the push info.
         */
        public PushInfo getPushInfo() {
            return mPushInfo;
        }

        /**
         * Get the update url. May be null.
         * 
         * @return the update url.
         */
        public String getUpdate() {
            return mUpdate;
        }

        /**
         * Get the json string url. May be null.
         * 
         * @return the json string url.
         */
        public String getJsonString() {
            return mJsonString;
        }

        /**
         * Get location. May be null.
         * 
         * @return the location.
         */
        public Map<String, String> getLocation() {
            return mLocation;
        }

        /**
         * Set the base category url.
         * 
         * @param categories
         *            the url.
         */
        public void setCategories(String categories) {
            mCategories = categories;
        }

        /**
         * Set the unit information url.
         * 
         * @param info
         *            the url.
         */
        public void setInfo(String info) {
            mInfo = info;
        }

        /**
         * Set the json string url.
         * 
         * @param jsonString
         *            the json string url.
         */
        public void setJsonString(String jsonString) {
            mJsonString = jsonString;
        }

        /**
         * Set push info.
         * 
         * @param pushInfo
         *            the push info.
         */
        public void setPushInfo(PushInfo pushInfo) {
            mPushInfo = pushInfo;
        }

        /**
         * Set the update url.
         * 
         * @param update
         *            the url.
         */
        public void setUpdate(String update) {
            mUpdate = update;
        }
    }
    
    /**
     * Model of the configuration data retrieved from server.
     */
    public final static class Config {
        /** The information about the configuration. */
        @SerializedName(LINKS)
        private List<JsonLink> mLinks;
        
        /**
         * A response without "personalDataAllowed" leaves this false.
         */
        @SerializedName(PERSONAL_DATA_ALLOWED)
        private boolean mPersonalDataAllowed;
    }

    /**
     *  Model of the information data retrieved from server.
     */
    public final static class Info {
        @SerializedName(X_GEOIP_CLOUDFRONT)
        private String mXGeoipCloudfront;
        
        @SerializedName(X_GEOIP_COUNTRY_CODE)
        private String mXGeoipCountryCode;
    }
    
    /**
     * Model of the category data retrieved from server.
     */
    public final static class Categories {
        /**
         * A response without "categories" leaves this null, not an empty list.
         */
        @SerializedName(CATEGORIES)
        private List<Category> mCategories;

        @SerializedName(ETAG)
        private String mEtag;

        /**
         * A missing maxAge leaves 0. A value that does not parse as an integer makes Gson reject
         * the whole response.
         */
        @SerializedName(MAX_AGE)
        private int mMaxAge;
        
        /**
         * Defaults to false, so a response without "modified" reads as unchanged. Items and
         * ItemDetail default the other way.
         */
        @SerializedName(MODIFIED)
        private boolean mModified = false;
        
        /**
         * Get the category list. May be null.
         * 
         * @return the category list.
         */
        public List<Category> getCategories() {
            return mCategories;
        }

        /**
         * Get the etag. May be null.
         * 
         * @return the etag.
         */
        public String getEtag() {
            return mEtag;
        }

        /**
         * Get the max age information.
         * 
         * @return the max age information.
         */
        public int getMaxAge() {
            return mMaxAge;
        }
        
        public boolean isModified() {
            return mModified;
        }

        /**
         * Set the category list.
         * 
         * @param categories
         *            the category list.
         */
        public void setCategories(List<Category> categories) {
            mCategories = categories;
        }

        /**
         * Set the etag.
         * 
         * @param etag
         *            the etag.
         */
        public void setEtag(String etag) {
            mEtag = etag;
        }


        /**
         * Set the max age information.
         * 
         * @param maxAge
         *            the maxAge information
         */
        public void setMaxAge(int maxAge) {
            mMaxAge = maxAge;
        }
        
        /**
         * Sets whether this category list is modified. Preset to false.
         * 
         * @param modified
         *            the modified flag.
         */
        public void setModified(boolean modified) {
            mModified = modified;
        }
    }
    
    /**
     * Model of the channel data retrieved from server.
     */
    public final static class ChannelMetas {
        @SerializedName(ETAG)
        private String mEtag;
        
        @SerializedName(STR_META_DATA)
        private String mStrMetaData;
        
        /**
         * Has the same false default as Categories.
         */
        @SerializedName(MODIFIED)
        private boolean mModified = false;
        
        /**
         * Simple constructor.
         */
        public ChannelMetas() {
        }
        /**
         * Get the etag. May be null.
         * 
         * @return the etag.
         */
        public String getEtag() {
            return mEtag;
        }
        
        /**
         * Get the strMetaData. May be null.
         * 
         * @return the strMetaData.
         */
        public String getStrMetaData() {
            return mStrMetaData;
        }
        
        public boolean isModified() {
            return mModified;
        }
        
        /**
         * Set the etag.
         * 
         * @param etag
         *            the etag.
         */
        public void setEtag(String etag) {
            mEtag = etag;
        }
        
        /**
         * Sets whether these channel metas are modified. Preset to false.
         * 
         * @param modified
         *            the modified flag.
         */
        public void setModified(boolean modified) {
            mModified = modified;
        }
        
        public void setStrMetaData(String strMetaData){
            mStrMetaData = strMetaData;
        }
    }

    /**
     * Model of the category data retrieved from server.
     */
    public final static class Category {
        @SerializedName(DESCRIPTION)
        private String mDescription;

        @SerializedName(ETAG)
        private String mEtag;

        /**
         * failed and changed are also read from the JSON, so the server can set them. Both stay
         * false when absent.
         */
        @SerializedName(FAILED)
        private boolean mFailed = false;

        @SerializedName(CHANGED)
        private boolean mChanged = false;

        /**
         * Here "id" must parse as an integer. JsonItem and JsonLink read the same key as a string.
         */
        @SerializedName(ID)
        private int mId;

        @SerializedName(IMAGES)
        private List<Image> mImages;

        /**
         * Category reads its links from "_links", while JsonList and JsonListLink read "links".
         * The two keys are not interchangeable.
         */
        @SerializedName(_LINKS)
        private List<JsonLink> mLinks;

        @SerializedName(NAME)
        private String mName;

        @SerializedName(ORDER)
        private int mOrder;

        @SerializedName(MAX_AGE)
        private int mMaxAge;

        @SerializedName(TRACKING_NAME)
        private String mTrackingName;

        /**
         * Null when the response has no "tags".
         */
        @SerializedName(TAGS)
        private List<String> mTags;

        /**
         * Simple constructor.
         */
        public Category() {
        }

        /**
         * Get the description of the category. May be null.
         * 
         * @return the description.
         */
        public String getDescription() {
            return mDescription;
        }

        /**
         * Get the detail url of the category. May be null.
         * 
         * @return the detail url.
         */
        public String getDetailUrl() {
            // find the "self" href in links
            if (Utils.isEmpty(mLinks) == false) {
                // The first "self" link wins even when its href is null or empty; no later "self"
                // link is tried. Returns null when the list is null or empty or has no "self"
                // link.
                for (JsonLink link : mLinks) {
                    if ("self".equals(link.mRel)) {
                        return link.mHref;
                    }
                }
            }

            return null;
        }

        /**
         * Get the etag. May be null.
         * 
         * @return the etag.
         */
        public String getEtag() {
            return mEtag;
        }

        /**
         * Get the ID.
         * 
         * @return the ID.
         */
        public int getId() {
            return mId;
        }

        /**
         * Get the image list. May be null.
         * 
         * @return the image list.
         */
        public List<Image> getImages() {
            return mImages;
        }

        /**
         * Get the links for this entity. May be null.
         * 
         * @return the links.
         */
        public List<JsonLink> getLinks() {
            return mLinks;
        }

        /**
         * Get the name. May be null.
         * 
         * @return the name.
         */
        public String getName() {
            return mName;
        }

        /**
         * Get the ordering number.
         * 
         * @return the order number.
         */
        public int getOrder() {
            return mOrder;
        }

        /**
         * Get the tracking name for analytics. May be null.
         * 
         * @return the tracking name.
         */
        public String getTrackingName() {
            return mTrackingName;
        }

        /**
         * Get the tags for this category.
         * 
         * @return the tag list.
         */
        public List<String> getTags() {
            return mTags;
        }

        public boolean isChanged() {
          return mChanged;
        }

        public boolean isFailed() {
          return mFailed;
        }

        /**
         * Set the category description.
         * 
         * @param description
         *            the description.
         */
        public void setDescription(String description) {
            mDescription = description;
        }

        /**
         * Set the etag.
         * 
         * @param etag
         *            the etag.
         */
        public void setEtag(String etag) {
            mEtag = etag;
        }

        /**
         * Sets whether this Category is failure. Preset to false.
         * 
         * @param failed
         *            the failed flag.
         */
        public void setFailed(boolean failed) {
            mFailed = failed;
        }

        /**
         * Set the category ID.
         * 
         * @param id
         *            the ID.
         */
        public void setId(int id) {
            mId = id;
        }

        /**
         * Set the images. May be null.
         * 
         * @param images
         *            the images.
         */
        public void setImages(List<Image> images) {
            mImages = images;
        }

        /**
         * Set the links.
         * 
         * @param links
         *            the links.
         */
        public void setLinks(List<JsonLink> links) {
            mLinks = links;
        }

        /**
         * Set the name of the category.
         * 
         * @param name
         *            the name.
         */
        public void setName(String name) {
            mName = name;
        }

        /**
         * Set the order number.
         * 
         * @param order
         *            the order number.
         */
        public void setOrder(int order) {
            mOrder = order;
        }

        /**
         * Set the tracking name.
         * 
         * @param trackingName
         *            the name.
         */
        public void setTrackingName(String trackingName) {
            mTrackingName = trackingName;
        }


        /**
         * Set the tags list.
         * 
         * @param tags
         *            the tags list.
         */
        public void setTags(List<String> tags) {
            mTags = tags;
        }
    }
    

    /**
     * Model of the item lists retrieved.
     */
    public final static class JsonList {
        @SerializedName(ETAG)
        private String mEtag;

        /**
         * failed and changed are read from the JSON as well, and default to false when absent.
         */
        @SerializedName(FAILED)
        private boolean mFailed = false;

        @SerializedName(CHANGED)
        private boolean mChanged = false;

        // will be filled with datas in the json response if any,
        // otherwise will be filled with JsonListLink links
        @SerializedName(LINKS)
        private List<JsonLink> mLinks = new ArrayList<JsonLink>();

        /**
         * These empty-list initializers run only through the constructor below. JsonList has no
         * no-argument constructor, so when Gson builds it they are skipped and absent lists stay
         * null.
         */
        @SerializedName(TYPES)
        private List<String> mTypes = new ArrayList<String>();

        @SerializedName(ITEMS)
        private List<JsonItem> mItems = new ArrayList<JsonItem>();

        @SerializedName(ORDER)
        private int mOrder;

        @SerializedName(MAX_AGE)
        private int mMaxAge;

        /**
         * A missing retryAfter leaves 0.
         */
        @SerializedName(RETRY_AFTER)
        private int mRetryAfter;

        @SerializedName(TRACKING_NAME)
        private String mTrackingName;

        @SerializedName(TITLE)
        private String mTitle;

        /**
         * For objects built from a JsonListLink, the constructor sets this key from that link
         * rather than from JSON.
         */
        @SerializedName(KEY)
        private String mKey;

        /**
         * Creates the list from the given list link, if any.
         */
        public JsonList(JsonListLink jsonListLink) throws IOException {
            // With a null link every field keeps its initial value: empty lists, order 0, and null
            // title, tracking name and key.
            if (jsonListLink != null) {
                mOrder = jsonListLink.mOrder;
                mTrackingName = jsonListLink.mTrackingName;
                mTitle = jsonListLink.mTitle;
                // These lists are shared with jsonListLink, not copied, so changes through either
                // object show in both. A link whose links or types are null replaces the
                // empty-list defaults with null.
                mLinks = jsonListLink.mLinks;
                mTypes = jsonListLink.mTypes;

                // getKey() also stores the derived key on jsonListLink, so both objects end up
                // holding the same key.
                mKey = jsonListLink.getKey();
            }
        }

        /**
         * Get the etag. May be null.
         * 
         * @return the etag.
         */
        public String getEtag() {
            return mEtag;
        }

        /**
         * Get the items of this list. May be "null".
         *
         * @return the items of the list.
         */
        public List<JsonItem> getItems() {
            return mItems;
        }

        /**
         * Get the items list key. May be "null".
         *
         * @return the items list key.
         */
        public String getKey() {
            return mKey;
        }

        /**
         * Get the max age information.
         *
         * @return the max age information.
         */
        public int getMaxAge() { return mMaxAge; }

        /**
         * Get the order in its parent.
         * 
         * @return the order number.
         */
        public int getOrder() {
            return mOrder;
        }

        /**
         * Get the retry after value.
         *
         * @return the retry after value.
         */
        public int getRetryAfter() {
            return mRetryAfter;
        }

        /**
         * Get the title.
         * 
         * @return the title.
         */
        public String getTitle() {
            return mTitle;
        }

        /**
         * Get the tracking name for analytics. May be null.
         * 
         * @return the tracking name.
         */
        public String getTrackingName() {
            return mTrackingName;
        }

        public List<String> getTypes() {
            return mTypes;
        }

        public boolean isChanged() {
            return mChanged;
        }

        public boolean isFailed() {
            return mFailed;
        }

        /**
         * Set the etag.
         *
         * @param etag
         *            the etag.
         */
        public void setEtag(String etag) {
            mEtag = etag;
        }

        /**
         * Sets whether this ItemList is in failed state. Preset to false.
         *
         * @param failed the failed flag.
         */
        public void setFailed(boolean failed) {
            mFailed = failed;
        }

        /**
         * Set the items to this lists.
         *
         * @param items
         *            the items list.
         */
        public void setItems(List<JsonItem> items) {
            mItems = items;
        }

        /**
         * Set the items list key.
         *
         * @param key
         *            the items list key.
         */
        public void setKey(String key) {
            mKey = key;
        }

        /**
         * Set the order of this data.
         *
         * @param order
         *            the order.
         */
        public void setOrder(int order) {
            mOrder = order;
        }

        /**
         * Set the title.
         *
         * @param title
         *            the title.
         */
        public void setTitle(String title) {
            mTitle = title;
        }

        /**
         * Set the tracking name.
         *
         * @param trackingName
         *            the name.
         */
        public void setTrackingName(String trackingName) {
            mTrackingName = trackingName;
        }

    }

    /**
     * Model of the image data retrieved from server.
     */
    public final static class Image {
        @SerializedName(_LINKS)
        private List<JsonLink> mLinks;

        @SerializedName(SIZE)
        private Size mSize;

        @SerializedName(TYPE)
        private String mType;

        public List<JsonLink> getLinks() {
            return mLinks;
        }

        public String getType() {
            return mType;
        }

        public void setType(String type) {
            this.mType = type;
        }

    }

    /**
     * Model of the size data in image retrieved from server.
     */
    public final static class Size {
        /**
         * Width and height are strings. Gson also accepts JSON numbers here, so {"width": 1920}
         * reads as "1920".
         */
        @SerializedName(HEIGHT)
        private String mHeight;

        @SerializedName(WIDTH)
        private String mWidth;
    }

    /**
     * Model of a single item in a list.
     */
    public final static class JsonItem {

        @SerializedName(ID)
        private String mId;

        @SerializedName(TYPE)
        private String mType;

        /**
         * The "json" value must be a JSON string or primitive. A nested object here makes Gson
         * reject the response.
         */
        @SerializedName(JSON)
        private String mJson;

        public String getId() {
            return mId;
        }

        public String getJson() {
            return mJson;
        }

        public String getType() {
            return mType;
        }

        public void setId(String id) {
            mId = id;
        }

        public void setJson(String json) {
            mJson = json;
        }

        public void setType(String type) {
            mType = type;
        }
    }

    /**
     * Model of the items detail retrieved from server.
     */
    public final static class Items {
        @SerializedName(_LINKS)
        private List<JsonLink> mLinks;

        /**
         * Kept as a raw JsonArray so items are not bound to a fixed class during this parse.
         * getItems() returns this same array.
         */
        @SerializedName(ITEMS)
        private JsonArray mItems;

        /**
         * Images are kept as raw JsonObjects and are not checked against the Image model.
         */
        @SerializedName(IMAGES)
        private List<JsonObject> mJsonImages;

        @SerializedName(NAME)
        private String mName;

        @SerializedName(ETAG)
        private String mEtag;

        @SerializedName(MAX_AGE)
        private int mMaxAge;

        /**
         * Defaults to true, so a response without "modified" counts as changed. This is the
         * reverse of Categories and ChannelMetas.
         */
        @SerializedName(MODIFIED)
        private boolean mModified = true;

        /**
         * Simple constructor.
         */
        public Items() {
        }

        /**
         * Get the etag. May be null.
         * 
         * @return the etag.
         */
        public String getEtag() {
            return mEtag;
        }

        /**
         * Get the items of this items container. May be "null".
         *
         * @return the items for the itemcontainer.
         */
        public JsonArray getItems() {
            return mItems;
        }

        /**
         * Get the images of this items container. May be "null".
         *
         * @return the images for the itemcontainer.
         */
        public List<JsonObject> getJsonImages() {
            return mJsonImages;
        }

        /**
         * Get the name of this items container. May be null.
         * 
         * @return the name.
         */
        public String getName() {
            return mName;
        }

        /**
         * Get the next url. May be null.
         *
         * @return the next url.
         */
        public String getNextUrl() {
            // find the "next" href in links
            if (Utils.isEmpty(mLinks) == false) {
                for (JsonLink link : mLinks) {
                    // The first "next" link wins even when its href is null. Unlike getFirstLink,
                    // empty hrefs are not skipped.
                    if ("next".equals(link.mRel)) {
                        return link.mHref;
                    }
                }
            }

            return null;
        }

        /**
         * Get the links for this entity. May be null.
         * 
         * @return the links.
         */
        public List<JsonLink> getLinks() {
            return mLinks;
        }

        /**
         * Get the max age information.
         * 
         * @return the max age information.
         */
        public int getMaxAge() {
            return mMaxAge;
        }

        /**
         * Whether this info is modified.
         * 
         * @return true if modified.
         */
        public boolean isModified() {
            return mModified;
        }

        /**
         * Set the etag.
         * 
         * @param etag
         *            the etag.
         */
        public void setEtag(String etag) {
            mEtag = etag;
        }

        /**
         * Set the items list to this.
         *
         * @param items
         *            items
         */
        public void setItems(JsonArray items) {
            mItems = items;
        }

        /**
         * Set the images list to this.
         *
         * @param jsonObjects
         *            images
         */
        public void setJsonImages(List<JsonObject> jsonObjects) {
            mJsonImages = jsonObjects;
        }

        /**
         * Set the link information.
         * 
         * @param links
         *            the links.
         */
        public void setLinks(List<JsonLink> links) {
            mLinks = links;
        }

        /**
         * Set the max age information.
         * 
         * @param maxAge
         *            the maxAge information
         */
        public void setMaxAge(int maxAge) {
            this.mMaxAge = maxAge;
        }

        /**
         * Set whether this info is modified.
         * 
         * @param modified
         *            true if modified.
         */
        public void setModified(boolean modified) {
            this.mModified = modified;
        }

        /**
         * Set the name of these items.
         * 
         * @param name
         *            the name.
         */
        public void setName(String name) {
            mName = name;
        }
    }
    /**
     * Model of the itemDetail retrieved from server.
     */
    public final static class ItemDetail {
        // this is actually json string
        @SerializedName(JSON_ITEM)
        private String mJsonItem;

        @SerializedName(ETAG)
        private String mEtag;

        /**
         * Has the same true default as Items.
         */
        @SerializedName(MODIFIED)
        private boolean mModified = true;

        @SerializedName(ITEM_TYPE)
        private String mItemType;

        @SerializedName(URL)
        private String mUrl;

        /**
         * A missing maxAge leaves 0.
         */
        @SerializedName(MAX_AGE)
        private int mMaxAge;

        /**
         * Simple constructor.
         */
        public ItemDetail() {
        }

        /**
         * Get the etag. May be null.
         * 
         * @return the etag.
         */
        public String getEtag() {
            return mEtag;
        }

        /**
         * Get the item type of this items. May be "null".
         *
         * @return the item type for the items.
         */
        public String getItemType() {
            return mItemType;
        }

        /**
         * Get the detail item of this items. May be "null".
         *
         * @return the item detail for the items.
         */
        public String getJsonItem() {
            return mJsonItem;
        }

        /**
         * Get the url of this itemDetail container. May be "null".
         *
         * @return the url for the itemDetail.
         */
        public String getUrl() {
            return mUrl;
        }

        /**
         * Get the max age information.
         * 
         * @return the max age information.
         */
        public int getMaxAge() {
            return mMaxAge;
        }

        /**
         * Whether this info is modified.
         * 
         * @return true if modified.
         */
        public boolean isModified() {
            return mModified;
        }

        /**
         * Set the etag.
         * 
         * @param etag
         *            the etag.
         */
        public void setEtag(String etag) {
            mEtag = etag;
        }

        /**
         * Set the item type to this itemDetail.
         *
         * @param itemType
         *            the item type
         */
        public void setItemType(String itemType) {
            mItemType = itemType;
        }

        /**
         * Set the detail item to this itemDetail.
         *
         * @param json
         *            json
         */
        public void setJsonItem(String json) {
            mJsonItem = json;
        }

        /**
         * Set the max age information.
         * 
         * @param maxAge
         *            the maxAge information
         */
        public void setMaxAge(int maxAge) {
            this.mMaxAge = maxAge;
        }

        /**
         * Set whether this info is modified.
         * 
         * @param modified
         *            true if modified.
         */
        public void setModified(boolean modified) {
            this.mModified = modified;
        }

        /**
         * Set the url to this itemDetail.
         *
         * @param url
         *            url
         */
        public void setUrl(String url) {
            mUrl = url;
        }
    }
    
    /**
     * Model of the link data retrieved from server.
     */
    public final static class JsonLink {
        /**
         * Any field may be null. The empty JsonLink returned by getFirstLink has every field null.
         */
        @SerializedName(HREF)
        private String mHref;

        @SerializedName(ID)
        private String mId;

        @SerializedName(REL)
        private String mRel;

        @SerializedName(TITLE)
        private String mTitle;

        /**
         * Simple constructor.
         */
        public JsonLink() {
        }

        /**
         * Get the href. May be null.
         * 
         * @return the href.
         */
        public String getHref() {
            return mHref;
        }

        /**
         * Get the id. May be null.
         * 
         * @return the id.
         */
        public String getId() {
            return mId;
        }

        /**
         * Get the rel. May be null.
         * 
         * @return the rel.
         */
        public String getRel() {
            return mRel;
        }

        /**
         * Get the title. May be null.
         * 
         * @return the title.
         */
        public String getTitle() {
            return mTitle;
        }

        /**
         * Set the href.
         * 
         * @param href
         *            the href.
         */
        public void setHref(String href) {
            mHref = href;
        }

        /**
         * Set the ID.
         * 
         * @param id
         *            the ID.
         */
        public void setId(String id) {
            mId = id;
        }

        /**
         * Set the rel.
         * 
         * @param rel
         *            the rel.
         */
        public void setRel(String rel) {
            mRel = rel;
        }

        /**
         * Set the title.
         * 
         * @param title
         *            the title.
         */
        public void setTitle(String title) {
            mTitle = title;
        }
    }

    /**
     * Link to a list of items, holding its title, order and tracking name.
     */
    public final static class JsonListLink {

        @SerializedName(ORDER)
        private int mOrder;

        @SerializedName(TITLE)
        private String mTitle;

        @SerializedName(TRACKING_NAME)
        private String mTrackingName;

        @SerializedName(TYPES)
        private List<String> mTypes;

        @SerializedName(LINKS)
        private List<JsonLink> mLinks;

        @SerializedName(ETAG)
        private String mEtag;

        @SerializedName(KEY)
        private String mKey;

        public JsonListLink() {
        }

        /**
         * Get the items list key. When not set, it is taken from the href of the
         * "items" link, or else of the "personalitems" link.
         *
         * @return the items list key.
         */
        public String getKey() throws IOException {
            // A "key" from the JSON always wins. Otherwise the key is derived once and cached in
            // mKey. While neither link exists it stays null, and the lookup runs again on every
            // call.
            if (mKey == null) {
                JsonLink jsonLink = getLinkByRel("items");
                if (jsonLink == null) {
                    // Tried only when no "items" link exists at all. An "items" link with a null
                    // href still ends the search with a null key.
                    jsonLink = getLinkByRel("personalitems");
                }
                if (jsonLink != null) {
                    mKey = jsonLink.mHref;
                }
            }
            return mKey;
        }

        /**
         * Get Link by rel value
         *
         * @param rel
         *            string value to match rel
         * @return corresponding JsonLink around JsonLink list, null if rel not found
         */
        public JsonLink getLinkByRel(final String rel) {
            // Returns null rather than an empty link as getFirstLink does, so callers must
            // null-check.
            if (Utils.isEmpty(rel) || mLinks == null) {
                return null;
            }

            for (JsonLink link : mLinks) {
                // Null entries, which Gson produces for JSON null inside the array, are skipped.
                if (link == null) {
                    continue;
                }
                // Matches on rel alone, so the returned link's href may still be null.
                if (rel.equals(link.mRel)) {
                    return link;
                }
            }

            return null;
        }

        /**
         * Get order
         *
         * @return order number.
         */
        public int getOrder() { return mOrder; }

        /**
         * Get the title.
         *
         * @return the title.
         */
        public String getTitle() {
            return mTitle;
        }

        /**
         * Get tracking name
         *
         * @return tracking name.
         */
        public String getTrackingName() {
            return mTrackingName;
        }

        /**
         * Set order value
         *
         * @param order
         *            order number.
         */
        public void setOrder(int order) {
            this.mOrder = order;
        }

        /**
         * Set the title value
         *
         * @param title
         *            title value
         */
        public void setTitle(String title) {
            this.mTitle = title;
        }

        /**
         * Set tracking name value
         *
         * @param trackingName
         *            trackingName
         */
        public void setTrackingName(String trackingName) {
            this.mTrackingName = trackingName;
        }
    }

}
