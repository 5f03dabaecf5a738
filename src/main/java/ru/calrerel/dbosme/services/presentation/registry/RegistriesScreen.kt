/*
 * Renders the salary registry section of the payroll project screen in Compose and passes its
 * results up to the parent PayrollProjectViewModel. RegistriesScreen gets a RegistriesViewModel
 * from Koin, draws its ViewState, and converts its one-off Events into OnRegistryImport
 * interactions through handleEvent. Flags and a file URI in the parent's SalaryContent drive
 * reloading, importing and reopening the file picker through keyed effects. Content shows a short
 * list of created registries with a link to the full list, then a status-tab section built from
 * RegistryStatusTabs and RegistrySentItem. Row taps and the link go to the parent, while tab and
 * paging interactions go to the child ViewModel.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import java.math.BigDecimal
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.extensions.isEndOfList
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorOperationItemDivider
import ru.calrerel.dbosme.framework.compose.theme.normalOrange
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.InfoCode
import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.data.model.Registry as RegistryModel
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.StatusCode
import ru.calrerel.dbosme.services.data.model.RegistryStatus
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel
import ru.calrerel.dbosme.services.presentation.RoundedIcon
import ru.calrerel.dbosme.services.presentation.model.FileError
import ru.calrerel.dbosme.services.presentation.model.Loader
import ru.calrerel.dbosme.services.presentation.model.RegistryImportData
import ru.telvolin.design.icons.IconResources
import ru.telvolin.money.uikit.UikitDrawableIds

/**
 * Bridges two ViewModels. It reads RegistriesViewModel state and events, and it reports to the
 * parent only through onInteract. The parent's SalaryContent reaches the child in two ways: as
 * creation parameters and as effect keys.
 */
