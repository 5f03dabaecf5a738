/*
 * Shows the payer requisites screen with Compose inside a Fragment. A PayerInputModel is read from
 * the fragment's arguments and passed to the PayerRequisitesViewModel that Koin provides. The view
 * model's state LiveData supplies the fields that PayerScreen renders. Its event LiveData drives
 * navigation, such as opening an InfoSheet. Arguments should be built with getStartBundle, because
 * creating the view model needs that parcelable.
 */
package ru.calrerel.dbosme.payment.presentation.common

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.dialog.InfoSheet
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.info.FieldInfoParams

class PayerRequisitesFragment : Fragment() {

    /**
     * The view model is created lazily on first access, and getInputModel runs at that point. If
     * the arguments lack the model, requireNotNull throws IllegalArgumentException.
     */
    val viewModel: PayerRequisitesViewModel by viewModel(
        parameters = { parametersOf(getInputModel(this)) }
    )

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    fun PayerScreen(fields: List<FieldPayment<*>>) {
        // The dispatcher is null when no owner is provided, and then the app bar's back action
        // does nothing.
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

        Scaffold(
            topBar = {
                AppBar(
                    title = stringResource(R.string.payment_payer),
                    onBackPressed = { dispatcher?.onBackPressed() }
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            ) {
                // Each field renders itself in list order, so an empty list leaves the column
                // blank.
                fields.forEach { it.Render() }
            }
        }
    }

    private fun navigateToFieldInfo(params: FieldInfoParams) {
        // childFragmentManager makes the sheet belong to this fragment, and the "InfoSheet" tag
        // names it within that manager.
        InfoSheet.newInstance(params.title, params.description)
            .show(childFragmentManager, "InfoSheet")
    }

    fun renderEvent(event: PayerRequisitesViewModel.PayerRequisitesEvent) {
        // Only NavigateToFieldInfo is matched here, so any other event type has no effect.
        when (event) {
            is PayerRequisitesViewModel.PayerRequisitesEvent.NavigateToFieldInfo -> navigateToFieldInfo(event.infoParams)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar colour and the adjustPan soft-input mode are reapplied each time the view
        // is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition is tied to the fragment's view lifecycle, so it is disposed when
            // that view is destroyed rather than when the window detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // The initial value viewModel.state gives the first frame its fields
                        // before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        PayerScreen(state.fields)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner removes this observer when the view is destroyed, so a recreated view
        // does not end up with duplicate observers.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { renderEvent(it) }
    }

    companion object {
        private const val ARG_PAYER_INPUT_MODEL = "arg.payer.input.model"

        private fun getInputModel(fragment: PayerRequisitesFragment): PayerInputModel {
            return requireNotNull(
                fragment.arguments?.getParcelable(ARG_PAYER_INPUT_MODEL)
            )
        }

        /**
         * The model is stored under the same key that getInputModel reads back.
         */
        fun getStartBundle(inputModel: PayerInputModel): Bundle {
            return Bundle().apply {
                putParcelable(ARG_PAYER_INPUT_MODEL, inputModel)
            }
        }
    }
}
