/*
 * Generic suspend helpers read and write one key of a Preferences DataStore, and two more store a
 * list as a set of Gson JSON strings. getValue takes the first emission of the data flow and swaps
 * in empty preferences on a read error, so a missing key and a failed read both give null.
 */
package ru.calrerel.dbosme.core.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Синтаксис вызова: datastore.setValue(key, true)
 */
suspend fun <T> DataStore<Preferences>.setValue(key: Preferences.Key<T>, value: T) {
    // edit applies the change as one transaction and suspends until it has been written.
    this.edit { it[key] = value }
}

/**
 * Синтаксис вызова: getValue(key) ?: false
 */
suspend fun <T> DataStore<Preferences>.getValue(key: Preferences.Key<T>): T? = this
    .data
    .catch { emit(emptyPreferences()) }
    .map { it[key] }
    .firstOrNull()

suspend inline fun <reified T> DataStore<Preferences>.getValueListFromJsonSet(
    key: Preferences.Key<Set<String>>
): List<T> {
    val set = getValue(key)
    // A null set, from an absent key or a failed read, becomes an empty list; each string is
    // parsed into T's class.
    return set?.map {
        Gson().fromJson(it, T::class.java)
    } ?: emptyList()
}

suspend inline fun <reified T> DataStore<Preferences>.setValueListAsJsonSet(
    key: Preferences.Key<Set<String>>,
    list: List<T>,
) {
    // toSet drops duplicate JSON strings, so a list of [a, a, b] is saved as two entries and reads
    // back with fewer items than were written.
    val set = list.map { Gson().toJson(it, T::class.java) }.toSet()
    this.setValue(key, set)
}
