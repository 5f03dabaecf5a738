/*
 * Keeps a short history of session records in shared preferences as a set of JSON strings.
 * addHistoryEntry appends a record for the current session with isSuccess false and drops the
 * oldest once the list reaches ten, so nine stored plus one new leaves nine. getHistory returns
 * the records sorted by time.
 */
package com.dradadex.sdk

import org.json.JSONArray
import org.json.JSONObject

object FingerprintHistory {
    @JvmStatic
    fun getHistory(): JSONArray {
        return SdkConfig.preferences.getStringSet("fp_history", setOf())!!
            .asSequence()
            .map { JSONObject(it) }
            .sortedBy { it.getLong("t") }
            .toList().let(::JSONArray)
    }

    @JvmStatic
    fun addHistoryEntry() {
        SdkConfig.preferences.getStringSet("fp_history", setOf())!!
            .sortedBy { JSONObject(it).getLong("t") }
            .toMutableList()
            .apply {
                add(JSONObject()
                    .put("tid", SdkConfig.sessionId)
                    .put("t", System.currentTimeMillis())
                    .put("isSuccess", false)
                    .toString())
                if (size >= 10) {
                    removeAt(0)
                }
            }.toSet().let {
                SdkConfig.preferences.edit().putStringSet("fp_history", it).apply()
            }
    }
}
