/*
 * Configures an options sheet with an optional header, footer listener and notes, the list of
 * options, gravity, cancel and divider flags, and select and dismiss callbacks that default to
 * NoOpCallbacks.
 */
package ru.telvolin.money.uikit.viewdata

import android.view.Gravity
import java.io.Serializable
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.common.NoOpCallbacks
import ru.telvolin.money.uikit.components.ActionSheetDialog

class OptionsSheetViewData(
    val header: Header? = null,
    val options: List<Option>,
    val cancelable: Boolean = true,
    val footer: ActionSheetDialog.OptionListener? = null,
    val notes: List<String>? = null,
    val gravity: Int = Gravity.CENTER,
    val onSelect: (String) -> Unit = NoOpCallbacks.noOpConsumer,
    val onDismiss: () -> Unit = NoOpCallbacks.noOpAction,
    val showDivider: Boolean = false,
    val showCloseButton: Boolean = true
) : ImageLoadRequest {
    /**
     * A TextHeader is the only header type, and it stores its String as the CharSequence text.
     */
    sealed class Header(val text: CharSequence) : Serializable {
        class TextHeader(text: String) : Header(text)
    }

    /**
     * An option is Serializable, its description is optional, and isDangerous defaults to false.
     */
    data class Option(
        val title: String,
        val description: String? = null,
        val isDangerous: Boolean = false
    ) : Serializable
}
