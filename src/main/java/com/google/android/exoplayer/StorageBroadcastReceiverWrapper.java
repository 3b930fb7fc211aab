/*
 * Registers a receiver for eject, unmount and bad-removal broadcasts on file-scheme volumes. For
 * each broadcast, it checks whether the played file's path lies under the volume's path. If it
 * does, it first asks the accessor to forceDisconnect and falls back to close when that returns
 * false. A flag makes register and unregister no-ops when repeated, and unregister must be called
 * to detach the receiver from the context.
 */
package com.google.android.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.exoplayer.util.Log;

/**
 * Watches the storage a local file is played from: when that volume is ejected or unmounted, the
 * accessor is closed so that reading stops with an error instead of hanging.
 */
public class StorageBroadcastReceiverWrapper {
    private final Context context;
    private final String path;
    private final DataAccessor dataAccessor;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Uri volume = intent.getData();
            String volumePath = volume == null ? null : volume.getPath();
            Log.i("Storage event " + intent.getAction() + " for " + volumePath);
            // A prefix match on paths, e.g. volume "/storage/usb1" with file
            // "/storage/usb1/movie.ts"; a broadcast without data is ignored.
            if (volumePath != null && path != null && path.startsWith(volumePath)) {
                try {
                    if (!dataAccessor.forceDisconnect()) {
                        dataAccessor.close();
                    }
                } catch (ExoPlaybackException e) {
                    // A close failure is only logged, because nothing in a broadcast callback can
                    // handle it.
                    Log.w("Close at storage removal failed.", e);
                }
            }
        }
    };

    public StorageBroadcastReceiverWrapper(Context context, Uri uri, DataAccessor dataAccessor) {
        this.context = context;
        this.path = uri.getPath();
        this.dataAccessor = dataAccessor;
    }

    public void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        // These broadcasts carry the volume as a file URI, and a filter with no data scheme would
        // match only intents that have no data.
        filter.addDataScheme("file");
        context.registerReceiver(receiver, filter);
        registered = true;
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
