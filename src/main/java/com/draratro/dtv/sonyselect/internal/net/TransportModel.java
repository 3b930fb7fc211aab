/*
 * Holds what one sync fetched in a shape the database writer can walk. At the top is a Categories
 * object with the register URLs, channel metadata, etag and max-age, plus its Category entries in
 * server order, each holding the Items fetched for it. Categories are attached first with
 * attachCategories. Each items reply is then attached with attachItems, which finds its category
 * by comparing links, so items attached before the categories are dropped. Items keep every
 * element's JSON as text together with its type, and ItemDetail is a separate holder filled by
 * setters.
 */
package com.draratro.dtv.sonyselect.internal.net;

import com.google.gson.JsonElement;
import com.draratro.dtv.sonyselect.internal.util.JsonUtils;
import com.draratro.dtv.sonyselect.internal.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * What one sync brings home, ready for the database: the categories row, its lists (one per
 * category) and their items.
 */
public final class TransportModel {

    private TransportModel() {
    }

    /**
     * The categories reply with the URLs from register and the channel metadata.
     */
    public static final class Categories {
        private String mInfoUrl;
        private String mPushInfo;
        private String mCategoriesUrl;
        private String mChannelMetaUrl;
        private String mChannelMetaData;
        private String mChannelMetaEtag;
        private String mEtag;
        /**
         * The max-age and modified flag stay zero and false until their setters run.
         */
        private int mMaxAge;
        private boolean mModified;
        /**
         * The list is final and refilled in place, so a list obtained from getCategories sees
         * later attachCategories calls.
         */
        private final List<Category> mCategories = new ArrayList<>();

        public Categories() {
        }

        /**
         * Takes the categories in the order they were numbered.
         */
        public void attachCategories(List<ServerModel.Category> categories) {
            // Cleared first so a second call replaces the categories instead of adding to them.
            mCategories.clear();
            for (ServerModel.Category category : categories) {
                mCategories.add(new Category(category));
            }
        }

        /**
         * Gives the items to the category whose self link they name (query parameters aside).
         */
        public void attachItems(ServerModel.Items items) {
            // The self href of the items reply is what gets matched against a category key.
            String self = ServerModel.getFirstLink(items.getLinks(), "self").getHref();
            if (self == null) {
                return;
            }
            for (Category category : mCategories) {
                // Both sides go through Utils.removeUrlParameter before the compare, and a
                // category with a null key never matches. The first match takes the items,
                // replacing any attached earlier, and the loop stops. A reply that matches no
                // category is dropped.
                if (category.getKey() != null
                        && Utils.removeUrlParameter(category.getKey()).equals(Utils.removeUrlParameter(self))) {
                    category.mItems = new Items(items);
                    return;
                }
            }
        }

        public List<Category> getCategories() {
            // Returns the live list, not a copy.
            return mCategories;
        }

        public String getInfoUrl() {
            return mInfoUrl;
        }

        public String getPushInfo() {
            return mPushInfo;
        }

        public String getCategoriesUrl() {
            return mCategoriesUrl;
        }

        public String getChannelMetaUrl() {
            return mChannelMetaUrl;
        }

        public String getChannelMetaData() {
            return mChannelMetaData;
        }

        public String getChannelMetaEtag() {
            return mChannelMetaEtag;
        }

        public String getEtag() {
            return mEtag;
        }

        public int getMaxAge() {
            return mMaxAge;
        }

        public boolean isModified() {
            return mModified;
        }

        public void setInfoUrl(String infoUrl) {
            mInfoUrl = infoUrl;
        }

        public void setPushInfo(String pushInfo) {
            mPushInfo = pushInfo;
        }

        public void setCategoriesUrl(String categoriesUrl) {
            mCategoriesUrl = categoriesUrl;
        }

        public void setChannelMetaUrl(String channelMetaUrl) {
            mChannelMetaUrl = channelMetaUrl;
        }

        public void setChannelMetaData(String channelMetaData) {
            mChannelMetaData = channelMetaData;
        }

        public void setChannelMetaEtag(String channelMetaEtag) {
            mChannelMetaEtag = channelMetaEtag;
        }

        public void setEtag(String etag) {
            mEtag = etag;
        }

