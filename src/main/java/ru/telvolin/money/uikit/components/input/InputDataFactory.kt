/*
 * Rebuilds the InputField2 behind an input cell for a given cell type. Every property is copied
 * from the existing data, and text, hint, state and enabled are replaced only when a non-null
 * override is passed. placeholder is always taken from the argument, so a null placeholder clears
 * it, and suffix is only used by MONEY. Each cell type maps to one InputField2 subtype.
 */
package ru.telvolin.money.uikit.components.input

import ru.telvolin.money.uikit.components.input.InputCell.CellType
import ru.telvolin.money.uikit.viewdata.input.InputField2
import ru.telvolin.money.uikit.viewdata.input.InputField2.CurrencyInput
import ru.telvolin.money.uikit.viewdata.input.InputField2.DecimalInput
import ru.telvolin.money.uikit.viewdata.input.InputField2.EmailInput
import ru.telvolin.money.uikit.viewdata.input.InputField2.PasswordInput
import ru.telvolin.money.uikit.viewdata.input.InputField2.PhoneInput
import ru.telvolin.money.uikit.viewdata.input.InputField2.TimeInput
import ru.telvolin.money.uikit.viewdata.input.InputField2.ValidatedInput
import ru.telvolin.money.uikit.viewdata.input.InputState

/**
 * Example: for PHONE with hint = "Phone" and every other override null, the result keeps
 * data.text, data.state and data.enabled, takes "Phone" as its hint and has a null placeholder.
 */
internal fun createInputData(
    type: CellType,
    data: InputField2,
    text: String? = null,
    state: InputState? = null,
    placeholder: CharSequence? = null,
    hint: String? = null,
    enabled: Boolean? = null,
    suffix: String? = null
) = when (type) {
    // Each cast throws ClassCastException when data is not the subtype this cell type expects.
    // Inside run, parameters named like properties shadow them, hence this.text. Unqualified
    // inputType, digits and validation resolve to the receiver.
    CellType.ONE_LINE -> (data as ValidatedInput).run {
        ValidatedInput(
            text = text ?: this.text,
            hint = hint ?: this.hint,
            placeholder = placeholder,
            state = state ?: this.state,
            shape = this.shape,
            mask = this.mask,
            maxLength = this.maxLength,
            type = this.type,
            inputType = inputType,
            digits = digits,
            validation = validation,
            filter = this.filter,
            watcher = this.watcher,
            listener = this.focusListener,
            startDrawable = this.startIcon,
            enabled = enabled ?: this.enabled
        )
    }
    // There is no cast here: only base InputField2 properties are read, so any subtype is accepted
    // and always becomes a MaskedInput. No shape argument is passed.
    CellType.MULTI_LINE -> InputField2.MaskedInput(
        text = text ?: data.text,
        hint = hint ?: data.hint,
        placeholder = placeholder,
        state = state ?: data.state,
        mask = data.mask,
        maxLength = data.maxLength,
        type = data.type,
        filter = data.filter,
        watcher = data.watcher,
        listener = data.focusListener,
        startDrawable = data.startIcon,
        enabled = enabled ?: data.enabled
    )
    // currency resolves to the receiver. suffix comes only from the argument, and no filter or
    // startDrawable is passed.
    CellType.MONEY -> (data as CurrencyInput).run {
        CurrencyInput(
            text = text ?: this.text,
            hint = hint ?: this.hint,
            placeholder = placeholder,
            suffix = suffix,
            state = state ?: this.state,
            shape = this.shape,
            maxLength = this.maxLength,
            validation = this.validation,
            watcher = this.watcher,
            listener = this.focusListener,
            currency = currency,
            enabled = enabled ?: this.enabled
        )
    }
    // The cast sits inside the argument list. Arguments are evaluated in order, so data.text and
    // the others are read first, but a wrong subtype still throws before the EmailInput is built.
    CellType.EMAIL -> EmailInput(
        text = text ?: data.text,
        hint = hint ?: data.hint,
        placeholder = placeholder,
        state = state ?: data.state,
        shape = data.shape,
        maxLength = data.maxLength,
        validation = (data as EmailInput).validation,
        filter = data.filter,
        watcher = data.watcher,
        listener = data.focusListener,
        startDrawable = data.startIcon,
        enabled = enabled ?: data.enabled
    )
    // digits and validation resolve to the receiver, since no parameter of the function has those
    // names.
    CellType.PASSWORD -> (data as PasswordInput).run {
        PasswordInput(
            text = text ?: this.text,
            hint = hint ?: this.hint,
            placeholder = placeholder,
            state = state ?: this.state,
            shape = this.shape,
            maxLength = this.maxLength,
            digits = digits,
            validation = validation,
            filter = this.filter,
            watcher = this.watcher,
            listener = this.focusListener,
            startDrawable = this.startIcon,
            enabled = enabled ?: this.enabled
        )
    }
    // DATE expects a DecimalInput, and unlike the ONE_LINE, PASSWORD and PHONE branches it passes
    // no maxLength.
    CellType.DATE -> (data as DecimalInput).run {
        DecimalInput(
            text = text ?: this.text,
            hint = hint ?: this.hint,
            placeholder = placeholder,
            state = state ?: this.state,
            shape = this.shape,
            validation = this.validation,
            filter = this.filter,
            watcher = this.watcher,
            listener = this.focusListener,
            startDrawable = this.startIcon,
            enabled = enabled ?: this.enabled
        )
    }
    // No maxLength is passed here either.
    CellType.TIME -> (data as TimeInput).run {
        TimeInput(
            text = text ?: this.text,
            hint = hint ?: this.hint,
            placeholder = placeholder,
            state = state ?: this.state,
            shape = this.shape,
            validation = this.validation,
            filter = this.filter,
            watcher = this.watcher,
            listener = this.focusListener,
            startDrawable = this.startIcon,
            enabled = enabled ?: this.enabled
        )
    }
    CellType.PHONE -> (data as PhoneInput).run {
        PhoneInput(
            text = text ?: this.text,
            hint = hint ?: this.hint,
            placeholder = placeholder,
            state = state ?: this.state,
            shape = this.shape,
            maxLength = this.maxLength,
            validation = this.validation,
            filter = this.filter,
            watcher = this.watcher,
            listener = this.focusListener,
            startDrawable = this.startIcon,
            enabled = enabled ?: this.enabled
        )
    }
}
