package ru.calrerel.dbosme.framework.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import ru.calrerel.dbosme.core.utils.CardType
import ru.calrerel.dbosme.framework.R

/**
 * Turns a card type into a bitmap of its brand logo; UNKNOWN uses a grey generic card. The when
 * has no else, so adding a CardType constant stops compilation until it is mapped here.
 */
fun CardType.getIcon(context: Context): Bitmap {
    val drawableRes = when (this) {
        CardType.VISA -> R.drawable.ic_visa_logo
        CardType.MASTERCARD -> R.drawable.ic_mastercard
        CardType.MAESTRO -> R.drawable.ic_maestro
        CardType.MIR -> R.drawable.ic_mir
        CardType.UNION_PAY -> R.drawable.ic_union_pay
        CardType.UNKNOWN -> R.drawable.ic_payment_card_grey
    }

    val drawable = ContextCompat.getDrawable(context, drawableRes)
    // Throws if the drawable cannot be loaded; toBitmap uses the drawable's intrinsic size.
    return drawable!!.toBitmap()
}
