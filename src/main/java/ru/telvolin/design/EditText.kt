/*
 * A compound input view that hosts one of two layouts, EditTextCell for CELL and EditTextField
 * otherwise, and pushes its label, icon, background, padding and input-type properties into that
 * binding through their setters. Because those setters write to binding, inputStyle has to be
 * assigned before them; its setter builds the layout, and each later change rebuilds it while
 * carrying the typed text over. refreshViews reapplies every property and installs one formatting
 * watcher per inputType: money grouping, a phone mask, DateTextWatcher, or an icon-only watcher.
 * Focus, enable and text changes update the icons at once and again in runnables posted 50 ms
 * later.
 */
package ru.telvolin.design

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType as AndroidInputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import ru.telvolin.design.edittext.EditTextColors
import ru.telvolin.design.edittext.EditTextDimens
import ru.telvolin.design.edittext.EditTextDrawables
import ru.telvolin.design.edittext.EditTextStyleable
import ru.telvolin.design.edittext.EditTextTextAppearance

/**
 * Needs a non-null AttributeSet, since construction reads every styled attribute through
 * applyAttributes.
 */
open class EditText(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Set only by createBinding, which runs from the inputStyle setter. Setters that touch binding
     * before inputStyle has been set throw, so applyAttributes assigns only the guarded
     * moneySymbol earlier.
     */
    private lateinit var binding: InputFieldViews
    /**
     * These click callbacks run after the built-in icon behaviour in the companion handlers; e.g.
     * the clear callback fires after the text has already been emptied.
     */
    var copyIconClickListener: View.OnClickListener? = null
    var clearIconClickListener: View.OnClickListener? = null
    var passwordVisibilityIconClickListener: View.OnClickListener? = null
    var actionIconClickListener: View.OnClickListener? = null
    var stateIconClickListener: View.OnClickListener? = null
    /**
     * Invoked last in handleFocusChange, after padding, icons and focusChangeListener have been
     * updated for the new focus.
     */
    var additionalFocusChangeActions: ((hasFocus: Boolean) -> Unit)? = null
    /**
     * Non-null only for CELL fields with a top label and a type other than MONEY or DROPDOWN;
     * handleFocusChange forwards each focus change to it, so the inner hint appears only while
     * focused.
     */
    private var focusChangeListener: View.OnFocusChangeListener? = null
    /**
     * The watcher most recently installed by refreshViews; it is removed before a new one is
     * added, so repeated refreshes on one binding don't stack formatters.
     */
    private var formattingWatcher: TextWatcher? = null
    /**
     * The one-line height captured by applyMultiline; 0 means not yet captured, and createBinding
     * resets it because a new layout may differ.
     */
    private var singleLineHeight = 0

    /**
     * Reads the inner field on every access, so any formatting such as grouping spaces and the
     * money symbol is included.
     */
    val text: String
        get() = binding.editText.text.toString()
    open val editText: android.widget.EditText
        get() = binding.editText
    open val clearIcon: ImageView
        get() = binding.clearIcon
    open val passwordVisibilityIcon: ImageView
        get() = binding.passwordVisibilityIcon

    var bottomLabelText: String = ""
        set(value) {
            field = value
            setBottomLabel(value)
        }
    /**
     * Reassigning isEnabled to itself reruns the setEnabled override, so the copy icon and right
     * padding follow the new flag at once.
     */
    var copyIconIfDisabled: Boolean = true
        set(value) {
            field = value
            this.isEnabled = this.isEnabled
        }
    /**
     * Only true calls applyMultiline; assigning false just stores the flag.
     */
    var multilined: Boolean = false
        set(value) {
            field = value
            if (value) applyMultiline(value, minLines)
        }
    /**
     * Only values above 1 are reapplied, using the current multilined flag; with multilined false,
     * applyMultiline just centres the text vertically.
     */
    var minLines: Int = 1
        set(value) {
            field = value
            if (value > 1) applyMultiline(multilined, value)
        }
    /**
     * setHintForEditText also reads inputType, inputStyle and topLabelText, so the hint is
     * reapplied whenever topLabelText changes and by refreshViews.
     */
    var hint: String = ""
        set(value) {
            field = value
            setHintForEditText(field)
        }
    var topLabelText: String = ""
        set(value) {
            field = value
            setTopLabel(value)
            // Reapplied because, in CELL mode, whether the hint shows only while focused depends
            // on topLabelText being non-empty.
            setHintForEditText(hint)
        }
    /**
     * Carries the typed text across an inputStyle change; it is only ever overwritten with
     * non-blank text.
     */
    private var inputText: String = ""
    var inputType: InputType = InputType.TEXT
        set(value) {
            field = value
            // The ordinal is only compared with DROPDOWN; setInputType reads this property itself
            // for the key listener and the Android input type.
            setInputType(value.ordinal)
        }
    var inputStyle: EditTextMode = EditTextMode.FIELD
        set(value) {
            field = value
            // The text is captured before createBinding because the new layout starts empty;
            // isInitialized guards the first call from applyAttributes.
            if (::binding.isInitialized && text.isNotBlank()) inputText = text
            createBinding()
            refreshViews()
            // Runs after refreshViews, so the restored text passes through the newly installed
            // formatting watcher.
            setInputText(inputText)
        }
    var actionType: ActionType = ActionType.NONE
        set(value) {
            field = value
            // The action icon and state icon are exclusive here: any action hides the state icon,
            // and NONE clears the action drawable and shows the state icon.
            binding.actionIcon.setImageDrawable(
                if (value != ActionType.NONE) {
                    binding.stateIcon.isVisible = false
                    ContextCompat.getDrawable(
                        context,
                        value.drawableId
                    )
                } else {
                    binding.stateIcon.isVisible = true
                    null
                }
            )
        }
    var backgroundType: BackgroundType = BackgroundType.PRIMARY
        set(value) {
            field = value
            // The state setter also sets this background; applyAttributes assigns backgroundType
            // before state, so after construction the state setter's background is the one left.
            binding.editText.background =
                when (state) {
                    ValidationState.ERROR -> ContextCompat.getDrawable(
                        context,
                        value.errorBackgroundRes
                    )

                    else -> ContextCompat.getDrawable(
                        context,
                        value.backgroundRes
                    )
                }
            binding.optionalLabel.background =
                ContextCompat.getDrawable(
                    context,
                    backgroundType.optionalBackgroundRes
                )
        }
    var state: ValidationState = ValidationState.NONE
        set(value) {
            field = value
            val drawable: Drawable?
            if (value != ValidationState.NONE) {
                binding.actionIcon.isVisible = hasFocus()
                drawable = ContextCompat.getDrawable(context, value.drawableId)
            } else {
                binding.actionIcon.isVisible = true
                drawable = null
            }
            when (value) {
                ValidationState.ERROR -> {
                    // CELL puts the error look on the field drawable and the floating-hint colour;
                    // FIELD uses the backgroundType error background and the topLabel colour.
                    if (inputStyle == EditTextMode.CELL) {
                        binding.editText.background = ContextCompat.getDrawable(
                            context,
                            EditTextDrawables.iconArrowDown
                        )
                        binding.inputLayout?.setDefaultHintTextColor(
                            ColorStateList.valueOf(
                                (ContextCompat.getColor(
                                    context,
                                    EditTextColors.colorBorder
                                ))
                            )
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                EditTextColors.colorBorder
                            )
                        )
                    } else {
                        binding.editText.background = ContextCompat.getDrawable(
                            context,
                            backgroundType.errorBackgroundRes
                        )
                        binding.topLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                EditTextColors.colorBorder
                            )
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                EditTextColors.colorBorder
                            )
                        )
                    }
                }

                else -> {
                    if (inputStyle == EditTextMode.CELL) {
                        binding.editText.background = ContextCompat.getDrawable(
                            context,
                            EditTextDrawables.iconCheck
                        )
                        binding.inputLayout?.setDefaultHintTextColor(
                            ColorStateList.valueOf(
                                (ContextCompat.getColor(
                                    context,
                                    EditTextColors.colorText
                                ))
                            )
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                EditTextColors.colorText
                            )
                        )

                        // In CELL, the bottomLabel shows only when a bottom label exists.
                        binding.bottomLabel.isVisible = bottomLabelText.isNotEmpty()
                    } else {
                        binding.editText.background = ContextCompat.getDrawable(
                            context,
                            backgroundType.backgroundRes
                        )
                        binding.topLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                EditTextColors.colorText
                            )
                        )
                        binding.bottomLabel.setTextColor(
                            ContextCompat.getColor(
                                context,
                                EditTextColors.colorText
                            )
                        )
                    }
                }
            }
            // For NONE the drawable is null, so the state icon shows nothing.
            binding.stateIcon.setImageDrawable(drawable)
            binding.clearIcon.isVisible = value == ValidationState.NONE && binding.editText.isFocused

            // Right padding reserves room for the icons. When focused it is always paddingSmall.
            // When unfocused it is paddingMedium with neither action nor state, otherwise
            // paddingLarge. state already holds the new value here, and handleFocusChange applies
            // the same rule on each focus change.
            val paddingSmall = resources.getDimensionPixelOffset(EditTextDimens.paddingSmall)
            val iconWidthDefault =
                if (actionType == ActionType.NONE && state == ValidationState.NONE) {
                    resources.getDimensionPixelOffset(EditTextDimens.paddingMedium)
                } else {
                    resources.getDimensionPixelOffset(EditTextDimens.paddingLarge)
                }
            val iconWidthFocused = paddingSmall
            val width = if (binding.editText.isFocused) iconWidthFocused else iconWidthDefault
            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                width,
                binding.editText.paddingBottom
            )

            // The password toggle and dropdown arrow are hidden whenever a validation state is
            // set.
            binding.passwordVisibilityIcon.isVisible =
                inputType == InputType.PASSWORD && value == ValidationState.NONE
            binding.dropdownIcon.isVisible =
                inputType == InputType.DROPDOWN && value == ValidationState.NONE
        }
    var optionalLabelText: String = ""
        set(value) {
            field = value
            setOptionalLabel(value)
        }
    var moneySymbol: String = "₽"
        set(value) {
            // Swaps every occurrence of the old symbol, still held in field, in the current text
            // for the new one before storing it. This is skipped while no binding exists yet.
            if (::binding.isInitialized) {
                val number =
                    binding.editText.text.toString().replace(field, value)
                binding.editText.setText(number)
            }
            field = value
        }

    /**
     * Attributes are read immediately, so the binding and all properties are in place before any
     * caller touches the view.
     */
    init {
        applyAttributes(attrs)
    }

    private fun setBottomLabel(value: String) {
        binding.bottomLabel.text = value
        binding.bottomLabel.isVisible = value.isNotEmpty()
    }

    /**
     * Builds the hint and decides where it goes: on the inner field, on the CELL input layout, or
     * on the inner field only while focused through focusChangeListener.
     */
    private fun setHintForEditText(value: String) {
        var hintForEditText: CharSequence = value
        // This local shadows the hint property; both locals end up holding the same value.
        var hint: CharSequence = value
        // MONEY hints become the hint text in colorError, then a space, then moneySymbol in
        // colorHint; e.g. hint 0 becomes 0 ₽ with the default symbol.
        if (inputType == InputType.MONEY) {
            val styledHint = SpannableStringBuilder()
            hintForEditText = styledHint
            val erroredHint = SpannableString(value).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            EditTextColors.colorError
                        )
                    ),
                    0, value.length, 0
                )
            }
            styledHint.append(erroredHint)
            styledHint.append(" ")
            val styledMoneySymbol = SpannableString(moneySymbol).apply {
                setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            EditTextColors.colorHint
                        )
                    ),
                    0, moneySymbol.length, 0
                )
            }
            styledHint.append(styledMoneySymbol)

            hint = styledHint
        }
        // CELL text fields with a top label show the inner hint only while focused. The current
        // focus sets it now, and focusChangeListener updates it on later focus changes.
        if (inputStyle == EditTextMode.CELL && inputType != InputType.MONEY && inputType != InputType.DROPDOWN && topLabelText.isNotEmpty()) {
            if (hasFocus()) {
                binding.editText.hint = hint
            } else {
                binding.editText.hint = null
            }
            focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                updateHintVisibility(hintForEditText, v, hasFocus)
            }
        } else {
            focusChangeListener = null
            // A CELL dropdown puts the hint on the input layout instead of the inner field.
            if (inputType == InputType.DROPDOWN && inputStyle == EditTextMode.CELL) {
                binding.inputLayout?.hint = hintForEditText
            } else {
                binding.editText.hint = hintForEditText
            }
        }
    }

    /**
     * Blank strings are ignored, so this never clears the field; the cursor goes to the end of the
     * new text.
     */
    private fun setInputText(string: String) {
        if (string.isNotBlank()) {
            binding.editText.setText(string)
            binding.editText.setSelection(string.length)
        }
    }

    private fun setOptionalLabel(value: String) {
        binding.optionalLabel.text = value
        // The optional label is hidden while disabled, even when it has text;
        // updateStateAfterEnable applies the same rule after enable changes.
        binding.optionalLabel.isVisible = value.isNotEmpty() && this.isEnabled
    }

    private fun setTopLabel(value: String) {
        // Enabled CELL fields show the top label as the input layout's floating hint and hide the
        // label container, and MONEY turns expanded-hint mode off. Disabled CELL fields and all
        // FIELD layouts use the plain topLabel view instead.
        if (inputStyle == EditTextMode.CELL && this.isEnabled) {
            binding.container.isVisible = false
            binding.inputLayout?.hint = value
            binding.inputLayout?.isExpandedHintEnabled = inputType != InputType.MONEY
        } else {
            binding.topLabel.text = value
            binding.container.isVisible = value.isNotEmpty()
        }
    }

    /**
     * Public entry point with the same blank-ignoring rule as setInputText; onClearIconClick
     * writes to the inner field directly to empty it.
     */
    fun setText(value: String) {
        setInputText(value)
    }

    fun applyMultiline(isChecked: Boolean, minLines: Int) {
        with(binding) {
            if (isChecked) {
                editText.gravity = Gravity.TOP or Gravity.START
                // The multi-line flag is added to whatever input type is already set.
                editText.inputType = editText.inputType or AndroidInputType.TYPE_TEXT_FLAG_MULTI_LINE
                val layoutParams = editText.layoutParams
                // Height is multiplied from the one-line layout height recorded on the first call
                // for this binding; wrap and match heights are left as they are.
                if (singleLineHeight == 0) singleLineHeight = layoutParams.height
                // E.g. a recorded 56 px line with minLines 3 gives 168 px.
                if (singleLineHeight > 0) layoutParams.height = singleLineHeight * minLines
                editText.layoutParams = layoutParams
                editText.minLines = minLines
                if (inputStyle == EditTextMode.CELL) editText.background =
                    ContextCompat.getDrawable(context, EditTextDrawables.iconArrowUp)
            } else {
                // Turning multiline off only resets gravity; the input type flag, height and
                // minLines stay as they were set.
                editText.gravity = Gravity.CENTER_VERTICAL
            }
        }
    }

    fun isMultilined(): Boolean {
        return multilined
    }

    private fun setupFocusListener() {
        // Replaces any earlier listener on the inner field; it is called from every refreshViews,
        // so the current binding is always wired.
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            handleFocusChange(this, binding, v, hasFocus)
        }
    }

    private fun setupDateFormatting() {
        // A fresh Calendar per setup; DateTextWatcher overwrites its day, month and year on each
        // complete date.
        val calendar = Calendar.getInstance()

        binding.editText.addTextChangedListener(
            DateTextWatcher(
                "ддммгггг",
                calendar,
                binding
            ).also { formattingWatcher = it }
        )
    }

    /**
     * Installs a watcher that keeps the text as a grouped whole number followed by a space and
     * moneySymbol. It moves the cursor by comparing digit counts before and after each edit.
     */
    private fun setupMoneyFormatting() {
        with(binding) {
            editText.addTextChangedListener(object : DefaultTextWatcher {

                // A snapshot of the previous text, taken in beforeTextChanged and read in
                // afterTextChanged to place the cursor.
                private var prevDigitCount = 0
                private var prevSelection = 0
                private var prevLength = 0
                private var newLength = 0

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                    // Formats the old text the same way afterTextChanged will, so digit count and
                    // length are comparable; any failure leaves the previous snapshot in place.
                    try {
                        var str = s.toString()
                        // Each character of moneySymbol is stripped, because it is placed inside a
                        // character class.
                        str = str.replace("[${moneySymbol}]".toRegex(), "")
                        str = str.replace("\\s".toRegex(), "")
                        val length = str.length

                        if (length > 0) {
                            str = DecimalFormat(
                                "#,###",
                                DecimalFormatSymbols.getInstance(Locale.getDefault())
                            ).format(BigInteger(str))
                        }

                        var digitCount = 0
                        for (i in 0..<str.length) {
                            if (str[i].isDigit()) {
                                digitCount++
                            }
                        }
                        prevDigitCount = digitCount
                        prevSelection = editText.selectionEnd
                        prevLength = str.length
                    } catch (_: Exception) {
                    }

                }

                override fun afterTextChanged(s: Editable?) {
                    val moneyString = s.toString()
                    // Detached while it writes, so its own setText doesn't re-enter it; it is
                    // re-attached at the end, including after a failure.
                    editText.removeTextChangedListener(this)
                    try {
                        var str = moneyString.replace("[${moneySymbol}]".toRegex(), "")
                        str = str.replace("\\s".toRegex(), "")
                        // Dots are removed because some locales group digits with a dot.
                        str = str.replace("\\.".toRegex(), "")

                        val formatedString: String

                        if (str.isNotEmpty()) {
                            val amount = BigInteger(str)
                            val formatter = DecimalFormat(
                                "#,###",
                                DecimalFormatSymbols.getInstance(Locale.getDefault())
                            )
                            formatedString = formatter.format(amount)
                        } else {
                            formatedString = str
                        }

                        // Empty or zero amounts clear the field. Otherwise commas and dots from
                        // the grouping become spaces; e.g. in a comma-grouping locale, 12345
                        // becomes 12,345 and then 12 345 ₽.
                        var finalString = if (formatedString.isEmpty() || formatedString == "0") {
                            ""
                        } else {
                            val substitution = " $moneySymbol"
                            val resString = formatedString.plus(substitution)
                            resString.replace(",", " ").replace("\\.".toRegex(), " ")
                        }


                        editText.setText(finalString)
                        // newLength and digitCount describe the formatted number without the
                        // symbol, matching how beforeTextChanged measured the old text.
                        newLength = formatedString.length
                        var digitCount = 0
                        for (i in 0..<formatedString.length) {
                            if (formatedString[i].isDigit()) {
                                digitCount++
                            }
                        }
                        // Traced on 123 ₽ with the cursor after 3: typing 4 raises the digit count
                        // from 3 to 4, so 3+2=5, just after 4 in 1 234 ₽. Backspacing that 4
                        // lowers it from 4 to 3, so 5−2=3, just after 3 in 123 ₽.
                        val selection = when {
                            prevDigitCount > digitCount -> prevSelection - 2

                            prevDigitCount == digitCount ->
                                if (prevLength > newLength) {
                                    prevSelection - 1
                                } else {
                                    prevSelection + 1
                                }

                            prevDigitCount < digitCount -> prevSelection + 2

                            else -> prevSelection
                        }
                        prevSelection = selection

                        // When digits were added, the cursor is capped at the number's length,
                        // which keeps it before the symbol.
                        if (prevSelection > formatedString.length && digitCount > prevDigitCount) {
                            prevSelection = formatedString.length
                        }

                        // An out-of-range position falls back to the start of the field.
                        try {
                            editText.setSelection(prevSelection)
                        } catch (_: IndexOutOfBoundsException) {
                            editText.setSelection(0)
                        }

                    } catch (_: Exception) {
                        setText("")
                    }
                    editText.addTextChangedListener(this)
                }
            }.also { formattingWatcher = it })
        }
    }

    /**
     * Masks input as +7 ### ###-##-##. Its own setText re-enters onTextChanged, and each pass
     * inserts missing literals until the text fits the mask.
     */
    private fun setupPhoneFormatting() {
        with(binding) {
            editText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {

                        // An 11-character entry starting with 8 loses that 8; e.g. a pasted
                        // 89991234567 becomes 9991234567 before masking.
                        val builderString = if (s.length == 11 && s[0] == '8') {
                            StringBuilder(s.subSequence(1, s.length))
                        } else {
                            StringBuilder(s)
                        }

                        // Edits that only delete (count 0) are left unmasked.
                        if (count > 0) {
                            val phoneMask = "+7 ### ###-##-##"
                            if (!matchesPhoneMask(builderString)) {
                                // The range is fixed by the length before any inserts, so one pass
                                // may not finish. E.g. typing 9 gives +9, the nested pass gives
                                // +79, and the next gives +7 9, which fits.
                                for (i in 0..<builderString.length) {
                                    val maskChar = phoneMask[i]
                                    if (maskChar != '#' && maskChar != builderString[i]) {
                                        builderString.insert(i, maskChar)
                                    }
                                }

                                editText.setText(builderString)
                                editText.setSelection(editText.text.length)
                            }
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }.also { formattingWatcher = it })
        }
    }

    /**
     * Checks only the positions present, treating # as any character. It relies on the text being
     * no longer than the 16-character mask, which the LengthFilter in refreshViews enforces.
     */
    private fun matchesPhoneMask(s: StringBuilder): Boolean {
        val phoneMask = "+7 ### ###-##-##"
        for (i in 0..<s.length) {
            val maskChar = phoneMask[i]
            if (maskChar != '#' && maskChar != s[i]) {
                return false
            }
        }
        return true
    }

    /**
     * Digit-only types get a DigitsKeyListener accepting 0–9, DECIMAL gets DecimalKeyListener, and
     * every other type gets the plain text key listener.
     */
    private fun setInputType(i: Int) {
        with(binding) {
            editText.keyListener = when (inputType) {
                InputType.MONEY, InputType.PHONE_NUMBER, InputType.DATE -> DigitsKeyListener.getInstance(
                    "0123456789"
                )

                InputType.DECIMAL -> DecimalKeyListener()
                else -> TextKeyListener.getInstance()
            }

            // Setting inputType can switch the typeface (password variations turn monospace), so
            // the current typeface is saved and restored.
            val typeface = editText.typeface
            val keyListener = editText.keyListener
            editText.inputType = when (inputType) {
                InputType.MONEY, InputType.PHONE_NUMBER, InputType.DATE, InputType.DECIMAL -> AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_SIGNED or AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL
                InputType.TEXT -> AndroidInputType.TYPE_CLASS_TEXT
                InputType.PASSWORD -> AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD
                InputType.DROPDOWN -> AndroidInputType.TYPE_NULL
            }
            editText.typeface = typeface
            // Setting inputType installs its own key listener, so the digit listeners are put back.
            if (inputType == InputType.MONEY || inputType == InputType.PHONE_NUMBER || inputType == InputType.DATE || inputType == InputType.DECIMAL) editText.keyListener = keyListener

            // A dropdown can't take focus or show a cursor but stays enabled, so clicks still
            // reach the listener set through setOnClickListener.
            if (i == InputType.DROPDOWN.ordinal) {
                editText.isCursorVisible = false
                editText.isFocusable = false
                editText.isEnabled = true
                clearIcon.isVisible = false
                dropdownIcon.isVisible = true
                if (inputStyle == EditTextMode.CELL) editText.background =
                    ContextCompat.getDrawable(context, EditTextDrawables.iconInfo)
            } else {
                if (inputStyle == EditTextMode.CELL) editText.background =
                    ContextCompat.getDrawable(context, EditTextDrawables.iconCheck)
                dropdownIcon.isVisible = false
            }
        }
    }

    /**
     * Each attach reapplies the properties and reinstalls the watchers on the current binding.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshViews()
    }

    /**
     * Reads each value back from the same EditTextSavedState field that onSaveInstanceState wrote
     * it to. Setters act on the old binding until inputStyle rebuilds the layout and carries the
     * restored text across. That setter's refreshViews then reapplies everything stored so far.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is EditTextSavedState) {
            super.onRestoreInstanceState(parcelable.superState)
            bottomLabelText = parcelable.text
            setText(parcelable.hint)
            multilined = parcelable.isChecked
            minLines = parcelable.inputType
            hint = parcelable.prefix
            topLabelText = parcelable.suffix
            copyIconIfDisabled = parcelable.isAnimated
            this.isEnabled = parcelable.isError
            inputType = InputType.fromOrdinal(parcelable.gravity)
            inputStyle = EditTextMode.fromOrdinal(parcelable.state)
            moneySymbol = parcelable.placeholder
            actionType = ActionType.fromOrdinal(parcelable.minValue)
            backgroundType = BackgroundType.fromOrdinal(parcelable.maxValue)
            state = ValidationState.fromOrdinal(parcelable.step)
            optionalLabelText = parcelable.helperText
        } else {
            super.onRestoreInstanceState(parcelable)
        }
        refreshViews()
    }

    /**
     * The saved-state field names don't describe their contents: hint holds the typed text,
     * inputType holds minLines and isError holds the enabled flag. Enum properties are stored as
     * ordinals and read back through fromOrdinal.
     */
    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val savedState = EditTextSavedState(parcelable).apply {
            text = bottomLabelText
            hint = this@EditText.text
            isChecked = multilined
            inputType = this@EditText.minLines
            prefix = this@EditText.hint
            suffix = topLabelText
            isAnimated = copyIconIfDisabled
            isError = this@EditText.isEnabled
            gravity = this@EditText.inputType.ordinal
            state = this@EditText.inputStyle.ordinal
            placeholder = moneySymbol
            minValue = actionType.ordinal
            maxValue = backgroundType.ordinal
            step = this@EditText.state.ordinal
            helperText = optionalLabelText
        }
        return savedState
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // copyIcon (the copy icon) shows only when disabled with copyIconIfDisabled; in that case
        // the right padding shrinks to small.
        val visible = with(binding) {
            disabledStateIcon.isVisible = !enabled
            if (inputStyle == EditTextMode.CELL) {
                // In CELL mode the floating hint and its animation follow the enabled state,
                // matching setTopLabel, which floats the label only when enabled.
                inputLayout?.isHintEnabled = this@EditText.isEnabled
                inputLayout?.isHintAnimationEnabled = this@EditText.isEnabled
            }
            (!enabled && copyIconIfDisabled)
        }
        if (visible) {
            binding.editText.setPadding(
                binding.editText.paddingLeft,
                binding.editText.paddingTop,
                resources.getDimensionPixelOffset(EditTextDimens.paddingSmall),
                binding.editText.paddingBottom
            )
        }
        binding.copyIcon.isVisible = visible
        binding.editText.isEnabled = enabled
        // updateStateAfterEnable runs 50 ms later on the main looper and sets state-icon,
        // action-icon and optional-label visibility for the new enabled flag.
        Handler(Looper.getMainLooper()).postDelayed({
            updateStateAfterEnable(binding, this, enabled)
        }, 50)
    }

    /**
     * Clicks are registered on the inner field rather than on this container, so taps on the field
     * reach the listener.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.editText.setOnClickListener(listener)
    }

    /**
     * Text on the old layout is carried over only by the inputStyle setter; refreshViews rewires
     * listeners and watchers on the new one.
     */
    private fun createBinding() {
        singleLineHeight = 0
        binding = when (inputStyle) {
            EditTextMode.CELL -> EditTextCell(context)
            else -> EditTextField(context)
        }
        removeAllViews()
        addView(binding.layout.root)
    }

    /**
     * Order matters: moneySymbol is guarded and may come first, and inputStyle creates the
     * binding. topLabelText and inputType precede hint, minLines precedes multilined, and
     * backgroundType precedes state so that the state's background wins.
     */
    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, EditTextStyleable.EditText)
        try {
            moneySymbol = typedArray.getString(EditTextStyleable.EditText_moneySymbol) ?: "₽"
            inputStyle =
                EditTextMode.fromOrdinal(typedArray.getInteger(EditTextStyleable.EditText_inputStyle, 0))
            topLabelText = typedArray.getString(EditTextStyleable.EditText_topLabelText) ?: ""
            inputType = InputType.fromOrdinal(typedArray.getInteger(EditTextStyleable.EditText_inputType, 0))
            minLines = typedArray.getInteger(EditTextStyleable.EditText_minLines, 1)
            multilined = typedArray.getBoolean(EditTextStyleable.EditText_multilined, false)
            setText(typedArray.getString(EditTextStyleable.EditText_text) ?: "")
            bottomLabelText = typedArray.getString(EditTextStyleable.EditText_bottomLabelText) ?: ""
            hint = typedArray.getString(EditTextStyleable.EditText_hint) ?: ""
            copyIconIfDisabled = typedArray.getBoolean(EditTextStyleable.EditText_copyIconIfDisabled, true)
            this.isEnabled = typedArray.getBoolean(EditTextStyleable.EditText_enabled, true)
            actionType = ActionType.Companion.fromOrdinal(
                typedArray.getInteger(
                    EditTextStyleable.EditText_actionType,
                    ActionType.NONE.ordinal
                )
            )
            backgroundType = BackgroundType.Companion.fromOrdinal(
                typedArray.getInteger(
                    EditTextStyleable.EditText_backgroundType,
                    BackgroundType.PRIMARY.ordinal
                )
            )
            state = ValidationState.Companion.fromOrdinal(
                typedArray.getInteger(EditTextStyleable.EditText_state, ValidationState.NONE.ordinal)
            )
            optionalLabelText = typedArray.getString(EditTextStyleable.EditText_optionalLabelText) ?: ""
        } finally {
            // Recycled even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    /**
     * Reapplies every property to the binding. Called on attach, on restore and after each
     * inputStyle change. Each call replaces the text watcher with one for the current inputType.
     */
    fun refreshViews() {
        val context = context
        with(binding) {
            // Self-assignment reruns setEnabled for the current binding.
            this@EditText.isEnabled = this@EditText.isEnabled
            setupFocusListener()
            setHintForEditText(hint)
            setTopLabel(topLabelText)
            setOptionalLabel(optionalLabelText)
            // Runs after setTopLabel and setOptionalLabel, so container visibility ends up
            // depending only on whether either label is non-blank.
            container.isVisible =
                if (topLabelText.isNotBlank() || optionalLabelText.isNotBlank()) {
                    true
                } else {
                    false
                }
            setBottomLabel(bottomLabelText)
            if (text.isNotBlank() && editText.text.isEmpty()) setInputText(text)
            // Also runs after every rebuild, so the new inner field gets its key listener and
            // input type.
            setInputType(inputType.ordinal)
            // After a rebuild, createBinding has reset singleLineHeight, so the height is captured
            // again from the new layout.
            if (isMultilined() && minLines > 1) applyMultiline(isMultilined(), minLines)
            if (inputStyle == EditTextMode.CELL) {
                // The CELL floating label uses the body font.
                val typeFont = ResourcesCompat.getFont(context, EditTextTextAppearance.body)
                inputLayout?.typeface = typeFont
            }

            // clearIcon clears, copyIcon copies, passwordVisibilityIcon toggles password visibility, actionIcon
            // fires the action listener, and stateIcon fires the state listener.
            clearIcon.setOnClickListener { view ->
                onClearIconClick(this@with, this@EditText, view)
            }
            copyIcon.setOnClickListener { view ->
                onCopyIconClick(this@EditText, view)
            }
            passwordVisibilityIcon.setOnClickListener { view ->
                onPasswordIconClick(this@with, this@EditText, view)
            }
            actionIcon.setOnClickListener { view ->
                onActionIconClick(this@EditText, view)
            }
            stateIcon.setOnClickListener { view ->
                onStateIconClick(this@EditText, view)
            }

            // Initial visibility follows the same rules as updateIconVisibility, applied to the
            // current focus.
            stateIcon.isVisible = (!editText.isFocused)
            actionIcon.isVisible =
                (editText.isFocused || state == ValidationState.NONE)
            passwordVisibilityIcon.isVisible =
                (editText.isFocused && inputType == InputType.PASSWORD)
            formattingWatcher?.let { editText.removeTextChangedListener(it) }
            when (inputType) {
                InputType.MONEY -> setupMoneyFormatting()

                InputType.PHONE_NUMBER -> {
                    // The limit equals the mask length of 16 characters; this assignment replaces
                    // any previous input filters.
                    editText.filters = arrayOf(InputFilter.LengthFilter(16))
                    setupPhoneFormatting()
                }

                InputType.DATE -> setupDateFormatting()
                else -> {
                    // For other types the watcher only refreshes icons: the clear icon after each
                    // change (except for PASSWORD), then ViewStateUpdater 50 ms later.
                    editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (inputType != InputType.PASSWORD) {
                                clearIcon.isVisible =
                                    (text.isNotEmpty() && this@EditText.binding.editText.isFocused && actionType == ActionType.NONE)
                            }
                            Handler(Looper.getMainLooper()).postDelayed(
                                ViewStateUpdater(
                                    this@with,
                                    this@EditText
                                ), 50
                            )
                        }
                    }.also { formattingWatcher = it })
                }
            }
        }
    }

    /**
     * Helpers take the view and binding explicitly; the listeners in refreshViews and
     * setupFocusListener call them.
     */
    companion object {

        /**
         * On focus gain it sets a small right padding, shows the password toggle or the clear
         * icon, and requests the soft keyboard. On focus loss it restores the default padding and
         * hides both icons. Then focusChangeListener and additionalFocusChangeActions run, and
         * icon visibility is recomputed 50 ms later.
         */
        private fun handleFocusChange(
            editText: EditText,
            binding: InputFieldViews,
            v: View,
            hasFocus: Boolean
        ) {
            with(binding) {
                val paddingSmall =
                    editText.resources.getDimensionPixelOffset(EditTextDimens.paddingSmall)
                // Same padding rule as the state setter, so both paths agree.
                val iconWidthDefault = if (editText.actionType == ActionType.NONE && editText.state == ValidationState.NONE) {
                    editText.resources.getDimensionPixelOffset(EditTextDimens.paddingMedium)
                } else {
                    editText.resources.getDimensionPixelOffset(EditTextDimens.paddingLarge)
                }

                // Decides by the view's current focus rather than by the hasFocus argument.
                if (v.isFocused) {
                    binding.editText.setPadding(
                        binding.editText.paddingLeft,
                        binding.editText.paddingTop,
                        paddingSmall,
                        binding.editText.paddingBottom
                    )
                    if (editText.inputType == InputType.PASSWORD) {
                        passwordVisibilityIcon.isVisible = true
                    } else {
                        passwordVisibilityIcon.isVisible = false
                        // With empty text, the clear icon is left as it was.
                        if (editText.text.isNotEmpty()) clearIcon.isVisible =
                            (editText.actionType == ActionType.NONE)
                    }

                    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
                } else {
                    binding.editText.setPadding(
                        binding.editText.paddingLeft,
                        binding.editText.paddingTop,
                        iconWidthDefault,
                        binding.editText.paddingBottom
                    )
                    passwordVisibilityIcon.isVisible = false
                    clearIcon.isVisible = false
                }
                editText.focusChangeListener?.onFocusChange(v, hasFocus)
                editText.additionalFocusChangeActions?.invoke(hasFocus)

                Handler(Looper.getMainLooper()).postDelayed(
                    { updateIconVisibility(binding, v, editText) },
                    50
                )
            }
        }

        /**
         * A post-focus pass: the state icon shows only when unfocused, the action icon when
         * focused or without a state, and the dropdown arrow only for DROPDOWN while the state
         * icon is hidden.
         */
        private fun updateIconVisibility(
            binding: InputFieldViews,
            v: View,
            editText: EditText
        ) {
            with(binding) {
                stateIcon.isVisible =
                    (!v.isFocused)
                actionIcon.isVisible =
                    (v.isFocused || editText.state == ValidationState.NONE)
                passwordVisibilityIcon.isVisible =
                    (v.isFocused && editText.inputType == InputType.PASSWORD)
                dropdownIcon.isVisible =
                    (editText.inputType == InputType.DROPDOWN && stateIcon.isVisible.not())
            }
        }

        /**
         * Used by focusChangeListener: the inner field shows the hint only while focused and no
         * hint otherwise.
         */
        private fun updateHintVisibility(
            hintForEditText: CharSequence,
            v: View,
            hasFocus: Boolean
        ) {
            val hint = if (hasFocus) hintForEditText else null
            (v as? android.widget.EditText)?.hint = hint
        }

        private fun onStateIconClick(editText: EditText, v: View) {
            editText.stateIconClickListener?.onClick(v)
        }

        /**
         * Writes the empty text to the inner field directly, because the wrapper's setText ignores
         * blank strings.
         */
        private fun onClearIconClick(binding: InputFieldViews, editText: EditText, v: View) {
            with(binding) {
                binding.editText.setText("", TextView.BufferType.EDITABLE)
                editText.clearIconClickListener?.onClick(v)
            }
        }

        /**
         * Copies the current text, formatting included, as a plain-text clip with an empty label;
         * if no clipboard service is returned, only the callback runs.
         */
        private fun onCopyIconClick(editText: EditText, v: View) {
            with(editText) {
                val clip = ContextCompat.getSystemService(context, ClipboardManager::class.java)
                val clipData = ClipData.newPlainText("", text)
                clip?.setPrimaryClip(clipData)
                copyIconClickListener?.onClick(v)
            }
        }

        /**
         * Toggles by comparing the exact input type with TYPE_CLASS_TEXT. A PASSWORD field starts
         * as text class plus the password variation, so the first click makes it visible (the
         * NORMAL variation is 0, leaving TYPE_CLASS_TEXT) and the next click hides it again. The
         * typeface and cursor position are kept across the change.
         */
        private fun onPasswordIconClick(binding: InputFieldViews, editText: EditText, v: View) {
            with(binding) {
                val cursorPosition = binding.editText.selectionEnd
                if (binding.editText.inputType == AndroidInputType.TYPE_CLASS_TEXT) {
                    passwordVisibilityIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        editText.context,
                        EditTextDrawables.iconWarning
                    )
                    )
                    val font = binding.editText.typeface
                    binding.editText.inputType =
                        AndroidInputType.TYPE_TEXT_VARIATION_PASSWORD or AndroidInputType.TYPE_CLASS_TEXT
                    binding.editText.typeface = font
                } else {
                    passwordVisibilityIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        editText.context,
                        EditTextDrawables.iconError
                    )
                    )
                    val font = binding.editText.typeface
                    binding.editText.inputType =
                        AndroidInputType.TYPE_TEXT_VARIATION_NORMAL or AndroidInputType.TYPE_CLASS_TEXT
                    binding.editText.typeface = font
                }
                binding.editText.setSelection(cursorPosition)
                editText.passwordVisibilityIconClickListener?.onClick(v)
            }
        }

        private fun onActionIconClick(editText: EditText, v: View) {
            editText.actionIconClickListener?.onClick(v)
        }

        /**
         * Runs 50 ms after setEnabled. Disabling hides the state icon, action icon and optional
         * label. Enabling shows the state icon when unfocused, the action icon when focused or
         * without a state, and the optional label when it has text.
         */
        private fun updateStateAfterEnable(binding: InputFieldViews, editText: EditText, enabled: Boolean) {
            with(binding) {
                stateIcon.isVisible =
                    (!binding.editText.isFocused && enabled)
                actionIcon.isVisible =
                    !(!binding.editText.isFocused && editText.state != ValidationState.NONE || !enabled)
                optionalLabel.isVisible = (enabled
                        && editText.optionalLabelText.isNotEmpty())
            }
        }
    }
}
