/*
 * Holds deposit display data whose derived flags treat empty strings as absent, so the view knows
 * which optional fields to show.
 */
package ru.calrerel.dbosme.mainscreen.view.model

data class DepositUiModel(
    val id: String,
    val number: String,
    val title: String,
    val amount: String,
    val currency: String,
    val statusCode: Int,
    val statusDescription: String,
    val closeDate: String,
    val percent: String,
) {

    val hasPercent get() = percent.isNotEmpty()

    val hasCloseDate get() = closeDate.isNotEmpty()

    val hasDescription get() = statusDescription.isNotEmpty()

    val isOpened get() = statusCode == 2

    /**
     * Example: statusCode 2, empty closeDate, non-empty statusDescription gives true; any other
     * statusCode gives false regardless of text.
     */
    val hasBottomDescription get() = isOpened && (hasCloseDate || hasDescription)

}
