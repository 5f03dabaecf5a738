package ru.telvolin.money.uikit.viewdata

import androidx.annotation.DrawableRes

/**
 * Вью модель для управления кнопкой справа от поля ввода
 *
 * @property iconResId идентификатор ресурса иконки кнопки
 * @property onClick слушатель нажатия
 * @property showType режим видимости правой кнопки
 */
data class RightButtonInfo(
    @DrawableRes val iconResId: Int,
    val onClick: () -> Unit,
    val showType: RightButtonShowType
) {

    /**
     * Visibility rule for the button. Each constant's effect is applied by whatever view reads
     * showType.
     */
    enum class RightButtonShowType {
        ALWAYS,
        ON_FOCUS_AND_TEXT,
        ONLY_ON_FOCUS_AND_TEXT,
        ON_TEXT
    }
}