        public void setMaxAge(int maxAge) {
            mMaxAge = maxAge;
        }

        public void setModified(boolean modified) {
            mModified = modified;
        }

        /**
         * One category, stored as a list keyed by its self link.
         */
        public static final class Category {
            private final ServerModel.Category mCategory;
            private Items mItems;

            /**
             * Wraps the server category; every getter except getItems and isModified reads through
             * to it.
             */
            Category(ServerModel.Category category) {
                mCategory = category;
            }

            public String getKey() {
                // The server category's detail URL is the key the list row is stored under, and
                // the value attachItems matches against.
                return mCategory.getDetailUrl();
            }

            public int getOrder() {
                return mCategory.getOrder();
            }

            public String getName() {
                return mCategory.getName();
            }

            public String getTrackingName() {
                return mCategory.getTrackingName();
            }

            public String getDescription() {
                return mCategory.getDescription();
            }

            public List<ServerModel.Image> getImages() {
                return mCategory.getImages();
            }

            public List<String> getTags() {
                return mCategory.getTags();
            }

            /**
             * @return the items of the category, or null when none were fetched
             */
            public Items getItems() {
                return mItems;
            }

            /**
             * A category counts as modified when its items came back changed.
             */
            public boolean isModified() {
                // False when no items were attached.
                return mItems != null && mItems.isModified();
            }
        }

        /**
         * The items of one category with the list's etag and max-age.
         */
        public static final class Items {
            /**
             * Filled once by the constructor, in the server's element order.
             */
            private final List<Item> mItems = new ArrayList<>();
            private final String mEtag;
            private final int mMaxAge;
            private final boolean mModified;

            /**
             * Copies the etag, max-age and modified flag. A null element list leaves the item list
             * empty.
             */
            Items(ServerModel.Items items) {
                mEtag = items.getEtag();
                mMaxAge = items.getMaxAge();
                mModified = items.isModified();
                if (items.getItems() != null) {
                    for (JsonElement element : items.getItems()) {
                        // Only object elements have their type read; arrays and primitives are
                        // kept with a null type. toString writes each element back as compact JSON
                        // text.
                        String type = element.isJsonObject() ? JsonUtils.getAsString(element.getAsJsonObject(), "type") : null;
                        mItems.add(new Item(element.toString(), type));
                    }
                }
            }

            public List<Item> getItems() {
                return mItems;
            }

            public String getEtag() {
                return mEtag;
            }

            public int getMaxAge() {
                return mMaxAge;
            }

            public boolean isModified() {
                return mModified;
            }

            /**
             * One item: its JSON as sent and its type (the "type" member).
             */
            public static final class Item {
                private final String mJson;
                private final String mType;

                /**
                 * The type may be null, as the Items constructor passes for elements that are not
                 * objects.
                 */
                Item(String json, String type) {
                    mJson = json;
                    mType = type;
                }

                public String getJson() {
                    return mJson;
                }

                public String getType() {
                    return mType;
                }
            }

            /**
             * One item detail as fetched on its own.
             */
            public static final class ItemDetail {
                /**
                 * All fields start false, null or zero until set. maxAge is a long here, whereas
                 * Items holds an int.
                 */
                private boolean mModified;
                private String mEtag;
                private String mUrl;
                private String mJsonItemDetailString;
                private String mItemType;
                private long mMaxAge;

                public ItemDetail() {
                }

                public boolean isModified() {
                    return mModified;
                }

                public String getEtag() {
                    return mEtag;
                }

                public String getUrl() {
                    return mUrl;
                }

                public String getJsonItemDetailString() {
                    return mJsonItemDetailString;
                }

                public String getItemType() {
                    return mItemType;
                }

                public long getMaxAge() {
                    return mMaxAge;
                }

                public void setModified(boolean modified) {
                    mModified = modified;
                }

                public void setEtag(String etag) {
                    mEtag = etag;
                }

                public void setUrl(String url) {
                    mUrl = url;
                }

                public void setJsonItemDetailString(String json) {
                    mJsonItemDetailString = json;
                }

                public void setItemType(String itemType) {
                    mItemType = itemType;
                }

                public void setMaxAge(long maxAge) {
                    mMaxAge = maxAge;
                }
            }
        }
    }
}
