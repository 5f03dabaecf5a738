/*
 * Shows a paged list of created salary registries under an app bar, with back handling and a
 * view-model-driven state switch. RegistryCreatedListScreen gets a RegistryCreatedListViewModel
 * from Koin, seeded with the SalaryEntity and a copy of the initial registry list. It observes the
 * view model's state LiveData to show a loader, an error cell or the list. Each row is drawn by
 * RegistryCreatedItem, which passes taps to the caller's onInteract. Further pages are requested
 * from the view model through a trailing list item until the state reports the last page.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.LoadingItem
import ru.calrerel.dbosme.framework.compose.extensions.isEndOfList
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.StatusCode
import ru.calrerel.dbosme.services.data.model.RegistryStatus
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel
import ru.telvolin.design.icons.IconResources

/**
 * Draws one registry row: an icon with the file name and date on the left, and the formatted
 * amount on the right.
 */
@Composable
fun RegistryCreatedItem(
    modifier: Modifier = Modifier,
    item: Registry,
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 74.dp)
            .padding(vertical = 10.dp)
            .noRippleClickable {
                // Only the registry id is passed on, and the caller's interaction handler decides
                // what the tap does.
                onInteract(PayrollProjectViewModel.Interaction.OnRegistryCreatedClicked(item.id))
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this block all width the amount does not use, so a long file name is
        // ellipsized while the amount keeps its full width.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp)
        ) {
            Icon(
                painter = painterResource(id = IconResources.iconMenu),
                contentDescription = "",
                modifier = Modifier.size(32.dp),
                tint = MaterialTheme.colors.colorNeutral500,
            )
            Column(modifier = Modifier.padding(start = 12.dp)) {
                // Name and type are joined with no separator, for example "ZPR1133345234" and
                // ".xlsx" give "ZPR1133345234.xlsx", so fileType must carry its own dot.
                Text(
                    text = item.fileName + item.fileType,
                    color = MaterialTheme.colors.textLightPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
                // The date is formatted by DateUtil first and then substituted into the
                // framework_from_date string resource.
                Text(
                    text = stringResource(
                        R.string.framework_from_date,
                        DateUtil.formatDateMonthLetter(item.createDate)
                    ),
                    modifier = Modifier.padding(top = 2.dp),
                    color = MaterialTheme.colors.colorNeutral300,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
            }
        }
        // The currency code and amount are merged by CurrencyUtils into one label, kept to a
        // single line with no ellipsis set.
        Text(
            text = CurrencyUtils.combineWithCurrency(item.currency, item.amountSum),
            maxLines = 1,
            style = MaterialTheme.typography.text_L_17_Medium,
        )
    }
}

@Preview
@Composable
private fun RegistryCreatedItemPreview() {
    // Builds the data-layer Registry directly with sample values so the row can be previewed
    // without a view model.
    RegistryCreatedItem(
        item = ru.calrerel.dbosme.services.data.model.Registry(
            id = "fdfqer98h-asdf-qwekefj",
            fileName = "ZPR1133345234",
            fileType = ".xlsx",
            createDate = "2022-11-11'UTC+03'06:06:06",
            amountSum = BigDecimal.valueOf(1234.12),
            currency = "810",
            status = RegistryStatus(StatusCode.IN_PROCESS.value, "В обработке"),
            null
        ),
        onInteract = {},
    )
}

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun RegistryCreatedListScreen(
    initData: SalaryEntity,
    list: List<Registry>,
    onBackPressed: () -> Unit,
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit
) {
    // Koin uses these parameters only when it first creates the view model for this owner. The
    // list is copied into a new ArrayList before it is handed over.
    val viewModel: RegistryCreatedListViewModel = koinViewModel {
        parametersOf(initData, ArrayList(list))
    }
    // The same state object drives the LazyColumn and the end-of-list check below, so both read
    // one scroll position.
    val listState = rememberLazyListState()

    // System back goes to the same callback as the app bar's back button.
    BackHandler(onBack = onBackPressed)

    Column(modifier = Modifier.fillMaxSize()) {
        AppBar(
            title = stringResource(id = ru.calrerel.dbosme.services.R.string.services_payroll_project_salary_records),
            onBackPressed = onBackPressed
        )
        // The current viewModel.state is the initial value, so the first frame shows real state
        // before LiveData emits, and any state not matched below renders nothing under the app
        // bar.
        when (val state = viewModel.stateLiveData.observeAsState(viewModel.state).value) {
            RegistryCreatedListViewModel.ViewState.Loading -> {
                FullScreenLoader()
            }
            is RegistryCreatedListViewModel.ViewState.Error -> {
                ErrorScreenCell(state.type)
            }
            is RegistryCreatedListViewModel.ViewState.Content -> {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = 20.dp, top = 12.dp, end = 20.dp),
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    items(state.list) { item ->
                        RegistryCreatedItem(item = item, onInteract = onInteract)
                    }
                    // While a page fetch is running, a loading row is added after the loaded
                    // registries.
                    if (state.isPageLoading) {
                        item {
                            LoadingItem()
                        }
                    }
                    // Requests the next page once the list is scrolled to its end
                    item {
                        // The effect starts when this trailing item is first composed and restarts
                        // each time isEndOfList() changes value. Inside it, only isLastPage
                        // decides whether OnLoadNextPage is sent.
                        LaunchedEffect(listState.isEndOfList()) {
                            if (!state.isLastPage) {
                                viewModel.onInteract(RegistryCreatedListViewModel.Interaction.OnLoadNextPage)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
