/*
 * Contract for loading pages in sequence, with a restart from the first page.
 */
package ru.calrerel.dbosme.framework.compose.pagination

interface Paginator {
    suspend fun loadNext()

    fun reset()
}
