/*
 * Holds the six settings a sync registers with and compares them field by field. A sync can build
 * the current set with fromContext, compare it with the set read back by fromSharedPreferences,
 * and keep the current set with storeToSharedPreferences.
 */
package com.draratro.dtv.sonyselect.internal.net;

import android.content.Context;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The settings a sync registered with. When they differ from the stored ones the next sync
 * registers again from the start.
 */
public class SyncConfiguration {
    private final String mLocale;
    private final String mModel;
    private final String mClientName;
    private final String mClientVersion;
    private final Map<String, String> mRegisterOptions;
    private final String mAuthority;

    public SyncConfiguration(String locale, String model, String clientName, String clientVersion,
                             Map<String, String> registerOptions, String authority) {
        mLocale = locale;
        mModel = model;
        mClientName = clientName;
        mClientVersion = clientVersion;
        mRegisterOptions = registerOptions;
        mAuthority = authority;
    }

    public static SyncConfiguration fromContext(Context context, String model, String clientName, String clientVersion,
                                                Map<String, String> registerOptions, String authority) {
        // The locale is the default Locale's toString form, such as en_US, so a change of device
        // language makes the new configuration unequal to the stored one.
        return new SyncConfiguration(Locale.getDefault().toString(), model, clientName, clientVersion, registerOptions, authority);
    }

    public static SyncConfiguration fromSharedPreferences(Context context) {
        return SyncConfigSharedPreferences.getInstance(context).createSyncConfiguration();
    }

    public void storeToSharedPreferences(Context context) {
        SyncConfigSharedPreferences.getInstance(context).store(mLocale, mModel, mClientName, mClientVersion, mRegisterOptions, mAuthority);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncConfiguration)) {
            return false;
        }
        SyncConfiguration that = (SyncConfiguration) o;
        // Objects.equals lets any field be null on both sides. The register options compare as
        // maps, by their entries and not by insertion order.
        return Objects.equals(mLocale, that.mLocale) && Objects.equals(mModel, that.mModel)
                && Objects.equals(mClientName, that.mClientName) && Objects.equals(mClientVersion, that.mClientVersion)
                && Objects.equals(mRegisterOptions, that.mRegisterOptions) && Objects.equals(mAuthority, that.mAuthority);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal configurations hash alike.
        return Objects.hash(mLocale, mModel, mClientName, mClientVersion, mRegisterOptions, mAuthority);
    }
}
