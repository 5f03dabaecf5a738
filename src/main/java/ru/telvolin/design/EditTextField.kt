package ru.telvolin.design

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.textfield.TextInputLayout
import ru.telvolin.design.edittext.databinding.EditTextCompactBinding

/**
 * Views of the EditText in field mode.
 */
data class EditTextField internal constructor(internal val context: Context) : InputFieldViews {
    /**
     * Must stay first: properties are initialized in declaration order and all below read from
     * this binding. Equality compares only the context, not these views.
     */
    override val layout: EditTextCompactBinding = EditTextCompactBinding.inflate(LayoutInflater.from(context))
    override val container: LinearLayout = layout.topLabelContainer
    override val topLabel: TextView = layout.topLabel
    override val dropdownIcon: ImageView = layout.dropdownIcon
    override val copyIcon: ImageView = layout.copyIcon
    override val clearIcon: ImageView = layout.clearIcon
    override val bottomLabel: TextView = layout.bottomLabel
    override val optionalLabel: TextView = layout.optionalLabel
    override val passwordVisibilityIcon: ImageView = layout.passwordVisibilityIcon
    override val editText: AppCompatEditText = layout.editText
    /**
     * This layout has no TextInputLayout, so callers must handle null here.
     */
    override val inputLayout: TextInputLayout? = null
    override val actionIcon: ImageView = layout.actionIcon
    override val stateIcon: ImageView = layout.stateIcon
    override val disabledStateIcon: ImageView = layout.disabledStateIcon
}
