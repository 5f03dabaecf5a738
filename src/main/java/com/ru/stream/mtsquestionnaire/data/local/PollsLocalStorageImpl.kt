/*
 * Each write serializes the whole list with Gson under a single key and applies it asynchronously,
 * so the last cachePolls wins. With nothing stored, getPolls returns an empty list, and
 * removePolls brings it back to that state.
 */
package com.ru.stream.mtsquestionnaire.data.local

import android.content.Context
import com.google.gson.Gson
import com.ru.stream.mtsquestionnaire.data.models.Poll

/**
 * Keeps the polls as JSON in shared preferences, so they outlive the process.
 */
internal class PollsLocalStorageImpl(context: Context) : PollsLocalStorage {
    private val preferences = context.getSharedPreferences("tnps_polls", Context.MODE_PRIVATE)

    override fun cachePolls(polls: List<Poll>) {
        preferences.edit().putString(KEY_POLLS, Gson().toJson(polls)).apply()
    }

    /**
     * Parsing into Array<Poll> sidesteps generic type erasure, and toList then turns it into a
     * list.
     */
    override fun getPolls(): List<Poll> =
        preferences.getString(KEY_POLLS, null)?.let { Gson().fromJson(it, Array<Poll>::class.java).toList() } ?: emptyList()

    override fun removePolls() {
        preferences.edit().remove(KEY_POLLS).apply()
    }

    private companion object {
        const val KEY_POLLS = "polls"
    }
}
