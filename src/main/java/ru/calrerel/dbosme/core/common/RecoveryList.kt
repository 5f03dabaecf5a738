package ru.calrerel.dbosme.core.common

/**
 * A list that keeps the last removed item so it can be taken back with recover.
 */
class RecoveryList<T>(private val items: MutableList<T>) : List<T> by items {

    private var removed: T? = null

    fun remove(position: Int) {
        removed = items.removeAt(position)
    }

    fun recover(): T? = removed.also { removed = null }
}
