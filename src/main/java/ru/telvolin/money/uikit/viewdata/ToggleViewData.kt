package ru.telvolin.money.uikit.viewdata

import ru.telvolin.money.uikit.base.ImageLoadRequest

/**
 * Вью модель для управления переключателем
 *
 * @property checked состояние
 * @property checkedListener слушатель переключений состояния
 */
data class ToggleViewData(
    val checked: Boolean = false,
    val enabled: Boolean = true,
    val checkedListener: ((Boolean) -> Unit)? = null
) : ImageLoadRequest
