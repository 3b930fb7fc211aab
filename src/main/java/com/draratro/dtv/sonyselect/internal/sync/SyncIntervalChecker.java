package com.draratro.dtv.sonyselect.internal.sync;

import java.util.Arrays;
import java.util.List;

/**
 * Helper class to determine and prepare for the next sync attempt
 */
public class SyncIntervalChecker {

    private static final String LOG_TAG = SyncIntervalChecker.class.getName();

    /**
     * Calculate remaining time for the next sync attempt, based on the last
     * sync attempt and max age since the last sync.
     *
     * Note that all values are expected to be in seconds.
     *
     * @param lastSyncEpoch
     *          Time of the last sync (in seconds)
     * @param maxAge
     *          Max age since the last sync (in seconds)
     * @return Time remaining until the next sync attempt (in seconds)
     */
    public long calcDoSync(long lastSyncEpoch, long maxAge) {

        // Milliseconds are truncated to whole seconds to match the arguments.
        long nowTime = System.currentTimeMillis() / 1000;

        // Zero or a negative value means a sync is due. For example, last 1000, maxAge 300 and now
        // 1500 give -200.
        long doSync = (lastSyncEpoch + maxAge) - nowTime;

        return doSync;
    }


    /**
     * Get the next sync registration attempt after registration error
     *
     * RULE:
     * - paramThis is not present in params: return params[0]
     *                     is last element : return params[last element]
     *         other                     : return params[to index of +1]
     * @param paramThis param of current
     * @return         param for next try
     */

    public int getNextTryRegisterInterval(int paramThis) {

        List<Integer> params = Arrays.asList(0, 300, 600, 1200, 1800, 3600, 10800, 21600, 43200, 86400, 172800);

        int index = params.indexOf(paramThis);

        // An unknown value makes indexOf return -1, so get(0) returns 0. The last value, 172800,
        // repeats itself; 600 gives 1200.
        return (index == (params.size() - 1)) ? paramThis : params.get(index + 1);
    }

}
