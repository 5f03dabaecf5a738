package ru.calrerel.dbosme.framework.pagination

/**
 * Элемент списка при отсутствии открытых счетов
 */
class ItemNoOpenAccounts : ItemElement {
    override val type: ItemType
        get() = ItemType.ITEM_NO_OPEN_ACCOUNTS

    /**
     * Reference equality only, so a new instance is always a different item.
     */
    override fun isItemTheSame(other: ItemElement): Boolean = areEqual(other)
}
