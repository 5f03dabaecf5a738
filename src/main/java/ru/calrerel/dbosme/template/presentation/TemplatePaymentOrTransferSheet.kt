/*
 * Bottom sheet offering five fixed rows. Each row's visibility and tap action come from its own
 * ItemParams. A tap closes the sheet and then runs that row's callback. The companion show()
 * builds the sheet, attaches the caller's onDismiss and displays it.
 */
package ru.calrerel.dbosme.template.presentation

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.calrerel.dbosme.template.databinding.SheetTemplatePaymentOrTransferBinding

internal class TemplatePaymentOrTransferSheet(
    context: Context,
    private val itemRequisitesParams: ItemParams,
    private val itemBudgetParams: ItemParams,
    private val itemTransferParams: ItemParams,
    private val itemCurrencyExchangeParams: ItemParams,
    private val itemSwiftParams: ItemParams
) : BottomSheetDialog(context) {

    /**
     * Inflated without a parent; initView attaches it through setContentView.
     */
    private val binding: SheetTemplatePaymentOrTransferBinding =
        SheetTemplatePaymentOrTransferBinding.inflate(layoutInflater, null, false)

    init {
        initView()
    }

    private fun initView() {
        setContentView(binding.root)

        // Clears the Material container's background so the layout's own background shows. The
        // safe call skips this if the container is not found.
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.background = null

        val items = listOf(
            binding.itemRequisites to itemRequisitesParams,
            binding.itemBudget to itemBudgetParams,
            binding.itemTransfer to itemTransferParams,
            binding.itemCurrencyExchange to itemCurrencyExchangeParams,
            binding.itemSwift to itemSwiftParams
        )

        // Pairs each bound row with its params in a fixed order, so a row cannot be wired to the
        // wrong callback.
        items.forEach { (view, params) ->
            view.visibility = params.visibility
            view.setOnClickListener {
                // dismiss() also triggers the listener set in show(), so onDismiss runs after a
                // row tap as well as when the sheet is cancelled.
                dismiss()
                params.callback()
            }
        }
    }

    /**
     * Holds the visibility and tap action for a single row.
     */
    class ItemParams(
        val visibility: Int,
        val callback: () -> Unit
    )

    companion object {
        fun show(
            context: Context,
            itemRequisitesParams: ItemParams,
            itemBudgetParams: ItemParams,
            itemTransferParams: ItemParams,
            itemCurrencyExchangeParams: ItemParams,
            itemSwiftParams: ItemParams,
            onDismiss: () -> Unit
        ) {
            TemplatePaymentOrTransferSheet(
                context = context,
                itemRequisitesParams = itemRequisitesParams,
                itemBudgetParams = itemBudgetParams,
                itemTransferParams = itemTransferParams,
                itemCurrencyExchangeParams = itemCurrencyExchangeParams,
                itemSwiftParams = itemSwiftParams
            ).apply {
                setOnDismissListener { onDismiss() }
            }.show()
        }
    }
}
