/*
 * Maps each list item kind to the Int view type that the adapter switches on.
 */
package ru.calrerel.dbosme.framework.pagination

/**
 * Типы ViewHolder'ов в списке
 */
enum class ItemType(val type: Int) {
    PROGRESS(1),
    ITEM(2),
    ERROR(3),
    ITEM_NEWS(4),
    PROGRESS_DOTS(5),
    LAST_PAGE_MESSAGE(6),
    ITEM_NO_OPEN_ACCOUNTS(7)
}
