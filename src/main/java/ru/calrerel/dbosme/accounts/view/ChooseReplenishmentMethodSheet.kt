/*
 * Shows a bottom sheet offering replenishment by card or by QR. Tapping an option dismisses the
 * sheet and then runs the matching callback. show() builds the dialog, attaches the dismiss
 * listener and displays it.
 */
package ru.calrerel.dbosme.accounts.view

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.calrerel.dbosme.accounts.databinding.SheetChooseReplenishmentMethodBinding

internal class ChooseReplenishmentMethodSheet(
    context: Context,
    private val onReplenishByCard: () -> Unit,
    private val onReplenishByQr: () -> Unit,
) : BottomSheetDialog(context) {

    /**
     * Inflated without a parent; initView attaches it as the dialog content.
     */
    private val binding = SheetChooseReplenishmentMethodBinding.inflate(layoutInflater, null, false)

    init {
        initView()
    }

    private fun initView() {
        setContentView(binding.root)
        // Removes the default background of the Material bottom sheet container; if that view is
        // not found, nothing changes.
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.background = null

        with(binding) {
            itemCard.setOnClickListener {
                // Dismissing also triggers the listener set in show(), so onDismiss runs after a
                // selection as well as after cancelling.
                dismiss()
                onReplenishByCard()
            }
            itemQr.setOnClickListener {
                dismiss()
                onReplenishByQr()
            }
        }
    }

    companion object {
        /**
         * onDismiss is the only way a caller learns that the sheet closed without a choice.
         */
        fun show(
            context: Context,
            onReplenishByCard: () -> Unit,
            onReplenishByQr: () -> Unit,
            onDismiss: () -> Unit
        ) {
            ChooseReplenishmentMethodSheet(context, onReplenishByCard, onReplenishByQr).apply {
                setOnDismissListener { onDismiss() }
                show()
            }
        }
    }
}
