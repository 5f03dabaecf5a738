/*
 * Declares, as read-only properties, the views that code driving an input field works with: the
 * owning binding, the container, the labels, the icons and the editable text.
 */
package ru.telvolin.design

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout

/**
 * Views of the EditText, in cell mode (EditTextCell) or field mode (EditTextField).
 */
interface InputFieldViews {
    val layout: ViewBinding
    val container: LinearLayout
    val topLabel: TextView
    val dropdownIcon: ImageView
    val copyIcon: ImageView
    val clearIcon: ImageView
    val bottomLabel: TextView
    val optionalLabel: TextView
    val passwordVisibilityIcon: ImageView
    val editText: android.widget.EditText
    /**
     * Only this property is nullable, so callers must check it before use; every other view is
     * declared non-null.
     */
    val inputLayout: TextInputLayout?
    val actionIcon: ImageView
    val stateIcon: ImageView
    val disabledStateIcon: ImageView
}
