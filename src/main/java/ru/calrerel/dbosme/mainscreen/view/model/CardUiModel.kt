/*
 * Holds card display data, and miniNumber shortens the card number to a masked tail.
 */
package ru.calrerel.dbosme.mainscreen.view.model

import androidx.annotation.DrawableRes

data class CardUiModel(
    val title: String,
    val accountNumber: String,
    val cardId: String,
    val cardNumber: String,
    val amount: String,
    @DrawableRes val icon: Int?,
    val restriction: String? = null
) {

    /**
     * For cardNumber "1234567812345678" this gives "•• 5678"; a number shorter than four
     * characters is shown whole.
     */
    val miniNumber get() = "•• ${cardNumber.takeLast(INDEX)}"

    companion object {

        private const val INDEX = 4

    }

}
