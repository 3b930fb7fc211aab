package com.draratro.dtv.sonyselect.api.synchronization;

import android.content.Context;
import android.content.SharedPreferences;

import com.draratro.dtv.sonyselect.internal.util.ContextUtil;

/**
 * Process-wide holder for values kept in the "info" preferences file.
 */
public final class InfoSharedPreferences {

    public static final String TEXT_UNKNOWN = "unknown";

    private static final String PREF_NAME_INFO = "info";

    private static final String PREF_INFO_GEOIP_KEY = "geoip_key";

    private final SharedPreferences mPreferences;

    private static InfoSharedPreferences mSingleton;

    /**
     * Obtain the instance of the InfoSharedPreferences class.
     *
     * @param mContext Context for accessing to SharedPreferences
     * @return an instance of the InfoSharedPreferences class.
     */
    public static InfoSharedPreferences getInstance(final Context mContext) {
        // The class lock keeps two threads from creating separate instances. Only the first
        // caller's context is used, and later contexts are ignored.
        synchronized (InfoSharedPreferences.class) {
            if (mSingleton == null) {
                mSingleton = new InfoSharedPreferences(mContext);
            }
            return mSingleton;
        }
    }

    private InfoSharedPreferences(Context mContext) {
        mPreferences = ContextUtil.getSharedPreferences(mContext, PREF_NAME_INFO);
    }

    /**
     * Obtains the stored "GeoIP" string.
     * If no value has been stored, this method returns TEXT_UNKNOWN("unknown").
     * @return a "region" string
     */
    public String getGeoIp() {
        return mPreferences.getString(PREF_INFO_GEOIP_KEY, TEXT_UNKNOWN);
    }

    public void setGeoIp(final String geoIp) {
        final SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PREF_INFO_GEOIP_KEY, geoIp);
        // commit() writes synchronously, so this call blocks until the value is stored.
        editor.commit();
    }

}
