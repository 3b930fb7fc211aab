package com.draratro.dtv.sonyselect.api.synchronization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This is sync log extra.
 */
public class SyncLogData implements Serializable {

    /**
     * A serial ID for build an instance of this class as a serialized object.
     */
    private static final long serialVersionUID = 1624387073069002986L;

    private final List<String> mErrorIdlist;
    private final String mGeoip;
    private final String mAcceptLauguage;
    private final long mDuration;
    private final long mDurationMilliSec;
    private final boolean mIsModifiedFlag;

    public SyncLogData(final String geoip, final String acceptLauguage, final List<String> errorIdlist, final SyncDuration syncDuration, final boolean modifiedFlag) {
        mGeoip = geoip;
        mAcceptLauguage = acceptLauguage;
        // Copied, so later changes to the caller's list do not appear here. A null list throws
        // NullPointerException.
        mErrorIdlist = new ArrayList<>(errorIdlist);
        // Both stay -1 when no duration was measured, for example when item sync was not required.
        long duration = -1;
        long durationMillisec = -1;
        if (syncDuration != null) {
            duration = syncDuration.getDurationTimeSeconds();
            durationMillisec = syncDuration.getDurationTimeMilliseconds();
        }
        mDuration = duration;
        mDurationMilliSec = durationMillisec;
        mIsModifiedFlag = modifiedFlag;
    }

    /**
     * Returns the String of the information about the accept language.
     *
     * @return the String of the information about the accept language.
     */
    public String getAcceptLanguage() {
        return mAcceptLauguage;
    }

    /**
     * Return sync processing time.
     * The unit of the time is a second.
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * Return sync processing time.
     * The unit of measure is millisecond.
     */
    public long getDurationMilliSec() {
        return mDurationMilliSec;
    }

    /**
     * Returns the List of error IDs of the sync error result.
     *
     * @return the List of error IDs of the sync error result.
     */
    public List<String> getErrorIdlist() {
        // Returns the internal list, so changes made by the caller alter this object.
        return mErrorIdlist;
    }

    /**
     * Returns the GeoIP string.
     *
     * @return the GeoIP string.
     */
    public String getGeoip() {
        return mGeoip;
    }

    /**
     * Returns whether the synchronized content was modified.
     *
     * @return the modified flag reported by the connection.
     */
    public boolean isModified() {
        return mIsModifiedFlag;
    }
}
