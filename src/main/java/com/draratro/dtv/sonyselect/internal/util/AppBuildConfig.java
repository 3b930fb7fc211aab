/*
 * Reads a boolean DE_MODE flag from the app's generated BuildConfig class through reflection,
 * finding that class by the package name of the given context. One instance is shared by the whole
 * process. It is built on the first getInstance call, and that call's context decides which class
 * is loaded. Later calls reuse the cached Class object and ignore their context. A missing class
 * or field is not an error here: it simply reads as false from isDeviceProtectedStorageContext.
 */
package com.draratro.dtv.sonyselect.internal.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Retrieve information from the App BuildConfig.
 */
public final class AppBuildConfig {

    // ================================================================================
    // Constants
    // ================================================================================
    private static final String TAG = AppBuildConfig.class.getCanonicalName();

    /**
     * Appended to the context's package name, so package "a.b" yields the class name
     * "a.b.BuildConfig".
     */
    private static final String CLASS_NAME_BUILD_CONFIG = ".BuildConfig";
    private static final String FIELD_NAME_DE_MODE = "DE_MODE";

    // ================================================================================
    // Member variables
    // ================================================================================
    private Class<?> mClazz;

    /**
     * Created lazily and guarded by the class lock taken in getInstance.
     */
    private static AppBuildConfig mSingleton;

    // ================================================================================
    // Contructors
    // ================================================================================
    private AppBuildConfig(Context context) {
        try {
            // On failure mClazz stays null, so every later lookup returns null and the flag reads
            // as false.
            mClazz = Class.forName(context.getPackageName() + CLASS_NAME_BUILD_CONFIG);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Failed Class.forName", e);
        }
    }

    // ================================================================================
    // Private Methods
    // ================================================================================
    private Object getConfigValue(String fieldName) {
        // Covers the case where the constructor could not load the class.
        if (mClazz == null) {
            return null;
        }

        Object result = null;
        try {
            // getField finds only public fields, and passing null to get reads the value as a
            // static field.
            Field field = mClazz.getField(fieldName);
            result = field.get(null);
        } catch (NoSuchFieldException
                | SecurityException
                | IllegalAccessException
                | IllegalArgumentException
                | ExceptionInInitializerError e) {
            // field is not available, treated as unset
        }

        return result;
    }

    // ================================================================================
    // Public Methods
    // ================================================================================
    public static AppBuildConfig getInstance(Context context) {
        // Locking on the class object means two threads calling at once still create only one
        // instance.
        synchronized (AppBuildConfig.class) {
            if (mSingleton == null) {
                mSingleton = new AppBuildConfig(context);
            }
            return mSingleton;
        }
    }

    public boolean isDeviceProtectedStorageContext() {
        // A missing class or field gives null here, and the null check comes before unboxing so
        // that case returns false instead of throwing NullPointerException.
        Boolean imageCaptionsBySearchDefaultVal = (Boolean) getConfigValue(FIELD_NAME_DE_MODE);
        return (imageCaptionsBySearchDefaultVal != null && imageCaptionsBySearchDefaultVal);
    }

}