@Composable
fun RegistriesScreen(
    data: PayrollProjectViewModel.ViewState.SalaryContent,
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {
    // The lifecycle owner ties event delivery to the host's lifecycle, so events are only
    // delivered while that owner is at least started.
    val localLifecycleOwner = LocalLifecycleOwner.current
    // data.data is passed as a Koin parameter, which is only used when the ViewModel is first
    // created. An existing instance in the same ViewModelStoreOwner is reused, so later changes to
    // data.data do not reach it through this call.
    val model = koinViewModel<RegistriesViewModel> {
        parametersOf(data.data)
    }
    // model.state is the initial value, so the first frame already shows the ViewModel's current
    // state instead of waiting for the LiveData to emit.
    val state = model.stateLiveData.observeAsState(model.state).value
    // Resolved here because handleEvent runs inside an Observer callback outside composition,
    // where stringResource cannot be called.
    val importLoaderText = stringResource(id = R.string.services_payroll_project_registry_import_loading_title)

    // Remembered so that recompositions register the same observer instead of adding new ones
    val eventObserver = remember(onInteract, importLoaderText) {
        // Every event is handled through handleEvent, which always ends in exactly one parent
        // interaction.
        Observer<RegistriesViewModel.Event> { handleEvent(it, onInteract, importLoaderText) }
    }
    // The observer is registered when the effect enters composition and removed when it leaves or
    // when the owner or observer changes, so only one observer is active at a time.
    DisposableEffect(localLifecycleOwner, eventObserver) {
        // Events are observed on the composition's lifecycle owner, not on the ViewModel's own
        // scope.
        model.event.observe(localLifecycleOwner, eventObserver)
        // Removing the observer here stops a disposed screen from forwarding events to a stale
        // onInteract.
        onDispose { model.event.removeObserver(eventObserver) }
    }

    // A LaunchedEffect runs when it enters composition and again whenever its key changes. The
    // list is therefore requested once on first display and again on every flip of
    // isUpdateRegistryList, whether to true or to false.
    LaunchedEffect(key1 = data.isUpdateRegistryList) {
        model.onInteract(RegistriesViewModel.Interaction.OnUpdateRegistryList)
    }

    // This effect restarts only when the URI value changes. Handing over the same URI a second
    // time does not start a second import.
    LaunchedEffect(key1 = data.fileToImportUri) {
        // A null URI means there is nothing to import, so the effect does nothing.
        data.fileToImportUri?.let { model.importFile(it) }
    }

    // This effect is keyed on the flag, so it fires when the flag turns true and again after it
    // goes false and back to true.
    LaunchedEffect(key1 = data.isRetryFileImport) {
        // The effect also runs when the flag turns false, so the check keeps that change from
        // reopening the picker.
        if (data.isRetryFileImport) {
            // A retry reuses the same interaction as the add button, so the parent handles both
            // the same way.
            onInteract(PayrollProjectViewModel.Interaction.OnSalaryFileAddClicked)
        }
    }

    // The 24 dp top padding applies to every state, including the loader.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 24.dp),
    ) {
        // The header with the add button is hidden while loading, so FullScreenLoader is the only
        // content then.
        if (state !is RegistriesViewModel.ViewState.Loading) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 12.dp,
                        end = 20.dp,
                        bottom = 20.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.services_payroll_project_salary_records),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_S_20_Medium,
                )
                // Adding a file is delegated to the parent, which later returns the chosen file
                // through data.fileToImportUri.
                RoundedIcon(UikitDrawableIds.icAdd) {
                    onInteract(PayrollProjectViewModel.Interaction.OnSalaryFileAddClicked)
                }
            }
        }
        // Each ViewState maps to one body below the header. Only Content draws the registry lists.
        when (state) {
            // fillMaxSize is turned off because the cell sits under the header inside this Column
            // rather than filling the screen.
            RegistriesViewModel.ViewState.Empty -> ResultScreenCell(
                type = ResultType.Error.Empty,
                title = stringResource(id = R.string.services_payroll_project_salary_records_empty),
                config = ResultScreenConfig.Default.copy(fillMaxSize = false),
            )

            is RegistriesViewModel.ViewState.Error -> {
                // Network failures show the shared error cell with the state's own type. Every
                // other error type shows the generic cell below.
                if (state.type is ErrorScreenType.NetworkError) {
                    ErrorScreenCell(
                        type = state.type,
                    )
                } else {
                    // The retry button sends the same reload interaction as the
                    // isUpdateRegistryList effect, so both paths go through one code path.
                    ResultScreenCell(
                        type = ResultType.Error.SomethingWentWrong,
                        title = stringResource(id = R.string.services_payroll_project_registry_list_error_title),
                        actionButton = ResultScreenButtonData(
                            text = stringResource(id = FrameworkR.string.framework_retry_load),
                            onClick = { model.onInteract(RegistriesViewModel.Interaction.OnUpdateRegistryList) }
                        ),
                        config = ResultScreenConfig.Default.copy(fillMaxSize = false),
                    )
                }
            }

            // Reached only while loading, and the header above is hidden in this state.
            RegistriesViewModel.ViewState.Loading -> FullScreenLoader()

            is RegistriesViewModel.ViewState.Content -> Content(
                state = state,
                onInteract = model::onInteract,
                onParentInteract = onInteract,
            )

            else -> Unit
        }
    }
}

/**
 * Turns each event into a RegistryImportData and sends it to the parent in a single
 * OnRegistryImport interaction. No event is handled here directly.
 */
