/*
 * Provides the payment-purpose text field, whose starting text depends on the mode held in a
 * shared MutableState. Before the field is shown, the VAT note that matches the mode is cut from
 * the end of the initial text. Typed values pass through a composite filter that rejects any text
 * outside the allowed character set and trims leading and repeated spaces. A
 * FxOperationCodeValidator gets a predicate that is true only in Requisites mode with a
 * non-resident payee. Rendering is handed to PurposeOfPaymentFieldRender.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.ComplexValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.MultipleSpacesValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.StartSpacesValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilterMode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.model.ZhkuError
import ru.calrerel.dbosme.payment.presentation.common.validator.FxOperationCodeValidator

class PurposeOfPaymentField(
    initialText: String,
    maxLength: Int,
    onValueChange: ((TextFieldValue) -> Unit)?,
    resourceProvider: ResourceProvider,
    val mode: MutableState<Mode>,
) : InputTextFieldValuePayment(
    initialValue = makeInitialTextFieldValue(resourceProvider, mode, initialText),
    labelStringRes = R.string.payment_field_payee_purpose_of_payment_label,
    hintStringRes = R.string.payment_field_payee_purpose_of_payment_hint,
    keyboardType = KeyboardType.Text,
    maxLength = maxLength,
    validators = listOf(
        FxOperationCodeValidator(resourceProvider.getString(R.string.payment_fx_operation_code_error)) {
            /**
             * The predicate reads mode.value each time it runs instead of capturing it at
             * construction, so later changes to the shared mode state take effect.
             */
            val value = mode.value
            value is Mode.Requisites && value.isNonResident
        },
    ),
    valueFilter = ComplexValueFilter(
        PurposeOfPaymentValueFilter(),
        StartSpacesValueFilter(TextValueFilterMode.TRIM),
        MultipleSpacesValueFilter(TextValueFilterMode.TRIM),
    ),
    onValueChange = onValueChange,
    allowNext = true,
) {

    sealed interface Mode {

        object Budget : Mode

        data class Zhku(
            val outerValidatingError: ZhkuError? = null,
            val onClick: (ZhkuError?) -> Unit,
        ) : Mode

        data class Requisites(
            val ndsType: NdsType,
            val isNonResident: Boolean,
        ) : Mode
    }

    sealed interface NdsType {

        data class Nds(
            val nds: BigDecimal,
        ) : NdsType {

            /**
             * Formats nds again with DigitsUtil.formatMoney on every read.
             */
            val formattedNds: String
                get() = DigitsUtil.formatMoney(nds)
        }

        object NdsFree : NdsType
    }

    val purposeOfPayment: MutableState<String> = mutableStateOf(emptyString())

    @Composable
    override fun Render() {
        PurposeOfPaymentFieldRender(this)
    }

    companion object {

        const val MAX_LENGTH = 210
        const val SLASHES_DELIMITER = "///"
        const val COMMA_DELIMITER = ", "

        /**
         * Отрезает от текста всё, начиная с [suffix], и разделитель [delimiter], стоящий перед ним.
         */
        private fun dropSuffix(text: String, suffix: String, delimiter: String): String {
            // For the text "Rent, X" with suffix "X" and delimiter ", ", this gives "Rent, " and
            // then "Rent". If the suffix is missing, the whole text is kept, but a trailing
            // delimiter is still removed.
            val textBeforeSuffix = text.substringBefore(suffix)
            return if (textBeforeSuffix.endsWith(delimiter)) {
                textBeforeSuffix.dropLast(delimiter.length)
            } else {
                textBeforeSuffix
            }
        }

        private fun makeInitialTextFieldValue(
            resourceProvider: ResourceProvider,
            mode: MutableState<Mode>,
            initialText: String,
        ): TextFieldValue {
            // Lazy, so each resource string is fetched only when a branch uses it: the VAT-free
            // note for Budget, Zhku and NdsFree, and the with-VAT prefix for Nds.
            val ndsFreeString by lazy { resourceProvider.getString(R.string.payment_nds_free) }
            val withNdsString by lazy {
                // Renders the template with "0" and keeps only the text before the first "0",
                // which leaves the fixed prefix before the amount. A template rendering as "T 0"
                // gives "T ".
                resourceProvider.getString(R.string.payment_with_nds, "0").split("0").first()
            }

            val value = mode.value
            // Zhku text is cut at the "///" delimiter and the other modes at ", ". With the sealed
            // types as shown, every mode matches one of the earlier branches.
            val text = when {
                value is Mode.Budget -> dropSuffix(initialText, ndsFreeString, COMMA_DELIMITER)
                value is Mode.Requisites && value.ndsType is NdsType.NdsFree ->
                    dropSuffix(initialText, ndsFreeString, COMMA_DELIMITER)

                value is Mode.Zhku -> dropSuffix(initialText, ndsFreeString, SLASHES_DELIMITER)
                value is Mode.Requisites && value.ndsType is NdsType.Nds ->
                    dropSuffix(initialText, withNdsString, COMMA_DELIMITER)

                else -> emptyString()
            }
            return TextFieldValue(text)
        }
    }
}
