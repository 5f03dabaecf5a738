/*
 * View type ids that RestrictionAdapter returns and switches on.
 */
package ru.calrerel.dbosme.restrictions.model

enum class ItemType(val type: Int) {
    HEADER(1),

    ITEM(2),

    SPECIAL_ITEM(3)
}