private fun handleEvent(
    event: RegistriesViewModel.Event,
    onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    importLoaderText: String,
) {
    // The when is used as an expression, so every Event subtype must produce a value or the code
    // does not compile.
    val registryImportData = when (event) {
        // A generic file error is the only case that sets isRetry = true. The size and format
        // errors leave it at its default.
        RegistriesViewModel.Event.FileError -> RegistryImportData(
            fileError = FileError(
                title = R.string.services_payroll_project_registry_import_file_error_title,
                msg = R.string.services_payroll_project_registry_import_file_error_text,
                isRetry = true,
            ),
        )

        // An oversized file gets its own title and text, without the retry flag.
        RegistriesViewModel.Event.FileBigSizeError -> RegistryImportData(
            fileError = FileError(
                title = R.string.services_payroll_project_registry_import_file_error_size_title,
                msg = R.string.services_payroll_project_registry_import_file_error_size_text,
            ),
        )

        // An unsupported format also has its own texts and no retry flag.
        RegistriesViewModel.Event.FileUnsupportedFormatError -> RegistryImportData(
            fileError = FileError(
                title = R.string.services_payroll_project_registry_import_file_error_format_title,
                msg = R.string.services_payroll_project_registry_import_file_error_format_text,
            ),
        )

        // A failed import carries only the error flag, with no texts of its own.
        RegistriesViewModel.Event.ImportError -> RegistryImportData(isError = true)
        // The loader text comes from the caller, because this function cannot resolve string
        // resources.
        RegistriesViewModel.Event.ImportLoading -> RegistryImportData(
            loader = Loader(importLoaderText),
        )

        is RegistriesViewModel.Event.ImportSuccess -> RegistryImportData(
            totalSum = event.totalSum,
            currency = event.currency,
            list = event.list,
        )
    }.exhaustive
    onInteract(
        PayrollProjectViewModel.Interaction.OnRegistryImport(
            data = registryImportData,
        )
    )
}

/**
 * Builds one scrolling list in which every section is a lazy item, so the created block, the link,
 * the tabs and the status rows all scroll together.
 */
