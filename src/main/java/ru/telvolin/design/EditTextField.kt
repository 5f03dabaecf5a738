/*
 * Inflates the compact EditTextCompactBinding layout for field mode and exposes its child views
 * through InputFieldViews, the same property set that cell mode fills. Every view is taken from
 * the binding once, when the object is created. Because this is a data class whose only
 * constructor property is context, two instances with the same context are equal and share a hash
 * code even though they hold different views.
 */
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
     * The binding is inflated with no parent, so the views are detached until the container is
     * placed in a layout.
     */
    override val layout: EditTextCompactBinding = EditTextCompactBinding.inflate(LayoutInflater.from(context))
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
     * This layout has no TextInputLayout, so inputLayout is always null here and callers of the
     * interface must handle that.
     */
    override val inputLayout: TextInputLayout? = null
    override val actionIcon: ImageView = layout.startIcon
    override val stateIcon: ImageView = layout.infoIcon
    override val disabledStateIcon: ImageView = layout.passwordToggle
}
