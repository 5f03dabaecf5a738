/*
 * Describes one payment row: styled header and amount text, plain body text, an optional footer,
 * an icon and the raw amount.
 */
package ru.calrerel.dbosme.framework.compose.components

import android.graphics.drawable.Drawable
import androidx.compose.ui.text.AnnotatedString
import java.math.BigDecimal

interface PaymentListItem {
    val headerTitle: AnnotatedString
    val bodyTitle: String
    val footerTitle: String?
    val icon: Drawable
    val amount: BigDecimal
    val amountWithCurrency: AnnotatedString
}
