package ru.calrerel.dbosme.framework.pagination

/**
 * Элемент списка с пагинацией
 */
interface ItemElement {
    val type: ItemType

    /**
     * Identity check for DiffUtil; contents are compared separately through equals.
     */
    fun isItemTheSame(other: ItemElement): Boolean
}
