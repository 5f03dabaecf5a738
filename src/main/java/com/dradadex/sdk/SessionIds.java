/*
 * Each call returns a fresh random version 4 UUID as a string.
 */
package com.dradadex.sdk;

import java.util.UUID;

public abstract class SessionIds {
    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }
}
