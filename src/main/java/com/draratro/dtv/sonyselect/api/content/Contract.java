package com.draratro.dtv.sonyselect.api.content;

import android.net.Uri;

/**
 * Content URIs of the select provider. Every URI is built on the authority the caller passes, so
 * several apps can keep their own catalogue.
 */
public final class Contract {

    static final String PATH_CATEGORIES = "categories";
    static final String PATH_NAME = "name";
    static final String PATH_LIST = "list";
    static final String PATH_KEY = "key";
    static final String PATH_ITEMS = "items";
    static final String PATH_ITEM_DETAIL = "itemdetail";
    static final String PATH_TRANSACTION = "transaction";
    static final String PATH_BEGIN = "begin";
    static final String PATH_COMMIT = "commit";
    static final String PATH_RESET = "reset";

    private Contract() {
    }

    /**
     * Builders of the provider's URIs.
     */
    public static final class ContentUri {

        private ContentUri() {
        }

        private static Uri.Builder base(String authority) {
            return new Uri.Builder().scheme("content").authority(authority);
        }

        /** The categories row of the authority. */
        public static Uri buildGenericCategoriesUri(String authority) {
            return base(authority).appendPath(PATH_CATEGORIES).build();
        }

        /** The categories row whose name is the authority. */
        public static Uri buildCategoriesWithNameUri(String authority) {
            return base(authority).appendPath(PATH_CATEGORIES).appendPath(PATH_NAME).appendPath(authority).build();
        }

        /** All lists, in display order. */
        public static Uri buildGenericListUri(String authority) {
            return base(authority).appendPath(PATH_LIST).build();
        }

        /** The list with the given key (its URL). */
        public static Uri buildListWithKeyUri(String authority, String key) {
            return base(authority).appendPath(PATH_LIST).appendPath(PATH_KEY).appendPath(key).build();
        }

        /** The items of one list, in display order. */
        public static Uri buildItemsForListUri(String authority, long listId) {
            return base(authority).appendPath(PATH_LIST).appendPath(String.valueOf(listId)).appendPath(PATH_ITEMS).build();
        }

        /** The item details. */
        public static Uri buildGenericItemDetailUri(String authority) {
            return base(authority).appendPath(PATH_ITEM_DETAIL).build();
        }

        /** The item details, for writing. */
        public static Uri getItemDetailUri(String authority) {
            return buildGenericItemDetailUri(authority);
        }

        /** An insert here begins a transaction on the caller's thread. */
        public static Uri buildBeginTransactionUri(String authority) {
            return base(authority).appendPath(PATH_TRANSACTION).appendPath(PATH_BEGIN).build();
        }

        /** An insert here commits the transaction begun on the caller's thread. */
        public static Uri buildCommitUri(String authority) {
            return base(authority).appendPath(PATH_TRANSACTION).appendPath(PATH_COMMIT).build();
        }

        /** A delete here drops and recreates every table. */
        public static Uri buildResetUri(String authority) {
            return base(authority).appendPath(PATH_RESET).build();
        }
    }
}
