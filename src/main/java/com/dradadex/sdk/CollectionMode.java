/*
 * Lists the two collection modes; the enum holds no data or behavior.
 */
package com.dradadex.sdk;

public enum CollectionMode {
    TRACKING, FINGERPRINT,
}
