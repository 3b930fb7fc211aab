package com.draratro.csx.quiver.dataloader.internal.loader;

import com.draratro.csx.quiver.core.common.Groupable;
import com.draratro.csx.quiver.dataloader.internal.loader.exception.StreamException;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.ConfigHolder;
import com.draratro.csx.quiver.dataloader.internal.loader.internal.GroupContext;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Identifies a resource of a distribution server by base url, domain, resource name and platform id.
 * A task holds the key bound to its loader group (see {@link #ResourceKey(ResourceKey, GroupContext)}).
 */
public class ResourceKey implements Groupable {

    private static final String METADATA_FILE = "metadata.json";

    private final String baseUrl;
    private final String domain;
    private final String resourceName;
    private String platformId;
    private final GroupContext groupContext;

    public ResourceKey(String baseUrl, String domain, String resourceName) {
        this.baseUrl = baseUrl;
        this.domain = domain;
        this.resourceName = resourceName;
        this.groupContext = null;
    }

    public ResourceKey(ResourceKey other) {
        this(other, other.groupContext);
    }

    /**
     * Copy of a key, bound to the loader group that loads it.
     */
    public ResourceKey(ResourceKey other, GroupContext groupContext) {
        this.baseUrl = other.baseUrl;
        this.domain = other.domain;
        this.resourceName = other.resourceName;
        this.platformId = other.platformId;
        this.groupContext = groupContext;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * @return a string that differs for every resource, e.g. {@code http://host/dist/|131|WeatherConfig1.0|}.
     */
    public String getKey() {
        return baseUrl + "|" + domain + "|" + resourceName + "|" + (platformId == null ? "" : platformId);
    }

    /**
     * @return url of the resource's metadata entry:
     *         {@code <baseUrl>/<domain>/<resourceName>[/<platformId>]/metadata.json}.
     */
    public URL getMetadataUrl() {
        StringBuilder sb = new StringBuilder(baseUrl);
        if (!baseUrl.endsWith("/")) {
            sb.append('/');
        }
        sb.append(domain).append('/').append(resourceName).append('/');
        if (platformId != null) {
            sb.append(platformId).append('/');
        }
        try {
            return new URL(sb.append(METADATA_FILE).toString());
        } catch (MalformedURLException e) {
            throw new StreamException("Invalid metadata url. Check getCause() for details.", e);
        }
    }

    @Override
    public String getGroup() {
        return groupContext.getGroup();
    }

    public ConfigHolder getConfigHolder() {
        return groupContext.getConfigHolder();
    }

    @Override
    public String toString() {
        return getKey();
    }
}
