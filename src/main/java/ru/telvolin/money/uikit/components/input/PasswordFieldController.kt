/*
 * Supplies the right-hand button actions of a password field. One action copies the field text to
 * the clipboard. The other switches masking of the text on or off and swaps the button icon to
 * match. Both are created lazily as RightButtonInfo values shown ALWAYS. The controller changes
 * the EditText and ImageView it is given directly.
 */
package ru.telvolin.money.uikit.components.input

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.telvolin.money.uikit.UikitStringIds
import ru.telvolin.money.uikit.viewdata.RightButtonInfo
import ru.telvolin.money.uikit.viewdata.RightButtonInfo.RightButtonShowType

internal class PasswordFieldController(
    private val context: Context,
    private val button: ImageView,
    private val editText: EditText
) {

    private val copyAction by lazy {
        createAction(
            iconResId = UikitDrawableIds.drawableIdAltN,
            onClick = ::copyText
        )
    }

    /**
     * Created on first access, so repeated reads return the same RightButtonInfo bound to this
     * controller.
     */
    val toggleAction by lazy {
        createAction(
            iconResId = UikitDrawableIds.drawableIdAltR,
            onClick = ::togglePasswordVisibility
        )
    }

    /**
     * One instance is reused each time masking is switched back on.
     */
    private val passwordTransformation by lazy { PasswordTransformationMethod() }

    private fun createAction(
        iconResId: Int,
        onClick: () -> Unit,
        showType: RightButtonShowType = RightButtonShowType.ALWAYS
    ) = RightButtonInfo(iconResId, onClick, showType)

    private fun copyText() {
        // The clip has a null label and holds the field's text content, whatever transformation is
        // currently shown.
        val clip: ClipData = ClipData.newPlainText(null, editText.text)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            context, UikitStringIds.stringIdM,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun togglePasswordVisibility() {
        // Any method other than PasswordTransformationMethod, including null, counts as visible.
        // So on a field with no transformation, the first toggle masks the text. The AltR icon
        // marks the masked state and AltQ the visible one.
        if (editText.transformationMethod !is PasswordTransformationMethod) {
            editText.transformationMethod = passwordTransformation
            button.setImageResource(UikitDrawableIds.drawableIdAltR)
        } else {
            editText.transformationMethod = null
            button.setImageResource(UikitDrawableIds.drawableIdAltQ)
        }
        // Puts the cursor back after the last character once the transformation has changed.
        editText.setSelection(editText.text.length)
    }
}
