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
     * Must stay first: properties are initialized in declaration order and all below read from
     * this binding. Equality compares only the context, not these views.
     */
    override val layout: EditTextBinding = EditTextBinding.inflate(LayoutInflater.from(context))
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
     * Non-null here, while field mode reports null for this view.
     */
    override val inputLayout: TextInputLayout = layout.inputLayout
    override val actionIcon: ImageView = layout.actionIcon
    override val stateIcon: ImageView = layout.stateIcon
    override val disabledStateIcon: ImageView = layout.disabledStateIcon
}
