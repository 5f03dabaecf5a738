/*
 * Progress state: indeterminate by default, otherwise current out of max.
 */
package ru.calrerel.dbosme.core.data.model

class DetermineProgress(
    val indeterminate: Boolean = true,
    val current: Int = 0,
    val max: Int = 100
)
