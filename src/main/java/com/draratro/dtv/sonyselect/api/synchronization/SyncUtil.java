/*
 * Logs a fixed error line followed by the exception's message; String.valueOf turns a null message
 * into the text null.
 */
package com.draratro.dtv.sonyselect.api.synchronization;

import android.util.Log;

/**
 * Utility method for synchronization.
 */
public final class SyncUtil {
	private static final String LOG_COULDN_T_SYNC_PROPERLY = "Couldn't sync properly";
	private static final String LOG_TAG = SyncUtil.class.getCanonicalName();
	
	private SyncUtil(){}
	
	public static void logOutCouldNotSyncProperly(Exception exception, String hasSideEffect) {
		Log.e(LOG_TAG, LOG_COULDN_T_SYNC_PROPERLY);
		Log.e(LOG_TAG, String.valueOf(exception.getMessage()));
	}
}
