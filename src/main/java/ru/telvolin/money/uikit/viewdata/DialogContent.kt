package ru.telvolin.money.uikit.viewdata

import android.view.View
import ru.telvolin.money.uikit.base.ImageLoadRequest

/**
 * Вью модель контента диалога
 *
 * @property view доменное представление контента шторки
 */
sealed class DialogContent(
    val view: View,
    val dialogOpenHeight: DialogOpenHeight,
    val offset: Int
) : ImageLoadRequest {

    /**
     * Драггабельный контент диалога
     *
     * @property dialogOpenHeight тип открытия: средний экран, полноэкранный или подстраиваемый под контент
     * @property draggable признак того, что шторка может быть свернута и развернута обратно
     */
    class DraggableDialogContent(
        content: View,
        dialogOpenHeight: DialogOpenHeight = DialogOpenHeight.CONTENT_HEIGHT,
        offset: Int = 0,
        val draggable: Boolean = true
    ) : DialogContent(content, dialogOpenHeight, offset)

    /**
     * Ассоциативная модель типа открытия драггабельной шторки
     */
    enum class DialogOpenHeight {
        /**
         * DraggableDialogContent defaults to CONTENT_HEIGHT, not this first constant. Its other
         * defaults are offset 0 and draggable true, so a bare call gives a collapsible sheet
         * opened at content height.
         */
        MIDDLE,
        CONTENT_HEIGHT,
        FULL_SCREEN
    }
}
