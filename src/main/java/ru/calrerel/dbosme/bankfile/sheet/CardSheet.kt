/*
 * Shows one bank document's details in a bottom sheet dialog built from a CardSheetModel. The
 * constructor fills the views from the model, sets them as content and then forces the sheet open
 * fully expanded. The paid, debt, start-date and accept-date rows get their label and value made
 * visible only when the model value is non-null. Each call to show also sends an analytics event
 * built from the same model.
 */
package ru.calrerel.dbosme.bankfile.sheet

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bankfile.analytics.BankFileConstants
import ru.calrerel.dbosme.bankfile.databinding.BankfileCardSheetBinding
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.BindingAdapterProvider
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

internal class CardSheet(
    private val model: CardSheetModel,
    context: Context,
    private val analyticsSender: IAnalyticsSender
) : BottomSheetDialog(context) {

    /**
     * Inflated with no parent; setContentView in init attaches it.
     */
    private val binding = BankfileCardSheetBinding.inflate(layoutInflater, null, false)

    /**
     * configureBottomSheet must run after setContentView, because it casts the root's parent to
     * View and that parent exists only once the root is attached.
     */
    init {
        initViews(binding)

        setContentView(binding.root)

        configureBottomSheet()
    }

    private fun configureBottomSheet() {
        // findViewById can return null, in which case the background clear is skipped.
        val frameLayout = findViewById<FrameLayout>(ru.calrerel.dbosme.framework.R.id.design_bottom_sheet)
        frameLayout?.background = null

        val view = binding.root
        // The parent is the dialog's sheet container, the view BottomSheetBehavior is attached to.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // With skipCollapsed the sheet never rests half-open: it opens expanded and goes straight
        // to hidden.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // A tap on either the empty area or the sheet itself closes the dialog.
        binding.emptyView.setOnClickListener { dismiss() }
        binding.bottomSheet.setOnClickListener { dismiss() }
    }

    private fun initViews(binding: BankfileCardSheetBinding) {
        binding.bankIcon.apply {
            val url = ImageUrlBinding.createImageUrl(
                context,
                R.drawable.ic_placeholder_round,
                model.imageId,
                true,
            )
            with(BindingAdapterProvider) { loadImage(url) }
        }

        binding.documentNumber.text = model.documentNumber
        // The suffix appears only when the model asks for the partly-paid message.
        binding.documentNumberSuffix.visibility =
            if (model.showPartlyPaidMessage) View.VISIBLE else View.GONE
        binding.payeeName.text = model.payeeName
        binding.payeeAccountNumber.text = model.payeeAccountNumber
        binding.amount.text = model.amount
        // When amountPaid is null, the label and value visibility are left as the layout sets
        // them.
        model.amountPaid?.let {
            binding.amountPaidLabel.visibility = View.VISIBLE
            binding.amountPaid.visibility = View.VISIBLE
            binding.amountPaid.text = it
        }
        model.amountDebt?.let {
            binding.amountDebtLabel.visibility = View.VISIBLE
            binding.amountDebt.visibility = View.VISIBLE
            binding.amountDebt.text = it
        }
        binding.paymentDescription.text = model.paymentDescription
        binding.documentDate.text = model.originDate
        model.startDate?.let {
            binding.startDateLabel.visibility = View.VISIBLE
            binding.startDate.visibility = View.VISIBLE
            binding.startDate.text = it
        }
        model.acceptDate?.let {
            binding.acceptDateLabel.visibility = View.VISIBLE
            binding.acceptDate.visibility = View.VISIBLE
            binding.acceptDate.text = it
        }
    }

    override fun show() {
        super.show()
        // Sent after super.show(), once per show call.
        analyticsSender.sendEvent(BankFileConstants.BankFile.mapCardSheetShowEvent(model))
    }
}
