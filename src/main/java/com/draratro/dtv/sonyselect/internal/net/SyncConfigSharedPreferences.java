package com.draratro.dtv.sonyselect.internal.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.draratro.dtv.sonyselect.internal.util.ContextUtil;

import java.util.Map;

/**
 * Stores the register information in SharedPreferences and
 * creates a SyncConfiguration from the stored data.
 */
public final class SyncConfigSharedPreferences {
    private static final String SHARED_PREFERENCES_NAME = "SyncConfig";
    private static final String LOCALE_KEY = "locale_key";
    private static final String MODEL_KEY = "model_key";
    private static final String CLIENTNAME_KEY = "clientName_key";
    private static final String CLIENTVERSION_KEY = "clientVersion_key";
    private static final String REGISTER_OPTION_KEY = "registerOption_key";
    private static final String AUTHORITY_KEY = "authority_key";

    private final SharedPreferences mPreferences;

    private static SyncConfigSharedPreferences mSingleton;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance. Only the
     * first caller's context is used; later contexts are ignored.
     */
    public static SyncConfigSharedPreferences getInstance(final Context context) {
        synchronized (SyncConfigSharedPreferences.class) {
            if (mSingleton == null) {
                mSingleton = new SyncConfigSharedPreferences(context);
            }
            return mSingleton;
        }
    }

    private SyncConfigSharedPreferences(Context context) {
        mPreferences = ContextUtil.getSharedPreferences(context, SHARED_PREFERENCES_NAME);
    }

    /**
     * Get the register information stored by SharedPreferences.
     *
     * @return the sync configuration.
     */
    public SyncConfiguration createSyncConfiguration() {
        String model, locale, clientName, clientVersion, json;
        Map<String, String> registerOptions;
        String authority;

        // Each value is null when its key was never stored, was stored as null, or was cleared by
        // reset().
        model = mPreferences.getString(MODEL_KEY, null);
        locale  = mPreferences.getString(LOCALE_KEY, null);
        clientName  = mPreferences.getString(CLIENTNAME_KEY, null);
        clientVersion  = mPreferences.getString(CLIENTVERSION_KEY, null);
        json = mPreferences.getString(REGISTER_OPTION_KEY, null);
        // When no options were stored, json is null and Gson returns null. Options stored as null
        // are saved as "null", which also reads back as null.
        registerOptions = new Gson().fromJson(json, Map.class);
        authority = mPreferences.getString(AUTHORITY_KEY, null);

        SyncConfiguration syncConfiguration = new SyncConfiguration(locale, model, clientName, clientVersion, registerOptions, authority);

        return syncConfiguration;
    }

    /**
     * Get the authority of the configuration. May be null.
     *
     * @return the authority.
     */
    public String getAuthority() {
        return mPreferences.getString(AUTHORITY_KEY, null);
    }

    /**
     * Get the client name. May be null.
     *
     * @return the client name.
     */
    public String getClientName() {
        return mPreferences.getString(CLIENTNAME_KEY, null);
    }

    /**
     * Get the client version. May be null.
     *
     * @return the client version.
     */
    public String getClientVersion() {
        return mPreferences.getString(CLIENTVERSION_KEY, null);
    }

    /**
     * Get the model. May be null.
     *
     * @return the model of the configuration.
     */
    public String getModel() {
        return mPreferences.getString(MODEL_KEY, null);
    }

    /**
     * Reset the configuration.
     */
    public void reset() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear();
        // apply() clears the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Set the latest data.
     *
     * @param locale
     *          the locale
     * @param model
     *          the model
     * @param clientName
     *          the client name
     * @param clientVersion
     *          the client version
     * @param registerOptions
     *          the register options
     * @param authority
     *          the authority
     */
    public void store(final String locale, final String model, final String clientName, final String clientVersion, final Map<String, String> registerOptions, final String authority) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // A null value removes its key, so it reads back as null.
        editor.putString(MODEL_KEY, model);
        editor.putString(LOCALE_KEY, locale);
        editor.putString(CLIENTNAME_KEY, clientName);
        editor.putString(CLIENTVERSION_KEY, clientVersion);
        Gson gson = new Gson();
        String json = gson.toJson(registerOptions);
        // commit() saves the values put so far before returning. The authority put after it is
        // saved by the apply() that follows.
        editor.putString(REGISTER_OPTION_KEY, json).commit();
        editor.putString(AUTHORITY_KEY, authority);

        editor.apply();
    }
}
