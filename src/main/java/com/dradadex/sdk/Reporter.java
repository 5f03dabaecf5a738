package com.dradadex.sdk;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public abstract class Reporter {
    /**
     * Puts the supplied value under key; a value that fails to read leaves the key out.
     */
    public static void putSafely(String key, JSONObject json, Callable<?> value) {
        try {
            json.put(key, value.call());
        } catch (Exception ignored) {
        }
    }
}
