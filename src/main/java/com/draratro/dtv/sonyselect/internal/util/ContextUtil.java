package com.draratro.dtv.sonyselect.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Picks between normal and device protected storage from the DE_MODE build flag, moving existing
 * data across when needed.
 */
public final class ContextUtil {

    private ContextUtil() {
        // private constructor to prevent instantiation
    }

    /**
     * Returns an instance according to project's build options.
     * In case of the build option enables device protected storage, a device protected
     * storage context is returned.
     *
     * @param context base context
     * @return an instance of {@code Context}
     */
    public static Context getStorageContext(Context context) {
        // Device protected storage is readable before the user first unlocks the device. Here
        // nothing is moved, so files left in the normal storage stay there.
        if (AppBuildConfig.getInstance(context).isDeviceProtectedStorageContext()) {
            context = context.createDeviceProtectedStorageContext();
        }
        return context;
    }

    /**
     * Returns an instance according to project's build options.
     * In case of the instance is a device protected storage context, its data is migrate
     * from the base {@code context} as database format.
     *
     * @param context base context
     * @return an instance of {@code Context}
     */
    public static Context getStorageContextForDatabase(Context context, String name) {
        if (AppBuildConfig.getInstance(context).isDeviceProtectedStorageContext()) {
            Context deContext = context.createDeviceProtectedStorageContext();
            // The move runs on every call, before the database is opened. This way a database
            // first created in normal storage is carried over rather than a new empty one being
            // opened.
            deContext.moveDatabaseFrom(context, name);
            context = deContext;
        }
        return context;
    }

    /**
     * Returns an instance according to project's build options.
     * In case of the instance is a device protected storage context, its data is migrate
     * from the base {@code context} as {@link SharedPreferences} format.
     *
     * @param context base context
     * @return an instance of {@code Context}
     */
    private static Context getStorageContextForSharedPreferences(Context context, String name) {
        if (AppBuildConfig.getInstance(context).isDeviceProtectedStorageContext()) {
            Context deContext = context.createDeviceProtectedStorageContext();
            deContext.moveSharedPreferencesFrom(context, name);
            context = deContext;
        }
        return context;
    }

    /**
     * Returns the base {@link SharedPreferences}.
     *
     * @param context base context
     * @param  name  name of preferences
     * @return an instance of {@code SharedPreferences}
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        // The preferences file is moved before it is opened. Otherwise an empty file would be
        // created in device protected storage and older values would be hidden.
        context = getStorageContextForSharedPreferences(context, name);
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
