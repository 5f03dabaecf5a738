/*
 * Bottom-sheet dialog offering card actions: PIN setup, closing the card and cashback. Each action
 * runs a callback passed in and then dismisses the dialog. The init block inflates the layout,
 * wires the buttons and sets the content, and only then tunes the sheet behavior. That order
 * matters because the behavior is looked up from the root's parent, which exists only after
 * setContentView. Close card stays hidden unless closeCardVisible is true, and the cashback row is
 * hidden when the status is null.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.calrerel.dbosme.corpcards.R
import ru.calrerel.dbosme.corpcards.databinding.SheetCardSettingsBinding
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus

class CardSettingsSheet(
    context: Context,
    private val cashBackStatusValue: CashBackStatus?,
    private val setupPinCode: () -> Unit,
    private val closeCard: () -> Unit,
    private val cashbackShow: () -> Unit,
    private val closeCardVisible: Boolean = false
) : BottomSheetDialog(context) {

    private val binding: SheetCardSettingsBinding

    init {
        binding = SheetCardSettingsBinding.inflate(layoutInflater, null, false)
        initViews(binding)
        setContentView(binding.root)
        configureBottomSheet()
    }

    private fun configureBottomSheet() {
        // Clears the container's default background so only the inflated layout's own background
        // is drawn.
        findViewById<FrameLayout>(ru.calrerel.dbosme.corpcards.R.id.design_bottom_sheet)?.background =
            null

        val behavior = BottomSheetBehavior.from(binding.root.parent as View)
        // With collapsed skipped and the state set to expanded, the sheet opens at full height
        // and, when dragged down, goes straight to hidden.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Taps on the empty area or on the sheet container also close the dialog.
        binding.emptyView.setOnClickListener { dismiss() }
        binding.bottomSheet.setOnClickListener { dismiss() }
    }

    private fun initViews(binding: SheetCardSettingsBinding) {
        binding.pinCodeButton.setOnClickListener {
            setupPinCode()
            dismiss()
        }
        binding.closeCardButton.visibility = when {
            closeCardVisible -> View.VISIBLE
            else -> View.GONE
        }
        binding.closeCardButton.setOnClickListener {
            closeCard()
            dismiss()
        }
        binding.cashbackButton.visibility = when {
            cashBackStatusValue == null -> View.GONE
            else -> View.VISIBLE
        }
        // Activated and DeactivProc both show the active label in the success color; any other
        // status shows the inactive label in gray6.
        cashBackStatusValue?.let {
            when (it) {
                CashBackStatus.Activated,
                CashBackStatus.DeactivProc ->
                {
                    binding.cashBackStatus.text = context.getString(R.string.corp_cards_active_sheet_status)
                    binding.cashBackStatus.setTextColor(
                        ContextCompat.getColor(
                            context, ru.calrerel.dbosme.framework.R.color.color_gray_success
                        )
                    )
                }
                else -> {
                    binding.cashBackStatus.text = context.getString(R.string.corp_cards_inactive_sheet_status)
                    binding.cashBackStatus.setTextColor(
                        ContextCompat.getColor(
                            context, ru.calrerel.dbosme.framework.R.color.color_gray6
                        )
                    )
                }
            }
        }
        // The listener is set even when the button is GONE, but it can only fire once the button
        // is visible.
        binding.cashbackButton.setOnClickListener {
            cashbackShow()
            dismiss()
        }
    }
}
