/*
 * One selectable list entry; only isSelected can change, and it starts false.
 */
package ru.calrerel.dbosme.creditbid.model

data class OfdEntity(
    val name: String,
    val id: String,
    var isSelected: Boolean = false
)
