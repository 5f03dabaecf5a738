/*
 * Shows a bottom sheet that lists every RefundDeadline value as a tappable text row. A tap reports
 * the chosen value to the listener and then closes the sheet. The listener is normally filled in
 * onAttach from parentInterfaceImpl, and only when that object implements the nested interface.
 * The public var can also be set directly. The companion show function creates a fresh sheet and
 * shows it under the class-name tag.
 */
package ru.calrerel.dbosme.sbp.registration.presentation.dialog

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.presentation.model.RefundDeadline
import ru.calrerel.dbosme.sbp.registration.presentation.model.getTextResId

class RefundDeadlineSheetFragment : BaseComposeBottomSheetDialogFragment() {

    var onRefundDeadlineSelectedListener: OnRefundDeadlineSelectedListener? = null

    @Composable
    override fun HeaderScreen() {
        Title(text = stringResource(id = R.string.sbp_registration_refund_deadline))
    }

    @Composable
    override fun ScrollableContentScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        ) {
            // Rows appear in the enum's declaration order. Each label is resolved through the
            // fragment's getString.
            RefundDeadline.values().forEach { refundDeadline ->
                Text(
                    text = getString(refundDeadline.getTextResId()),
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                        .noRippleClickable {
                            // The safe call means that with no listener the tap still closes the
                            // sheet and nothing is reported.
                            onRefundDeadlineSelectedListener?.onRefundDeadlineSelected(refundDeadline)
                            dismiss()
                        },
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null parentInterfaceImpl keeps any listener set earlier. A non-null one that doesn't
        // implement the interface makes the as? cast yield null, which overwrites the listener.
        parentInterfaceImpl?.let {
            onRefundDeadlineSelectedListener = it as? OnRefundDeadlineSelectedListener
        }
    }

    companion object {

        /**
         * simpleName is nullable, and this value becomes the fragment tag used by show.
         */
        private val TAG = RefundDeadlineSheetFragment::class.simpleName

        fun show(manager: FragmentManager) {
            RefundDeadlineSheetFragment().show(manager, TAG)
        }
    }

    interface OnRefundDeadlineSelectedListener {

        fun onRefundDeadlineSelected(refundDeadline: RefundDeadline)
    }
}
