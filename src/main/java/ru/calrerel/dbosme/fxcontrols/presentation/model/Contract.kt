/*
 * Holds the editable state of one currency contract form, with the amount check and field
 * visibility derived from the inputs. Derived values are computed in the constructor, so every
 * copy made for an edit recomputes them. Emptiness is judged by comparing against the shared Empty
 * instance.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.model

import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType

/**
 * Валютный контракт
 * @param id идентификатор контракта, значение по умолчанию [NEW_CONTRACT_ID] соответствует новому контракту
 */
data class Contract(
    val name: String,
    val id: Int = NEW_CONTRACT_ID,
    val type: ContractType? = null,
    val number: TextFieldValue = TextFieldValue(emptyString()),
    val date: SingleDate = SingleDate.Empty,
    val currency: CurrencyCode? = null,
    val amountInput: TextFieldValue = TextFieldValue(emptyString()),
    val obligationsLessThan600k: Boolean = false,
    val operationCode: String? = null,
    val hasMtsRegistration: Boolean = false,
    val isAnotherBankRegistrationChecked: Boolean = false,
    val nonResident: NonResident = NonResident(),
    val selectDropdownType: SelectDropdownType = SelectDropdownType.NOTHING,
) {
    /**
     * Parsed from the amount text after DigitsUtil.deleteFormat, once per instance.
     */
    val amountValue: BigDecimal = BigDecimal(DigitsUtil.deleteFormat(amountInput.text))
    /**
     * Flags too small an amount only once a currency is chosen and text is entered. For example, a
     * parsed 0.005 with a currency gives LESS_THAN_MIN, while the same value with no currency
     * gives OK.
     */
    val amountValidationState: AmountValidationState =
        if (currency != null && amountInput.text.isNotEmpty() && amountValue < AMOUNT_INPUT_MINIMUM) {
            AmountValidationState.LESS_THAN_MIN
        } else
            AmountValidationState.OK
    /**
     * The checkbox shows only while neither registration flag is set.
     */
    val isObligationsLessThan600kCheckboxVisible = !hasMtsRegistration && !isAnotherBankRegistrationChecked
    /**
     * Registration is shown unless another bank's registration is checked or the obligations box
     * is ticked.
     */
    val isContractRegistrationVisible = !isAnotherBankRegistrationChecked && !obligationsLessThan600k

    /**
     * Blanks the name and uses data class equality, so every other field, id included, must match
     * Empty. A contract with any id other than NEW_CONTRACT_ID is therefore never empty.
     */
    fun isEmpty(): Boolean = copy(name = emptyString()) == Empty
    fun isNew(): Boolean = id == NEW_CONTRACT_ID
    fun isValid(): Boolean = true

    companion object {
        const val AMOUNT_INTEGER_MAX_LENGTH = 18
        const val NEW_CONTRACT_ID = -1

        /**
         * The comparison with < uses compareTo, so the scale of the amount does not affect the
         * result.
         */
        val AMOUNT_INPUT_MINIMUM = BigDecimal("0.01")

        /**
         * пустой контракт означает пустые поля, кроме name
         * пустой контракт поддерживает равенство
         */
        val Empty = Contract(name = emptyString())
    }
}
