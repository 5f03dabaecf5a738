/*
 * Process-wide bag of string pairs; a repeated key overwrites the old value, and toJson builds a
 * JSONObject from the map.
 */
package com.dradadex.sdk;

import java.util.HashMap;

import org.json.JSONObject;

public class ExtraData {
    public final HashMap map = new HashMap();
    public static final ExtraData instance = new ExtraData();

    public static ExtraData getInstance() {
        return instance;
    }

    public JSONObject toJson() {
        return new JSONObject(map);
    }

    public void put(String key, String value) {
        map.put(key, value);
    }
}
