/*
 * Inflates the full EditTextBinding layout for cell mode and exposes its child views through the
 * InputFieldViews properties, so callers use one set of names in either mode. Each view is bound
 * once at construction. Because this is a data class built on context alone, two instances with
 * the same context are equal even though they hold different views.
 */
package ru.telvolin.design

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import ru.telvolin.design.edittext.databinding.EditTextBinding

/**
 * Views of the EditText in cell mode.
 */
data class EditTextCell internal constructor(internal val context: Context) : InputFieldViews {
    /**
     * The binding is inflated with no parent, so these views stay detached until the container is
     * added to a view tree.
     */
    override val layout: EditTextBinding = EditTextBinding.inflate(LayoutInflater.from(context))
    override val container: LinearLayout = layout.container
    override val topLabel: TextView = layout.counterText
    override val dropdownIcon: ImageView = layout.inputField
    override val copyIcon: ImageView = layout.clearButton
    override val clearIcon: ImageView = layout.endIcon
    override val bottomLabel: TextView = layout.label
    override val optionalLabel: TextView = layout.helperText
    override val passwordVisibilityIcon: ImageView = layout.warningIcon
    override val editText: AppCompatEditText = layout.textInput
    /**
     * Cell mode supplies a TextInputLayout, while EditTextField sets this to null, so shared code
     * must check for null.
     */
    override val inputLayout: TextInputLayout = layout.textInputLayout
    override val actionIcon: ImageView = layout.startIcon
    override val stateIcon: ImageView = layout.infoIcon
    override val disabledStateIcon: ImageView = layout.passwordToggle
}
