package ru.calrerel.dbosme.framework.pagination

/**
 * Класс для инициализации показа перехода на следующую страницу
 */
open class ItemProgress : ItemElement {
    /**
     * ItemProgressDots extends this class, so adapter checks with "is ItemProgress" match both
     * kinds.
     */
    override val type: ItemType
        get() = ItemType.PROGRESS

    override fun isItemTheSame(other: ItemElement): Boolean = areEqual(other)
}