@Composable
private fun ColumnScope.Content(
    state: RegistriesViewModel.ViewState.Content,
    onInteract: (RegistriesViewModel.Interaction) -> Unit,
    onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {
    // The same list state is passed to RegistriesEndOfListContent, so it reads this column's
    // scroll position.
    val listState = rememberLazyListState()

    LazyColumn(
        state = listState,
    ) {
        // The heading appears only if at least one created registry exists.
        if (state.listCreated.isNotEmpty()) {
            item {
                Text(
                    stringResource(id = R.string.services_payroll_project_registry_list_title),
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_L_17_Medium,
                )
            }
        }
        // At most SHOW_ALL_REGISTRY_BUTTON_MIN_COUNT created registries are shown inline. With
        // five created, the first three appear here.
        state.listCreated
            .take(SHOW_ALL_REGISTRY_BUTTON_MIN_COUNT)
            .forEach { registry ->
                item {
                    RegistrySentItem(
                        registry = registry,
                        onParentInteract = onParentInteract,
                    )
                }
            }
        // The link appears only when some registries are hidden. With exactly three there is no
        // link, and with four or more there is one.
        if (state.listCreated.size > SHOW_ALL_REGISTRY_BUTTON_MIN_COUNT) {
            item {
                // Remembered per item so the clickable keeps the same interaction source across
                // recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The click covers the whole width including its 10 dp vertical padding, and
                    // indication = null means no ripple is drawn.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 10.dp)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = {
                                    onParentInteract(PayrollProjectViewModel.Interaction.OnNavigateToRegistryList(state.initData, state.listCreated))
                                },
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(id = R.string.services_payroll_project_registry_list_show),
                            style = MaterialTheme.typography.text_L_17_Regular
                                .copy(textDecoration = TextDecoration.Underline),
                            textAlign = TextAlign.Center,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
        // The status section is only drawn when isTabsVisible is true, even if listByTab has
        // entries.
        if (state.isTabsVisible) {
            item {
                Text(
                    stringResource(id = R.string.services_payroll_project_registry_by_status_title),
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 12.dp, top = 16.dp),
                    color = MaterialTheme.colors.textLightPrimary,
                    style = MaterialTheme.typography.text_L_17_Medium,
                )
            }
            item {
                // The tabs are one lazy item, so their horizontal row scrolls vertically with the
                // rest of the list.
                RegistryStatusTabs(
                    state = state,
                    onInteract = onInteract,
                )
            }
            // An empty tab still shows the tabs above it, so the user can switch to another
            // status.
            if (state.listByTab.isEmpty()) {
                item {
                    ResultScreenCell(
                        type = ResultType.Error.Empty,
                        title = stringResource(id = R.string.services_payroll_project_salary_records_by_status_empty),
                        config = ResultScreenConfig.Default,
                    )
                }
            } else {
                // Every registry of the selected tab is rendered, with no cap like the one on the
                // created list.
                items(state.listByTab) {
                    RegistrySentItem(
                        registry = it,
                        onParentInteract = onParentInteract,
                    )
                }
                // The page loader is added after the rows only while isPageLoading is true.
                if (state.isPageLoading) item(content = loadingItem)
                // RegistriesEndOfListContent returns a composable function that is invoked right
                // away. It gets the list state, the state and the child's onInteract.
                item { RegistriesEndOfListContent(listState, state, onInteract).invoke() }
            }
        }
    }
}

/**
 * Builds a Content state with four created and four in-process registries and tabs shown. Because
 * four is greater than three, it shows three created rows, the show-all link and all four status
 * rows.
 */
@Composable
private fun ContentPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp),
    ) {
        Content(
            state = RegistriesViewModel.ViewState.Content(
                listCreated = listOf(
                    RegistryModel(
                        "fdfqer98h-qolkwedjf9-qwekefj",
                        "ZPR1asdf2341234",
                        ".xlsx",
                        "2022-10-10'UTC+03'05:05:05",
                        BigDecimal.valueOf(70702.2),
                        "810",
                        RegistryStatus(
                            StatusCode.CREATED.value,
                            "",
                        ),
                        null
                    ),
                    RegistryModel(
                        "fdfqer98h-asdf-qwekefj",
                        "ZPR1133345234",
                        ".xlsx",
                        "2022-11-11'UTC+03'06:06:06",
                        BigDecimal.valueOf(12341.2),
                        "810",
                        RegistryStatus(
                            StatusCode.CREATED.value,
                            "",
                        ),
                        null
                    ),
                    RegistryModel(
                        "fdfqer98h-asdf-qwekefj",
                        "ZPR1133345234765465465467546754",
                        ".xlsx",
                        "2022-11-11'UTC+03'06:06:06",
                        BigDecimal.valueOf(1234265475.12),
                        "810",
                        RegistryStatus(
                            StatusCode.CREATED.value,
                            "",
                        ),
                        null
                    ),
                    RegistryModel(
                        "fdfqer98h-asdf-qwekefj",
                        "ZPR1133345234",
                        ".xlsx",
                        "2022-11-11'UTC+03'06:06:06",
                        BigDecimal.valueOf(6576.1),
                        "810",
                        RegistryStatus(
                            StatusCode.CREATED.value,
                            "",
                        ),
                        null
                    ),
                ),
                listByTab = listOf(
                    RegistryModel(
                        "fdfqer98h-qolkwedjf9-qwekefj",
                        "ZPR1asdf2341234",
                        ".xlsx",
                        "2022-10-10'UTC+03'05:05:05",
                        BigDecimal.valueOf(70702.2),
                        "810",
                        RegistryStatus(
                            StatusCode.IN_PROCESS.value,
                            "В обработке",
                        ),
                        null
                    ),
                    RegistryModel(
                        "fdfqer98h-asdf-qwekefj",
                        "ZPR1133345234",
                        ".xlsx",
                        "2022-11-11'UTC+03'06:06:06",
                        BigDecimal.valueOf(12341.2),
                        "810",
                        RegistryStatus(
                            StatusCode.IN_PROCESS.value,
                            "В обработке",
                        ),
                        null
                    ),
                    RegistryModel(
                        "fdfqer98h-asdf-qwekefj",
                        "ZPR1133345234765465465467546754",
                        ".xlsx",
                        "2022-11-11'UTC+03'06:06:06",
                        BigDecimal.valueOf(1234265475.12),
                        "810",
                        RegistryStatus(
                            StatusCode.IN_PROCESS.value,
                            "В обработке",
                        ),
                        null
                    ),
                    RegistryModel(
                        "fdfqer98h-asdf-qwekefj",
                        "ZPR1133345234",
                        ".xlsx",
                        "2022-11-11'UTC+03'06:06:06",
                        BigDecimal.valueOf(6576.1),
                        "810",
                        RegistryStatus(
                            StatusCode.IN_PROCESS.value,
                            "В обработке",
                        ),
                        null
                    ),
                ),
                isTabsVisible = true,
                initData = SalaryEntity("", 0, emptyList())
            ),
            onInteract = {},
            onParentInteract = {},
        )
    }
}

