/*
 * Shows one transaction in a fully expanded bottom sheet dialog, built from a data-bound layout
 * and closed by taps on its empty area or sheet view; the supplied analytics callback runs on
 * every show.
 */
package ru.calrerel.dbosme.corpcards.presentation

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.calrerel.dbosme.corpcards.R
import ru.calrerel.dbosme.corpcards.databinding.SheetTransactionDetailsBinding
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement
import ru.calrerel.dbosme.framework.utils.setDrawableRes

class CorpTransSheet(transaction: TransactionElement, context: Context, private val analyticEvent: () -> Unit) :
    BottomSheetDialog(context) {

  /**
   * Must stay declared above the init block, or init would see it unset.
   */
  val binding: SheetTransactionDetailsBinding =
      DataBindingUtil.inflate(layoutInflater, R.layout.sheet_transaction_details, null, false)

  init {
    init(transaction)
    binding.transaction = transaction
  }

  fun init(element: TransactionElement) {
    setContentView(binding.root)
    val bottomSheet: FrameLayout? = findViewById(com.google.android.material.R.id.design_bottom_sheet)
    bottomSheet?.background = null
    // The cast relies on setContentView having attached the root; before that its parent is null
    // and this throws.
    val parent = binding.root.parent as View
    BottomSheetBehavior.from(parent).apply {
      skipCollapsed = true
      state = BottomSheetBehavior.STATE_EXPANDED
    }
    binding.miniCardView.setBackgroundResource(ru.calrerel.dbosme.framework.R.drawable.ic_minicard_bg)
    binding.emptyView.setOnClickListener { dismiss() }
    binding.bottomSheet.setOnClickListener { dismiss() }
    // A null cardSheetType hides the icon and sets no drawable; any other value shows it with that
    // resource.
    binding.paySystem.visibility = if (element.cardSheetType == null) View.GONE else View.VISIBLE
    element.cardSheetType?.let { binding.paySystem.setDrawableRes(it) }
  }

  override fun show() {
    super.show()
    analyticEvent()
  }
}
