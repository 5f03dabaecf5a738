/*
 * Bottom sheet that lists merchants by brand name and reports which one the user tapped. The
 * companion show method packs the merchant list and the selected index into the arguments bundle.
 * The sheet reads these back lazily on first use and marks the matching row with a check icon. The
 * listener is resolved in onAttach from parentInterfaceImpl, and a tapped row passes its index to
 * that listener before dismissing the sheet.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentManager
import java.util.ArrayList
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.SourceCellItem
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

class SelectMerchantSheet : BaseComposeBottomSheetDialogFragment() {

    private var selectMerchantListener: SelectMerchantListener? = null

    /**
     * Falls back to an empty list when arguments are absent or hold no list, so the sheet then
     * renders no rows.
     */
    private val merchants: List<MerchantElement> by lazy {
        arguments?.let { BundleCompat.getParcelableArrayList(it, MERCHANTS, MerchantElement::class.java) }
            ?: emptyList()
    }

    private val selectedMerchantId: Int by lazy {
        // Compared with row indexes, not merchant ids; defaults to 0, so the first row gets the
        // check when no value was passed.
        arguments?.getInt(SELECTED_MERCHANT_ID) ?: 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentInterfaceImpl = parentInterfaceImpl
        if (parentInterfaceImpl != null) {
            // Stays null if the parent does not implement the listener, in which case a tap only
            // dismisses the sheet.
            selectMerchantListener = parentInterfaceImpl as? SelectMerchantListener
        }
    }

    @Composable
    private fun SelectMerchantScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The reported value is the position in this list, so callers must map it back against
            // the same list they passed to show.
            merchants.forEachIndexed { index, it ->
                SourceCellItem(
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 8.dp
                    ),
                    value = it.brandName,
                    onClick = {
                        selectMerchantListener?.onMerchantSelected(index)
                        dismiss()
                    },
                    isWithDivider = false,
                    endIcon = if (index == selectedMerchantId) R.drawable.ic_check_24dp else null
                )
            }
        }
    }

    @Composable
    override fun HeaderScreen() {
        Title(
            text = stringResource(ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_new_screen_merchant_title)
        )
    }

    @Composable
    override fun ScrollableContentScreen() {
        SelectMerchantScreen()
    }

    interface SelectMerchantListener {
        fun onMerchantSelected(index: Int)
    }

    companion object {
        const val TAG = "SelectMerchantSheet"
        private const val MERCHANTS = "MERCHANTS"
        private const val SELECTED_MERCHANT_ID = "SELECTED_MERCHANT_ID"

        fun show(fragmentManager: FragmentManager, merchants: List<MerchantElement>, selectedMerchantId: Int) {
            val selectMerchantSheet = SelectMerchantSheet()
            selectMerchantSheet.arguments = Bundle().apply {
                // Copied into an ArrayList because putParcelableArrayList requires that type.
                putParcelableArrayList(MERCHANTS, ArrayList(merchants))
                putInt(SELECTED_MERCHANT_ID, selectedMerchantId)
            }
            selectMerchantSheet.show(fragmentManager, TAG)
        }
    }
}
