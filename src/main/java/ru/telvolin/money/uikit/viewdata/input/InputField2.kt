/*
 * Describes text input fields as immutable view data, which a renderer can read without any
 * further calls. The sealed base class stores every setting a field can have, and it implements
 * ImageLoadRequest. Each nested variant is only a constructor. It fixes some values, such as the
 * mask pattern, the Android input type, the allowed characters or the maximum length, and passes
 * the remaining arguments up the chain. No variant declares methods or var properties, so a built
 * field never changes. The watcher, filter and listener objects are only held, not called here.
 */
package ru.telvolin.money.uikit.viewdata.input

import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.viewdata.RightButtonInfo

/**
 * Only ValidatedInput and MaskedInput extend this class directly, and every other variant goes
 * through ValidatedInput. Because the class is sealed, a when expression over it can cover all
 * eight nested variants. Every constructor in this file defaults enabled to false, so enabled is
 * false unless the caller passes true. background and suffix stay null unless a variant forwards
 * them, and only CurrencyInput forwards suffix.
 */
sealed class InputField2(
    val text: String,
    val hint: String,
    val placeholder: CharSequence?,
    val state: InputState,
    val shape: InputShape,
    val mask: Mask?,
    val maxLength: Int,
    val type: InputType?,
    val watcher: TextWatcher?,
    val filter: InputFilter?,
    val focusListener: View.OnFocusChangeListener?,
    val startIcon: RightButtonInfo?,
    val endIcon: RightButtonInfo?,
    val background: Drawable? = null,
    val enabled: Boolean = false,
    val suffix: String? = null,
) : ImageLoadRequest {
    /**
     * The only open subclass, and the parent of every variant except MaskedInput. It maps listener
     * to focusListener, startDrawable to startIcon and endDrawable to endIcon. With the defaults
     * there is no mask and no digit set, maxLength stays Int.MAX_VALUE and inputType is
     * TYPE_CLASS_TEXT.
     */
    open class ValidatedInput(
        text: String,
        hint: String,
        placeholder: CharSequence? = null,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        mask: Mask? = null,
        maxLength: Int = Int.MAX_VALUE,
        type: InputType? = null,
        val inputType: Int = android.text.InputType.TYPE_CLASS_TEXT,
        val digits: String? = null,
        val validation: InputValidation? = null,
        filter: InputFilter? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        endDrawable: RightButtonInfo? = null,
        background: Drawable? = null,
        enabled: Boolean = false,
        suffix: String? = null,
    ) : InputField2(
        text = text,
        hint = hint,
        placeholder = placeholder,
        state = state,
        shape = shape,
        mask = mask,
        maxLength = maxLength,
        type = type,
        filter = filter,
        watcher = watcher,
        focusListener = listener,
        startIcon = startDrawable,
        endIcon = endDrawable,
        background = background,
        enabled = enabled,
        suffix = suffix
    )

    /**
     * Callers cannot override maxLength 11, inputType TYPE_CLASS_NUMBER or the digits set, because
     * they are passed as constants. No mask is set. placeholder has no default and must be given,
     * even if null.
     */
    class AmountInput(
        text: String,
        hint: String,
        placeholder: CharSequence?,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        validation: InputValidation? = null,
        filter: InputFilter? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        endDrawable: RightButtonInfo? = null,
        background: Drawable? = null,
        enabled: Boolean = false,
    ) : ValidatedInput(
        text = text,
        hint = hint,
        placeholder = placeholder,
        state = state,
        shape = shape,
        validation = validation,
        inputType = android.text.InputType.TYPE_CLASS_NUMBER,
        maxLength = 11,
        filter = filter,
        digits = "0123456789.дмг",
        watcher = watcher,
        listener = listener,
        startDrawable = startDrawable,
        endDrawable = endDrawable,
        background = background,
        enabled = enabled,
    )

    /**
     * The mask pattern is a fixed string that callers cannot change. The allowed characters are
     * built by concatenation, so digits becomes "0123456789." and the only character allowed
     * beyond the ten digits is the dot. maxLength is not passed, so it keeps Int.MAX_VALUE, and
     * type stays null. Unlike TimeInput, this variant forwards endDrawable.
     */
    class DecimalInput(
        text: String,
        hint: String,
        placeholder: CharSequence?,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        validation: InputValidation? = null,
        filter: InputFilter? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        endDrawable: RightButtonInfo? = null,
        background: Drawable? = null,
        enabled: Boolean = false,
    ) : ValidatedInput(
        text = text,
        hint = hint,
        placeholder = placeholder,
        state = state,
        shape = shape,
        mask = Mask("[00]{.}[00]{.}[9900]"),
        validation = validation,
        inputType = android.text.InputType.TYPE_CLASS_NUMBER,
        filter = filter,
        digits = "0123456789" + ".",
        watcher = watcher,
        listener = listener,
        startDrawable = startDrawable,
        endDrawable = endDrawable,
        background = background,
        enabled = enabled,
    )

    /**
     * Works like DecimalInput but uses a colon. The mask is "[00]{:}[00]" and digits is
     * "0123456789:". The constructor has no endDrawable parameter, so endIcon is always null.
     * maxLength stays Int.MAX_VALUE and type stays null.
     */
    class TimeInput(
        text: String,
        hint: String,
        placeholder: CharSequence?,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        validation: InputValidation? = null,
        filter: InputFilter? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        background: Drawable? = null,
        enabled: Boolean = false,
    ) : ValidatedInput(
        text = text,
        hint = hint,
        placeholder = placeholder,
        state = state,
        shape = shape,
        mask = Mask("[00]{:}[00]"),
        validation = validation,
        inputType = android.text.InputType.TYPE_CLASS_NUMBER,
        filter = filter,
        digits = "0123456789" + ":",
        watcher = watcher,
        listener = listener,
        startDrawable = startDrawable,
        background = background,
        enabled = enabled,
    )

    /**
     * currency and maxDigits are stored only on this subclass and are not passed to the base. Code
     * that reads them must first check that the field is a CurrencyInput. The constructor has no
     * filter or endDrawable parameter, so filter and endIcon are always null, and mask stays null.
     * Unlike AmountInput, callers can replace digits, whose default allows the comma and space as
     * well as the ten digits. suffix is the fourth parameter, so positional calls line up
     * differently from the other variants.
     */
    class CurrencyInput(
        text: String,
        hint: String,
        placeholder: CharSequence?,
        suffix: String? = null,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        maxLength: Int = Int.MAX_VALUE,
        validation: InputValidation? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        val currency: String = "₽",
        background: Drawable? = null,
        enabled: Boolean = false,
        startDrawable: RightButtonInfo? = null,
        val maxDigits: Int = Int.MAX_VALUE,
        digits: String = "0123456789, "
    ) : ValidatedInput(
        text = text,
        suffix = suffix,
        hint = hint,
        placeholder = placeholder,
        state = state,
        shape = shape,
        maxLength = maxLength,
        inputType = android.text.InputType.TYPE_CLASS_NUMBER,
        validation = validation,
        watcher = watcher,
        listener = listener,
        startDrawable = startDrawable,
        background = background,
        digits = digits,
        enabled = enabled,
    )

    /**
     * The two flags are independent. type is InputType.EMAIL only when email is true, and it is
     * null otherwise. inputType is always the email-address variation constant, because this
     * constructor does not expose it. digits is not passed, so it stays null.
     */
    class EmailInput(
        text: String,
        hint: String,
        placeholder: CharSequence? = null,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        maxLength: Int = Int.MAX_VALUE,
        email: Boolean = false,
        validation: InputValidation? = null,
        filter: InputFilter? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        endDrawable: RightButtonInfo? = null,
        background: Drawable? = null,
        enabled: Boolean = false,
    ) : ValidatedInput(
        text = text,
        hint = hint,
        placeholder = placeholder,
        state = state,
        shape = shape,
        maxLength = maxLength,
        type = if (email) InputType.EMAIL else null,
        inputType = android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
        validation = validation,
        filter = filter,
        watcher = watcher,
        listener = listener,
        startDrawable = startDrawable,
        endDrawable = endDrawable,
        background = background,
        enabled = enabled,
    )

    /**
     * The caller's inputType is combined with the password variation by bitwise OR, so the
     * password bit is set whatever the caller passes. For example, the default TYPE_CLASS_TEXT (1)
     * OR TYPE_TEXT_VARIATION_PASSWORD (128) gives 129. type is InputType.PASSWORD only when
     * password is true. The constructor has no endDrawable parameter, so endIcon is always null.
     */
    class PasswordInput(
        text: String,
        hint: String,
        placeholder: CharSequence? = null,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        maxLength: Int = Int.MAX_VALUE,
        password: Boolean = false,
        digits: String? = null,
        validation: InputValidation? = null,
        filter: InputFilter? = null,
        inputType: Int = android.text.InputType.TYPE_CLASS_TEXT,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        enabled: Boolean = false,
        background: Drawable? = null,
    ) : ValidatedInput(
        text = text,
        hint = hint,
        placeholder = placeholder,
        shape = shape,
        state = state,
        maxLength = maxLength,
        type = if (password) InputType.PASSWORD else null,
        inputType = inputType or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD,
        digits = digits,
        validation = validation,
        filter = filter,
        watcher = watcher,
        listener = listener,
        startDrawable = startDrawable,
        background = background,
        enabled = enabled,
    )

    /**
     * The mask pattern and TYPE_CLASS_PHONE are fixed and cannot be overridden. digits is not
     * passed, so it stays null. type is InputType.PHONE only when phone is true. maxLength is set
     * separately from the mask and defaults to Int.MAX_VALUE. The constructor has no endDrawable
     * parameter, so endIcon is always null.
     */
    class PhoneInput(
        text: String,
        hint: String,
        placeholder: CharSequence? = null,
        state: InputState = InputState.Default,
        shape: InputShape = InputShape.RECTANGLE,
        maxLength: Int = Int.MAX_VALUE,
        phone: Boolean = false,
        validation: InputValidation? = null,
        filter: InputFilter? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        background: Drawable? = null,
        enabled: Boolean = false,
    ) : ValidatedInput(
        text = text,
        hint = hint,
        placeholder = placeholder,
        state = state,
        shape = shape,
        mask = Mask("+7 [000] [000]-[00]-[00]"),
        maxLength = maxLength,
        type = if (phone) InputType.PHONE else null,
        inputType = android.text.InputType.TYPE_CLASS_PHONE,
        validation = validation,
        filter = filter,
        watcher = watcher,
        listener = listener,
        startDrawable = startDrawable,
        background = background,
        enabled = enabled,
    )

    /**
     * Extends InputField2 directly, so it has no validation, digits or inputType. shape is always
     * RECTANGLE and background is always null.
     */
    class MaskedInput(
        text: String,
        hint: String,
        placeholder: CharSequence? = null,
        state: InputState = InputState.Default,
        mask: Mask? = null,
        maxLength: Int = Int.MAX_VALUE,
        type: InputType? = null,
        filter: InputFilter? = null,
        watcher: TextWatcher? = null,
        listener: View.OnFocusChangeListener? = null,
        startDrawable: RightButtonInfo? = null,
        endDrawable: RightButtonInfo? = null,
        enabled: Boolean = false,
    ) : InputField2(
        text = text,
        hint = hint,
        placeholder = placeholder,
        state = state,
        mask = mask,
        maxLength = maxLength,
        shape = InputShape.RECTANGLE,
        type = type,
        filter = filter,
        focusListener = listener,
        watcher = watcher,
        startIcon = startDrawable,
        endIcon = endDrawable,
        enabled = enabled,
    )
}
