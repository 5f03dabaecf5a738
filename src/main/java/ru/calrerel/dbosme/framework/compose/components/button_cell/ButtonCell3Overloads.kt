package ru.calrerel.dbosme.framework.compose.components.button_cell

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/**
 * Кнопки
 *
 * @param textResId Идентификатор ресурса текста надписи кнопки
 * @param icon Данные об иконке, отображаемой на кнопке. Если null, то иконка не отображается
 * @param state
 * Состояние кнопки.
 * Разные состояния могут иметь разную длину надписи, поэтому при выборе состояния следует также определиться с видом шрифта [ru.calrerel.dbosme.framework.compose.theme.Typography] для этого состояния
 * @param type Вид кнопки
 * @param size Размер кнопки
 * @param onClick Действия, необходимые для выполнения по клику на кнопку
 */
@Composable
fun ButtonCell3(
    @StringRes textResId: Int,
    modifier: Modifier = Modifier,
    icon: ButtonCell3.IconData? = null,
    state: ButtonCell3.ButtonState = ButtonCell3.ButtonState.NORMAL,
    type: ButtonCell3.ButtonType = ButtonCell3.ButtonType.PRIMARY,
    size: ButtonCell3.ButtonSize = ButtonCell3.ButtonSize.L,
    onClick: () -> Unit,
) {
    // The text is resolved from the resource during composition, then all other arguments are
    // passed unchanged to the overload that takes text. An id that is not a string resource throws
    // Resources.NotFoundException here.
    ButtonCell3(
        text = stringResource(textResId),
        modifier = modifier,
        icon = icon,
        state = state,
        type = type,
        size = size,
        onClick = onClick
    )
}
