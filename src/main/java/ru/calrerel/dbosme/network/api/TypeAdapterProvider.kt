/*
 * Supplies Gson type adapters, each paired with the class it handles.
 */
package ru.calrerel.dbosme.network.api

import com.google.gson.TypeAdapter

interface TypeAdapterProvider {
    fun get(): List<Pair<Class<*>, TypeAdapter<*>>>
}