/**
 * Draws one registry row: icon, file name and date, amount and status on top, then a divider and a
 * line with the document number and info name.
 */
@Composable
internal fun RegistrySentItem(
    registry: Registry,
    onParentInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {
    // Height is capped at 108 dp. The click uses noRippleClickable, so no ripple is drawn.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 108.dp)
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .noRippleClickable {
                // The tap is routed by status code. Only CREATED opens the created flow, and every
                // other code, including a null status, opens the sent flow.
                onParentInteract(
                    if (registry.status?.code == StatusCode.CREATED.value) {
                        PayrollProjectViewModel.Interaction.OnRegistryCreatedClicked(registry.id)
                    } else {
                        PayrollProjectViewModel.Interaction.OnRegistrySentClicked(registry.id)
                    }
                )
            },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
            ) {
                // The icon is chosen by status code. DONE and PARTLY_DONE share the success icon,
                // IN_PROCESS shows a clock, and REJECTED shows a failure icon. Any other code,
                // CREATED and a null status included, falls back to the info icon.
                Icon(
                    painter = painterResource(
                        id = when (registry.status?.code) {
                            StatusCode.DONE.value,
                            StatusCode.PARTLY_DONE.value,
                            -> FrameworkR.drawable.ic_success_squircle_big

                            StatusCode.IN_PROCESS.value -> FrameworkR.drawable.ic_clock_wait_squircle_big
                            StatusCode.REJECTED.value -> FrameworkR.drawable.ic_fail_squircle_big
                            else -> IconResources.iconInfo
                        },
                    ),
                    contentDescription = emptyString(),
                    tint = Color.Unspecified,
                    modifier = Modifier.size(32.dp),
                )
                // The 12 dp start padding plus the 32 dp icon gives the 44 dp offset used by the
                // divider and the bottom row.
                Column(modifier = Modifier.padding(start = 12.dp)) {
                    // Name and extension are joined with nothing in between, so "report" and
                    // ".xlsx" show as "report.xlsx". The fileType value is expected to include its
                    // own dot.
                    Text(
                        text = registry.fileName + registry.fileType,
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.text_L_17_Regular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The creation date is formatted by DateUtil.formatDateMonthLetter and
                    // inserted into the framework's date string.
                    Text(
                        text = stringResource(
                            id = FrameworkR.string.framework_from_date,
                            DateUtil.formatDateMonthLetter(registry.createDate),
                        ),
                        style = MaterialTheme.typography.text_S_12_Regular,
                        color = MaterialTheme.colors.colorNeutral300,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.padding(top = 2.dp),
                    )
                }
            }
            Column(horizontalAlignment = Alignment.End) {
                // CurrencyUtils.combineWithCurrency formats amountSum together with the registry's
                // currency code. The text is limited to one line without ellipsis.
                Text(
                    text = CurrencyUtils.combineWithCurrency(
                        codeCurrency = registry.currency,
                        value = registry.amountSum,
                    ),
                    style = MaterialTheme.typography.text_L_17_Medium,
                    maxLines = 1,
                )
                // The status name is only drawn when a status exists.
                registry.status?.let {
                    // PARTLY_DONE and REJECTED are shown in orange. A PARTLY_DONE row therefore
                    // pairs the success icon with orange text.
                    Text(
                        text = it.name,
                        color = if (it.code == StatusCode.PARTLY_DONE.value ||
                            it.code == StatusCode.REJECTED.value
                        ) MaterialTheme.colors.normalOrange else MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_S_12_Regular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.padding(top = 2.dp),
                    )
                }
            }
        }
        // The 44 dp start inset lines the divider up with the text column instead of the icon.
        Divider(
            color = MaterialTheme.colors.colorOperationItemDivider,
            modifier = Modifier
                .padding(start = 44.dp, top = 8.dp, bottom = 6.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The label is always shown. The formatted number is appended only when docInfo and
            // docNum are both present and the formatted text is not empty, and otherwise orEmpty
            // adds nothing.
            Text(
                text = stringResource(id = R.string.services_payroll_project_registry_number) +
                        registry.docInfo?.docNum?.let {
                            stringResource(R.string.services_payroll_project_registry_number_prefix, it)
                        }?.takeIf { it.isNotEmpty() }.orEmpty(),
                style = MaterialTheme.typography.text_S_12_Regular,
                color = MaterialTheme.colors.colorNeutral300,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 44.dp, end = 12.dp),
            )
            // infoCode only selects the color. The text comes from infoName.
            val infoCode = registry.docInfo?.infoCode
            // If infoName is missing, a fallback resource string is shown instead.
            Text(
                text = registry.docInfo?.infoName
                    ?: stringResource(id = R.string.services_payroll_project_registry_list_not_exists),
                style = MaterialTheme.typography.text_S_12_Regular,
                color =
                when {
                    // A missing code and any code other than REJECTED or ERROR both use the
                    // neutral color. Only REJECTED and ERROR turn the text orange.
                    infoCode == null -> MaterialTheme.colors.colorNeutral300
                    infoCode == InfoCode.REJECTED.value || infoCode == InfoCode.ERROR.value ->
                        MaterialTheme.colors.normalOrange
                    else -> MaterialTheme.colors.colorNeutral300
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(start = 16.dp),
            )
        }
    }
}

