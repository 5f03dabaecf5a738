/*
 * Shows a bottom sheet with three stacked 44 dp rows (edit, delete and cancel) for one item
 * identified by its list position. newInstance puts the position into the arguments and onAttach
 * finds the listener. The edit and delete rows hand that position to IGoodsActionsListener and
 * then dismiss, while cancel only dismisses. A divider along the bottom edge of the first two rows
 * separates each of them from the next.
 */
package ru.calrerel.dbosme.bill.presentation.goods

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl

class GoodsActionsSheet : BaseComposeBottomSheetDialogFragment() {
    private var goodsActionsListener: IGoodsActionsListener? = null
    /**
     * Nullable only because the arguments may be absent; when arguments exist but lack the key,
     * Bundle.getInt returns 0, so the listener would receive position 0.
     */
    private val position: Int? by lazy {
        arguments?.getInt(ITEM_POSITION)
    }

    @Composable
    override fun ScrollableContentScreen() {
        Column(
            modifier = Modifier
        ) {
            Box(
                modifier = Modifier
                    .clickable {
                        // For newInstance(3) this calls onEditAction(3); with no listener or no
                        // position nothing is reported, yet the sheet still closes.
                        position?.let { pos -> goodsActionsListener?.onEditAction(pos) }
                        dismiss()
                    }
                    .fillMaxWidth()
                    .height(44.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.bill_goods_sheet_action_edit),
                    color = MaterialTheme.colors.colorBlue100,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
                // Aligned to the bottom centre inside the Box, so it draws over the row's lower
                // edge instead of adding height below the 44 dp row.
                Divider(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = MaterialTheme.colors.colorNeutral600,
                )
            }
            Box(
                modifier = Modifier
                    .clickable {
                        // Same flow as the edit row, but routed to onDeleteAction with the stored
                        // position.
                        position?.let { pos -> goodsActionsListener?.onDeleteAction(pos) }
                        dismiss()
                    }
                    .fillMaxWidth()
                    .height(44.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.bill_goods_sheet_action_delete),
                    color = MaterialTheme.colors.colorBlue100,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
                Divider(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = MaterialTheme.colors.colorNeutral600,
                )
            }
            // The cancel row uses the neutral colour and medium weight, has no divider, and closes
            // the sheet without calling the listener.
            Box(
                modifier = Modifier
                    .clickable {
                        dismiss()
                    }
                    .fillMaxWidth()
                    .height(44.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.bill_goods_sheet_action_cancel),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_M_14_Medium,
                )
            }
        }
    }

    override fun hasRadius(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The result is used only if it implements IGoodsActionsListener; otherwise the listener
        // stays null and the edit and delete rows just dismiss.
        parentInterfaceImpl?.let {
            goodsActionsListener = it as? IGoodsActionsListener
        }
    }

    companion object {
        private const val ITEM_POSITION = "arg_item_position"
        /**
         * Stores the item position under ITEM_POSITION so the lazy position property can read it
         * back once the sheet is shown.
         */
        fun newInstance(position: Int): GoodsActionsSheet = GoodsActionsSheet().apply {
            arguments = Bundle().apply {
                putInt(ITEM_POSITION, position)
            }
        }
    }
}
