package ru.calrerel.dbosme.framework.pagination

/**
 * Класс для инициализации загрузки данных/отображения ошибки
 */
class ItemError : ItemElement {
    override val type: ItemType
        get() = ItemType.ERROR

    /**
     * With no equals override, two ItemError instances never count as the same item.
     */
    override fun isItemTheSame(other: ItemElement): Boolean = areEqual(other)
}
