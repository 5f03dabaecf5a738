package ru.calrerel.dbosme.framework.compose.components.button_cell

import androidx.annotation.DrawableRes

/**
 * Кнопки
 */
interface ButtonCell3 {

    /**
     * Состояния кнопки
     */
    enum class ButtonState {
        /**
         * Нормальное состояние отображения
         */
        NORMAL,

        /**
         * При недоступности действий пользователя (клики по кнопке)
         */
        DISABLED,

        /**
         * При необходимости блокировки интерфейса после клика по кнопке
         */
        IN_PROGRESS,

        /**
         * При успешном результате обработки действий после клика по кнопке
         */
        DONE,
    }

    /**
     * Типы кнопок
     */
    enum class ButtonType {
        /**
         * Основное действие
         */
        PRIMARY,

        /**
         * Дополнительное дейсвие
         */
        SECONDARY,

        /**
         * Второстепенное/служебное действие (светлая)
         */
        GHOST_LIGHT,

        /**
         * Второстепенное/служебное действие (темная)
         */
        GHOST_DARK,
    }

    /**
     * Размеры кнопок
     */
    enum class ButtonSize {
        /**
         * Entries are declared in the order L, M, S. Code that depends on ordinal or values()
         * order would change if they were reordered.
         */
        L,
        /**
         * L, not M, is the default size in the ButtonCell3 overload that takes a text resource id.
         * Callers that omit size always get L.
         */
        M,

        /**
         * Small
         */
        S
    }

    /**
     * Данные для отображения иконки
     *
     * @param resourceId Идентификатор ресурса-иконки
     * @param position Позиция иконки относительно надписи на кнопке.
     * Предпочительно использование LEFT_BESIDE_TEXT или RIGHT_BESIDE_TEXT.
     * Рекомендуется использовать иконки с прозраными от или до размера иконки в px, чтобы избежать неудачного наложения надписи кнопки на иконку.
     * Имеет значение только при состоянии кнопки ButtonState.NORMAL
     * @param useIconOwnColor В качестве цвета иконки будет использоваться её собственный вектор-бэкграунд, иначе - tint по цвету текста кнопки
     */
    data class IconData(
        @DrawableRes val resourceId: Int,
        val position: IconPosition = IconPosition.RIGHT,
        val useIconOwnColor: Boolean = false,
    )

    /**
     * Позиция иконки на кнопке
     *
     */
    public enum class IconPosition {
        /**
         * Иконка будет отображена левее от надписи, в отдельном прямоугольнике заданного размера
         */
        LEFT_BESIDE_TEXT,

        /**
         * Иконка будет отображена правее от надписи, в отдельном прямоугольнике заданного размера
         */
        RIGHT_BESIDE_TEXT,

        /**
         * Иконка будет отображена справа, поверх надписи. Рекомендуется использовать иконки с учетом отступа в 10dp от края
         */
        RIGHT,
    }
}
