package com.draratro.csx.quiver.dataloader;

import com.draratro.csx.quiver.dataloader.internal.DataLoaderImpl;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.GroupContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one {@link DataLoader} per group for the whole process.
 */
public final class DataLoaderPool {

    private static final DataLoaderPool INSTANCE = new DataLoaderPool();

    private final Map<String, DataLoader> loaders = new HashMap<>();

    public static DataLoaderPool getInstance() {
        return INSTANCE;
    }

    /**
     * Gets the loader of a group, creating it (not yet initialized) on first use.
     *
     * @param group group name, e.g. the app's package name.
     * @return the group's loader.
     */
    public synchronized DataLoader dataLoader(String group) {
        DataLoader loader = loaders.get(group);
        if (loader == null) {
            loader = new DataLoaderImpl(new GroupContext(group));
            loaders.put(group, loader);
        }
        return loader;
    }

    private DataLoaderPool() { }
}
