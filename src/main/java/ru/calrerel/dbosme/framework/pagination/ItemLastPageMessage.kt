package ru.calrerel.dbosme.framework.pagination

/**
 * Сообщение в конце списка после последней страницы
 */
data class ItemLastPageMessage(
    val message: String
) : ItemElement {
    override val type: ItemType
        get() = ItemType.LAST_PAGE_MESSAGE

    /**
     * Data class equality, so two messages with the same text are the same item.
     */
    override fun isItemTheSame(other: ItemElement): Boolean = areEqual(other)
}
