package com.draratro.csx.quiver.core.http;

/**
 * Whether certificate revocation lists are checked for HTTP connections.
 */
public enum CrlCheckPolicy {
    /** Revocation is not checked. */
    NONE,
    /** A revoked certificate fails the connection. */
    CHECK
}
