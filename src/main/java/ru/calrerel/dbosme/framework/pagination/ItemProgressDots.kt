package ru.calrerel.dbosme.framework.pagination

/**
 * Класс для инициализации показа перехода на следующую страницу
 */
class ItemProgressDots : ItemProgress() {
    /**
     * Only the view type differs, so the adapter inflates the dots layout instead.
     */
    override val type: ItemType
        get() = ItemType.PROGRESS_DOTS
}
