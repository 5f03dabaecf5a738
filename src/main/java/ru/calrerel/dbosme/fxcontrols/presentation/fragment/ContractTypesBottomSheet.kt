/*
 * Shows a bottom sheet of contract types and reports the user's choice back to the host. On
 * attach, the host is kept as the listener only if it implements OnContractTypeSelectedListener.
 * The current selection travels in the fragment arguments as the type's string value and is turned
 * back into an enum entry lazily. Picking a type notifies the listener and then dismisses the
 * sheet. Cancelling the dialog calls the dismiss callback instead.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.dialog.BaseComposeBottomSheetDialogFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType
import ru.calrerel.dbosme.fxcontrols.presentation.ui.ContractTypesBottomSheetContent

class ContractTypesBottomSheet
    : BaseComposeBottomSheetDialogFragment()
{

    private var onContractTypeSelectedListener: OnContractTypeSelectedListener? = null

    // Matches the stored string against each entry's value. A missing argument, or a string that
    // no entry carries, gives null, which is passed on as the selection.
    private val selectedContractType: ContractType? by lazy {
        arguments
            ?.getString(ARG_SELECTED_CONTRACT_TYPE)
            ?.let {
                ContractType.values().find { type -> type.value == it }
            }
    }

    @Composable
    override fun HeaderScreen() {
        Title(stringResource(R.string.fx_controls_contract_type))
    }

    @Composable
    override fun ScrollableContentScreen() {
        ContractTypesBottomSheetContent(
            selectedContractType = selectedContractType,
            modifier = Modifier.fillMaxWidth(),
            onContractTypeSelected = { type ->
                onContractTypeSelectedListener?.onContractTypeSelected(type)
                dismiss()
            }
        )
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        parentInterfaceImpl?.let {
            onContractTypeSelectedListener = it as? OnContractTypeSelectedListener
        }
    }

    override fun onCancel(dialog: DialogInterface) {

        super.onCancel(dialog)

        onContractTypeSelectedListener?.onBottomSheetDismiss()
    }

    companion object {

        val TAG = ContractTypesBottomSheet::class.simpleName

        private const val ARG_SELECTED_CONTRACT_TYPE = "ARG_SELECTED_CONTRACT_TYPE"

        operator fun invoke(selectedContractType: ContractType?) = ContractTypesBottomSheet().apply {
            arguments = Bundle().apply {
                selectedContractType?.let {
                    putString(ARG_SELECTED_CONTRACT_TYPE, it.value)
                }
            }
        }
    }
}
