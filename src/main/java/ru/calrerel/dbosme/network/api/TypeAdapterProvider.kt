package ru.calrerel.dbosme.network.api

import kotlin.k

interface TypeAdapterProvider {
    /**
     * Implementations supply the full list; this interface requires no ordering.
     */
    fun get(): List<k>
}