/**
 * Lays out one horizontally scrolling item for each RegistriesViewModel.Tab entry. Selection and
 * clicks are left to RegistryStatusTabsItem, which gets the state and the child's onInteract.
 */
@Composable
internal fun RegistryStatusTabs(
    state: RegistriesViewModel.ViewState.Content,
    onInteract: (RegistriesViewModel.Interaction) -> Unit,
) {
    val listState = rememberLazyListState()
    // The trailing padding appears only once the row is scrolled to its end
    val paddingEnd by remember {
        // derivedStateOf recomputes only when isEndOfList's result changes, not on every scroll
        // frame. The padding is 20 dp at the end of the row and 0 dp otherwise.
        derivedStateOf { (if (listState.isEndOfList()) 20 else 0).dp }
    }
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        state = listState,
        contentPadding = PaddingValues(
            start = 20.dp,
            end = paddingEnd,
        ),
    ) {
        // The item count comes from Tab.entries, so adding a Tab entry adds a tab without any
        // change here.
        items(RegistriesViewModel.Tab.entries.size) {
            // RegistryStatusTabsItem returns an item builder that is called at once with this
            // LazyItemScope and the index. It gets the full entries list so it can look up its tab
            // by that index.
            RegistryStatusTabsItem(RegistriesViewModel.Tab.entries, state, onInteract)(this, it)
        }
    }
}

/**
 * Serves as both the number of created registries shown inline and the count above which the
 * show-all link appears.
 */
private const val SHOW_ALL_REGISTRY_BUTTON_MIN_COUNT = 3
