/*
 * Runs an update callback after each text change. When the maximum cursor position reported before
 * the change was 0, it also moves the destination field's selection to the end of its text.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.utils

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.DestinationTextWithSuffix

class PaymentDestinationSuffixTextWatcher(
    private val destination: DestinationTextWithSuffix,
    private var updateDestinationCallback: () -> Unit,
    private var getMaxCursorPosition: () -> Int,
) : TextWatcher {
    private var hasMoveCursor: Boolean = false

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // Checked before the edit, so the flag reflects the state before the change and before the
        // update callback runs.
        hasMoveCursor = getMaxCursorPosition.invoke() == 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        updateDestinationCallback()
        if (hasMoveCursor) {
            // Posting with a 10 ms delay on the main looper moves the cursor only after the
            // current change and callback have finished.
            Handler(Looper.getMainLooper()).postDelayed({
                destination.setSelection(destination.length())
            }, 10)
        }
    }
}
