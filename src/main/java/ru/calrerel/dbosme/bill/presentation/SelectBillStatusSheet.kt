/*
 * Shows a bottom sheet that lets the user pick one of three bill statuses and reports the choice
 * to a host. A caller builds it with newInstance, which stores the current status in the
 * arguments, and the content marks that status with a check icon. onAttach looks up the listener
 * before any row can be tapped. Each tap passes the chosen status to the listener and then closes
 * the sheet.
 */
package ru.calrerel.dbosme.bill.presentation

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

class SelectBillStatusSheet : BaseComposeBottomSheetDialogFragment() {

    private var selectBillStatusListener: SelectBillStatusListener? = null
    /**
     * Read lazily on first composition; if the sheet was not built by newInstance the argument is
     * missing, and casting null to the non-null BillStatus throws.
     */
    private val selectedStatus: BillStatus by lazy {
        arguments?.getSerializable(SELECTED_STATUS) as BillStatus
    }

    @Composable
    override fun HeaderScreen() {
        Title(stringResource(R.string.bill_details_status))
    }

    @Composable
    override fun ScrollableContentScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            // Rows appear in this fixed order; for example, opened with NOT_PAID, only the third
            // row gets the check icon.
            listOf(BillStatus.PAID, BillStatus.PARTIALLY_PAID, BillStatus.NOT_PAID).forEach { status ->
                RowCellItem(
                    modifier = Modifier.padding(bottom = 8.dp),
                    value = stringResource(status.getTitleResId()),
                    endIcon = if (selectedStatus == status) ru.calrerel.dbosme.framework.R.drawable.ic_check_24dp else null,
                    onClick = {
                        selectBillStatusListener?.onBillStatusSelected(status)
                        dismiss()
                    }
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is kept only when the result implements SelectBillStatusListener; otherwise
        // it stays null and a tap just dismisses the sheet.
        parentInterfaceImpl?.let {
            selectBillStatusListener = it as? SelectBillStatusListener
        }
    }

    interface SelectBillStatusListener {
        fun onBillStatusSelected(billStatus: BillStatus)
    }

    companion object {
        const val TAG = "SelectBillStatusSheet"
        private const val SELECTED_STATUS = "SELECTED_STATUS"
        fun newInstance(status: BillStatus) =
            SelectBillStatusSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(SELECTED_STATUS, status)
                }
            }
    }
}
