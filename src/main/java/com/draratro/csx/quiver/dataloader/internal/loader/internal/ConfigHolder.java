/*
 * Keeps one loader configuration per group and returns a new ContentConfig on every read. That
 * object is built from the stored config or, before any set, from the context and group. Both
 * accessors synchronize on the holder.
 */
package com.draratro.csx.quiver.dataloader.internal.loader.internal;

import android.content.Context;

import com.draratro.csx.quiver.core.common.Groupable;
import com.draratro.csx.quiver.dataloader.internal.loader.LoaderConfig;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.content.ContentConfig;

public class ConfigHolder implements Groupable {

    private final Context context;

    private final String group;

    private LoaderConfig config;

    public ConfigHolder(Context context, String group) {
        this.context = context;
        this.group = group;
    }

    public synchronized LoaderConfig getConfig() {
        if (config == null) {
            return new ContentConfig(context, group);
        }
        return new ContentConfig((ContentConfig) config);
    }

    /**
     * The argument must be a ContentConfig, or the cast throws ClassCastException.
     */
    public synchronized void setConfig(LoaderConfig config) {
        this.config = new ContentConfig((ContentConfig) config);
    }

    @Override
    public String getGroup() {
        return group;
    }
}
