package ru.calrerel.dbosme.framework.pagination

/**
 * Сравнивает элементы через equals
 */
fun ItemElement.areEqual(other: ItemElement): Boolean = this == other
