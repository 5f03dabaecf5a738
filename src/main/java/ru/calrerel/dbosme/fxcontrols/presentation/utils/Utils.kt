/*
 * Merges the lists in order into one list, keeping only the first element met for each selector
 * key.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.utils

import java.util.HashSet

fun <T, K> mergeDistinctBy(
    selector: (T) -> K,
    vararg lists: List<T>
): List<T> {
    val set = HashSet<K>()
    return arrayListOf<T>().apply {
        lists.forEach { list ->
            list.forEach {
                // HashSet.add returns false for a key already seen, so keys a,b then b,c give
                // a,b,c.
                if (set.add(selector(it))) {
                    add(it)
                }
            }
        }
    }
}
