/*
 * Immutable, serializable description of one sync: where to sync from, the client identity sent
 * along, and options such as forced sync type, custom headers, file names and short polling.
 * Callers fill a Builder, whose constructor takes the six required strings and whose setters
 * override defaults, then build() copies every field into the request. SyncManager puts the result
 * into an Intent extra for SyncService, so every field must stay serializable.
 */
package com.draratro.dtv.sonyselect.api.synchronization;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds sync request information and sync configuration.
 */
public final class SyncRequest implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * Values for forceSync; the builder stores any int unchanged, without checking it against
     * these three.
     */
    public static final int FORCESYNCTYPE_NONE = 0;
    public static final int FORCESYNCTYPE_FROM_REGISTER = 1;
    public static final int FORCESYNCTYPE_FROM_CATEGORIES = 2;
    private final String mRootUrl;
	private final String mApiKey;
	private final String mAuthority;
    private final String mClientName;
    private final String mClientVersion;
    private final String mModelName;
    private final String mGeneration;
    /**
     * Never null after construction: a missing key becomes an empty array.
     */
    private final byte[] mClientKey;
    private final int mForceSync;
    private final boolean mPostFlg;
    /**
     * Taken from the builder as the same map object, not a copy, and returned as is by
     * getCustomRequestHeader.
     */
    private final Map<String, String> mCustomRequestHeader;
    private final String mAssetsFileName;
    private final String mLocalFileName;
    private final boolean mIsUseShortPoll;

    /** Builder that allows for customizing the request */
    public static class Builder {
        // required
        private final String mRootUrl;
        private final String mApiKey;
        private final String mAuthority;
        private final String mClientName;
        private final String mClientVersion;
        private final String mModelName;
        // optional
        private String mGeneration = "";
        private byte[] mClientKey = null;
        private int mForceSyncType = FORCESYNCTYPE_NONE;
        private boolean mPostFlg = false;
        private Map<String, String> mCustomRequestHeader = new HashMap<>();
        private String mAssetsFileName = "";
        private String mLocalFileName = "";
        private boolean mIsUseShortPoll = false;

        /**
         * Constructor for the required fields
         */
        public Builder(String rootUrl, String apiKey, String authority, String clientName, String clientVersion, String modelName) {
            mRootUrl = rootUrl;
            mApiKey = apiKey;
            mAuthority = authority;
            mClientName = clientName;
            mClientVersion = clientVersion;
            mModelName = modelName;
        }

        public Builder assetsFileName(String assetsFileName) {
            mAssetsFileName = assetsFileName;
            return this;
        }
        // builder methods
        public SyncRequest build() {
            // Each call makes a new request from the builder's current values, so one builder can
            // produce several requests, which share the builder's key array and header map.
            return new SyncRequest(this);
        }

        /**
         * Stores a clone, so later changes to the caller's array do not reach the request; key
         * must not be null, as clone on null throws NullPointerException.
         */
        public Builder clientKey(byte[] key) {
            mClientKey = key.clone();
            return this;
        }

        public Builder customRequestHeader(Map<String, String> customRequestHeader) {
            mCustomRequestHeader = customRequestHeader;
            return this;
        }

        public Builder forceSync(int forceSync) {
            mForceSyncType = forceSync;
            return this;
        }

        public Builder generation(String generation) {
            mGeneration = generation;
            return this;
        }

        public Builder isUseShortPoll(boolean isUseShortPoll) {
            mIsUseShortPoll = isUseShortPoll;
            return this;
        }

        public Builder localFileName(String localFileName) {
            mLocalFileName = localFileName;
            return this;
        }

        /**
         * Sets the flag that isSendModelName reports.
         */
        public Builder sendModelNameFlg(boolean sendModelNameFlg) {
            mPostFlg = sendModelNameFlg;
            return this;
        }
    }

    /**
     * Constructor which takes a Builder as a parameter
     * @param builder Builder
     */
    public SyncRequest(Builder builder) {
            mRootUrl = builder.mRootUrl;
            mApiKey = builder.mApiKey;
            mAuthority = builder.mAuthority;
            mClientName = builder.mClientName;
            mClientVersion = builder.mClientVersion;
            mModelName = builder.mModelName;
            mGeneration = builder.mGeneration;
            // Substitutes an empty array for a missing key so getClientKey can clone without a
            // null check; with a key set, the builder's already cloned array is kept.
            if (builder.mClientKey == null) {
                mClientKey = new byte[0];
                } else {
                mClientKey = builder.mClientKey;
            }
            mForceSync = builder.mForceSyncType;
            mPostFlg = builder.mPostFlg;
            mCustomRequestHeader = builder.mCustomRequestHeader;
            mAssetsFileName = builder.mAssetsFileName;
            mLocalFileName = builder.mLocalFileName;
            mIsUseShortPoll = builder.mIsUseShortPoll;
        }

	public String getApiKey() {
		return mApiKey;
	}

    public String getAssetsFileName() {
        return mAssetsFileName;
    }

    public String getAuthority() {
        return mAuthority;
    }

	public byte[] getClientKey() {
		// Returns a fresh copy each time, so callers cannot change the stored key; with no key set
		// the result is an empty array.
		return mClientKey.clone();
	}

	public String getClientName() {
		return mClientName;
	}

    public String getClientVersion() {
		return mClientVersion;
	}

	public Map<String, String> getCustomRequestHeader() {
		return mCustomRequestHeader;
	}

	public int getForceSyncType() {
		// One of the FORCESYNCTYPE constants when the caller used them, FORCESYNCTYPE_NONE by
		// default.
		return mForceSync;
	}

	public String getGeneration() {
		return mGeneration;
	}

	public boolean getIsUseShortPoll() {
		return mIsUseShortPoll;
	}

    public String getLocalFileName() {
        return mLocalFileName;
    }

	public String getModelName() {
		return mModelName;
	}

	public String getRootUrl() {
		return mRootUrl;
	}

	public boolean isSendModelName() {
		return mPostFlg;
	}
}
