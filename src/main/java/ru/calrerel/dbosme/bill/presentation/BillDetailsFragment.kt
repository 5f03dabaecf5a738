package ru.calrerel.dbosme.bill.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.analytics.AnalyticsConstants
import ru.calrerel.dbosme.bill.api.domain.model.BillEntity
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.bill.navigation.IBillDetailsNavigator
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillDetailsViewModel
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillDetailsViewModel.BillDetailsEvent
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillDetailsViewModel.BillDetailsViewState
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillDetailsViewModel.LoadingProgress
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.utils.shareFile
import ru.calrerel.dbosme.navigation.api.OnBackListener

/**
 * Actions with one issued bill: change its payment status or save it as PDF. Going back tells the
 * list whether the bill changed.
 */
class BillDetailsFragment : Fragment(), OnBackListener, SelectBillStatusSheet.SelectBillStatusListener {

    private val entity: BillEntity by lazy { requireArguments().getParcelable<BillEntity>(BILL_ENTITY)!! }

    private val viewModel: BillDetailsViewModel by viewModel { parametersOf(entity) }

    private val navigator: IBillDetailsNavigator by inject { parametersOf(this) }

    private val analyticsSender: IAnalyticsSender by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is BillDetailsEvent.ShareFile -> requireActivity().shareFile(event.file)
            }
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                    BillDetailsScreen(state)
                }
            }
        }
    }

    @Composable
    private fun BillDetailsScreen(state: BillDetailsViewState) {
        state.error?.type?.let {
            ErrorScreenCell(it, viewModel::onRetry, viewModel::onCloseError)
            return
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.bill_details_title), style = MaterialTheme.typography.text_L_17_Medium) },
                    navigationIcon = { IconButton(onClick = { onBack() }, content = billDetailsBackIcon) },
                    backgroundColor = MaterialTheme.colors.colorNeutral800,
                    elevation = 0.dp
                )
            }
        ) { padding ->
            Column(Modifier.padding(padding)) {
                when (val loading = state.loading) {
                    is LoadingProgress.Exact -> LinearProgressIndicator(loading.loadingValue, Modifier.fillMaxWidth())
                    LoadingProgress.Indeterminate -> LinearProgressIndicator(Modifier.fillMaxWidth())
                    null -> Unit
                }
                Text(
                    stringResource(R.string.bill_details_actions),
                    Modifier.padding(20.dp),
                    style = MaterialTheme.typography.text_L_17_Medium
                )
                if (state.entity.changeStatus) {
                    RowCellItem(
                        title = stringResource(R.string.bill_details_status),
                        value = stringResource(state.status.getTitleResId()),
                        isEnabled = state.loading == null,
                        onClick = {
                            analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.BILL_DETAILS_SET_STATUS_SHEET_SHOW))
                            SelectBillStatusSheet.newInstance(state.status).show(childFragmentManager, SelectBillStatusSheet.TAG)
                        }
                    )
                }
                if (state.entity.save) {
                    RowCellItem(
                        value = stringResource(R.string.bill_details_action_download),
                        isEnabled = state.loading == null,
                        endIcon = null,
                        onClick = {
                            analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.BILL_DETAILS_SAVE_CLICK))
                            viewModel.export()
                        }
                    )
                }
            }
        }
    }

    override fun onBillStatusSelected(billStatus: BillStatus) {
        viewModel.selectStatus(billStatus)
    }

    /**
     * Closes the screen and hands the list a reload flag: true once a status change was accepted.
     */
    override fun onBack(): Boolean {
        navigator.backWithResult(viewModel.entityChanged)
        return false
    }

    companion object {
        private const val BILL_ENTITY = "BILL_ENTITY"

        fun getStartBundle(entity: BillEntity): Bundle = bundleOf(BILL_ENTITY to entity)
    }
}
