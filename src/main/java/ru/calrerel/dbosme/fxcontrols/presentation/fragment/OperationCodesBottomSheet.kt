/*
 * Shows a searchable catalog of operation codes in a bottom sheet and reports the user's choice to
 * a host. The overrides give CatalogBottomSheet its field texts, empty-screen texts and view
 * model, and Render draws each entry as a name over a description. A selection or a close click is
 * passed to the listener found on attach.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.framework.compose.dialog.CatalogBottomSheet
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.api.domain.model.OperationCode
import ru.calrerel.dbosme.fxcontrols.presentation.model.OperationCode as OperationCodeUI
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.OperationCodesViewModel

class OperationCodesBottomSheet :
    CatalogBottomSheet<OperationCode, OperationCodeUI>() {

    /**
     * Null means selections and close clicks are dropped.
     */
    private var onOperationCodeSelectedListener: OnOperationCodeSelectedListener? = null

    /**
     * Fragment.getString needs an attached context, so these getters should only be called after
     * attach. The label and the hint use the same resource.
     */
    override fun getInputLabel() = run { getString(R.string.fx_controls_operation_code_or_key_word) }
    override fun getInputHint() = run { getString(R.string.fx_controls_operation_code_or_key_word) }
    override fun getEmptyScreenTitle() = run { getString(R.string.fx_controls_operation_code_is_not_found) }
    override fun getEmptyScreenMessage() = run { getString(R.string.fx_controls_check_correctness) }
    override fun getViewModel() = catalogViewModel
    /**
     * Koin's delegate resolves lazily, so getViewModel above can refer to it despite the
     * declaration order.
     */
    private val catalogViewModel: OperationCodesViewModel by viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener is only replaced when a parent implementation was found
        parentInterfaceImpl?.let {
            // If a parent is found but does not implement the interface, the safe cast yields null
            // and clears any earlier listener.
            onOperationCodeSelectedListener = it as? OnOperationCodeSelectedListener
        }
    }

    override fun onCloseClicked() {
        // Only notifies the listener; nothing else is done here.
        onOperationCodeSelectedListener?.onBottomSheetDismiss()
    }

    @Composable
    override fun Render(item: OperationCodeUI, modifier: Modifier) = with(item) {
        Column(
            modifier = modifier.padding(vertical = 10.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = name,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.textLightPrimary,
                modifier = Modifier
                    .heightIn(min = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
            )
            Text(
                text = description,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300,
                modifier = Modifier
                    .heightIn(min = 20.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
            )
        }
    }

    override fun onCatalogItemSelected(item: OperationCodeUI) {
        // Only the name is passed on; the description is not.
        onOperationCodeSelectedListener?.onOperationCodeSelected(item.name)
    }

    companion object {
        operator fun invoke() = OperationCodesBottomSheet()

        /**
         * KClass.simpleName is nullable, so the tag is typed String?.
         */
        internal val TAG = OperationCodesBottomSheet::class.simpleName
    }
}
