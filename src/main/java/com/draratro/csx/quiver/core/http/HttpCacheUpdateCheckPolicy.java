package com.draratro.csx.quiver.core.http;

/**
 * When HTTP-cached content is checked with the server for updates.
 */
public enum HttpCacheUpdateCheckPolicy {
    /** Cached content is used as long as the server's cache headers say it is fresh. */
    IF_EXPIRED,
    /** Cached content is always revalidated with the server before use. */
    ALWAYS
}
