/*
 * Turns a product form's input fields into a request object with one nullable value per field
 * kind. generateFrom copies the field list and pulls each kind out once with takeValueFromList,
 * which finds a field by its type. A field that is empty, or missing from the form, becomes null.
 * The phone gets a "7" prefix, and the two counts are parsed with toIntOrNull, so text that is not
 * a number becomes null.
 */
package ru.calrerel.dbosme.products.presentation.request

class FilledProductForm(
    val fio: String?,
    val phone: String?,
    val email: String?,
    val businessArea: String?,
    val cardCount: Int?,
    val terminalCount: Int?,
    val avMonthlyTurnover: String?
) {
    companion object {
        private const val PHONE_PREFIX = "7"
        fun generateFrom(productFormUiData: ProductFormUiData): FilledProductForm {
            // Copied to a new mutable list because takeValueFromList removes entries, and the
            // caller's inputFields list must stay unchanged.
            val inputFieldsList = productFormUiData.inputFields.toMutableList()

            return FilledProductForm(
                fio = inputFieldsList.takeValueFromList<InputField.Name>(),
                phone = inputFieldsList.takeValueFromList<InputField.Phone>()?.let { "$PHONE_PREFIX$it"},
                email = inputFieldsList.takeValueFromList<InputField.Email>(),
                businessArea = inputFieldsList.takeValueFromList<InputField.Area>(),
                cardCount = inputFieldsList.takeValueFromList<InputField.Cards>()?.toIntOrNull(),
                terminalCount = inputFieldsList.takeValueFromList<InputField.Terminal>()?.toIntOrNull(),
                avMonthlyTurnover = inputFieldsList.takeValueFromList<InputField.Turnover>()
            )
        }

        // Takes the non-empty value of the first field of type T and removes that field from the list
        internal inline fun <reified T : InputField> MutableList<InputField>.takeValueFromList(): String? {
            return firstOrNull { it is T }?.let { result ->
                val currentValue = result.currentValue.value.takeIf { it.isNotEmpty() }
                // The field is removed even when its value was empty, so it counts as used either
                // way.
                remove(result)
                currentValue
            }
        }
    }
}
