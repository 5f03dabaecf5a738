/*
 * Shows a bottom sheet that lists every GoodsUnit and reports the one the user taps. The current
 * unit travels in the fragment arguments through newInstance and is read lazily to mark its row
 * with a check icon. On attach the sheet looks up a listener through parentInterfaceImpl. A tap
 * calls that listener, if there is one, and then dismisses the sheet.
 */
package ru.calrerel.dbosme.bill.presentation.goods.view

import android.content.Context
import android.os.Bundle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.bill.domain.model.GoodsUnit
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

class SelectGoodsUnitSheet : BaseComposeBottomSheetDialogFragment() {

    companion object {
        private const val SELECTED_UNIT = "SELECTED_UNIT"
        const val TAG = "SelectGoodsUnitSheet"

        /**
         * Create the sheet through this factory, because selectedUnit expects a unit under
         * SELECTED_UNIT in the arguments.
         */
        fun newInstance(unit: GoodsUnit) = SelectGoodsUnitSheet().apply {
            this.arguments = Bundle().apply {
                putSerializable(SELECTED_UNIT, unit)
            }
        }
    }

    /**
     * This is read on first composition, and the cast fails if the arguments hold no GoodsUnit.
     */
    private val selectedUnit by lazy { arguments?.getSerializable(SELECTED_UNIT) as GoodsUnit }
    private var selectGoodsUnitListener: SelectGoodsUnitListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null when parentInterfaceImpl is null or does not implement
        // SelectGoodsUnitListener, and taps then only dismiss the sheet.
        parentInterfaceImpl?.let {
            selectGoodsUnitListener = it as? SelectGoodsUnitListener
        }
    }

    interface SelectGoodsUnitListener {
        fun onGoodsUnitSelected(unit: GoodsUnit)
    }

    @Composable
    override fun HeaderScreen() {
        Title(text = stringResource(id = ru.calrerel.dbosme.bill.R.string.bill_goods_create_unit))
    }

    @Composable
    override fun ScrollableContentScreen() {
        SelectGoodsUnitScreen()
    }

    @Composable
    private fun SelectGoodsUnitScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            // Rows follow enum declaration order. Only the row equal to selectedUnit gets the
            // check icon, and a tap notifies the listener before dismissing.
            GoodsUnit.values().forEach { unit ->
                RowCellItem(
                    modifier = Modifier.padding(bottom = 8.dp),
                    value = unit.value,
                    valueVerticalPadding = 14.dp,
                    endIcon = if (selectedUnit == unit) R.drawable.ic_check_24dp else null,
                    onClick = {
                        selectGoodsUnitListener?.onGoodsUnitSelected(unit)
                        dismiss()
                    }
                )
            }
        }
    }
}
