package ru.calrerel.dbosme.framework.compose.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.CreationExtras
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.Event
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.Interaction
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.UiState
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 *  BottomSheet экран с отобраканием каталога данных
 *  Каталог данных может быть как пустой, так и содержать данные
 *  Данный класс имеет свою ViewModel, реализует реакцию эту вьюмодель, а так же управляет самим Bottomsheet
 *
 *  Наследники данного клноса должны реализовывать отрисовку данного каталога по паттерну Render,
 *  а так же обработку выбора какого-то элемента каталога
 *
 *  @param DomainDataType - тип данных каталога из вне
 *  @param PresentationDataType - тип данных каталога, с которым работает экран Compose BS. Может совпадать с DomainDataType
 * */
abstract class CatalogBottomSheet<DomainDataType : Any, PresentationDataType : Any> : NestedScrollInteropBottomSheet() {

    /**
     * None of these are assigned in this class. The defaults stay null, or empty for the label,
     * unless a subclass overrides the matching getter.
     */
    private val inputLabel: String = emptyString()
    private var title: String? = null
    private var emptyScreenTitle: String? = null
    private var emptyScreenMessage: String? = null
    private var inputHint: String? = null

    /**
     * ViewModel данного экрана
     */
    abstract fun getViewModel(): CatalogViewModel<DomainDataType, PresentationDataType>

    /**
     * Вернуть заголовок экрана, может быть переопределено в наследнике в случае необходимости
     */
    open fun getTitle(): String? = title

    /**
     * Вернуть заголовок, который будет отображаться на экране в случае когда данных в каталоге нет
     * может быть переопределено в наследнике в случае необходимости
     */
    open fun getEmptyScreenTitle(): String? = emptyScreenTitle

    /**
    * Вернуть текст, который будет отображаться на экране в случае когда данных в каталоге нет
    * может быть переопределено в наследнике в случае необходимости
    */
    open fun getEmptyScreenMessage(): String? = emptyScreenMessage

    /**
     * Вернуть подсказку для поля ввода
     * может быть переопределено в наследнике в случае необходимости
     */
    open fun getInputHint(): String? = inputHint

    /**
     * Вернуть лейбл для поля ввода
     * может быть переопределено в наследнике в случае необходимости
     */
    open fun getInputLabel(): String = inputLabel

    /**
     * Вызвать рендер для данного каталога - каталог должны реализовывать сами наследники
     * @param item элемент каталога
     * @param modifier модификатор
     */
    @Composable
    abstract fun Render(item: PresentationDataType, modifier: Modifier)

    /**
     *  Вызвать в случае когда на элемент каталога нажали
     * @param item выбранный элемент
     */
    abstract fun onCatalogItemSelected(item: PresentationDataType)

    /**
     *  Вызвать в случае когда выбрали ручное (кастомное/пользовательское) заполнение
     * */
    open fun onManuallyTypedTextSelected(item: String) = Unit

    /**
     * Вызвать в случае когда на экране закрыли данный CatalogBottomSheet
     * */
    open fun onCloseClicked() = Unit

    /**
     * The base sheet sets up its view first, then event observation starts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed with the view lifecycle, so none are delivered after the view is
        // destroyed.
        getViewModel().eventsLiveData.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
    }

    @Composable
    override fun SheetContent() {
        // The current view model state is the initial value, so the first composition already has
        // a non-null state.
        val state by getViewModel().stateLiveData.observeAsState(getViewModel().state)
        Catalog(
            modifier = Modifier.fillMaxSize(),
            state = state,
            onInteract = getViewModel()::onInteract,
        )
    }

    /**
     * Cancelling by back press or by tapping outside does not go through the view model. The close
     * callback is invoked here so subclasses see the same notification as an explicit close.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseClicked()
    }

    internal fun handleEvent(event: Event) {
        when (event) {
            is Event.OnCatalogItemSelected<*> -> onCatalogItemSelected(event.item as PresentationDataType)
            is Event.OnManuallyTypedTextSelected -> onManuallyTypedTextSelected(event.text)
            Event.OnCloseClicked -> onCloseClicked()
        }
        // Every event closes the sheet, including a picked catalog item or manual text. The
        // subclass callback runs first, while the sheet is still attached.
        dismiss() // Закрываем BottomSheet в любом случае
    }

    /**
     * Отрисовка всего каталога - отдельно заголовок, отдельно текст ошибки, отдельно заголовок, сам каталог - меняется через инфу из вьюмодельки
     * @param state состояние каталога
     * @param modifier модификатор
     * @param onInteract действие каталога
     */
    @Composable
    open fun Catalog(
        state: UiState<PresentationDataType>,
        modifier: Modifier,
        onInteract: (Interaction) -> Unit,
    ) {
        val focusManager = LocalFocusManager.current
        // A critical error replaces the whole sheet content, including the header and input.
        // Loading, catalog errors and the catalog are not drawn while it is set.
        state.error?.let {
            // Если есть критическая ошибка, то отображаем ее полноэкранно
            FullScreenError(onInteract = onInteract, error = it)
        } ?: run {
            Column(
                modifier = modifier
                    .pointerInput(Unit) {
                        // A tap anywhere in the content clears focus, which also hides the
                        // keyboard opened by the input.
                        detectTapGestures(onTap = { focusManager.clearFocus() })
                    },
            ) {
                // The header and input scroll in their own scroll state, apart from the list
                // below. The weighted children below share the height that is left.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp),
                ) {
                    Header(state = state, onInteract = onInteract)
                    // The requester is remembered so the same instance stays attached to the input
                    // across recompositions.
                    val focusRequester = remember { FocusRequester() }
                    // Keyed on the flag, so focus is requested once when it becomes true, not on
                    // every recomposition. LaunchedEffect runs after composition, so the requester
                    // is already attached to the input.
                    LaunchedEffect(state.requestFocusAtTheStart) {
                        // активировать фокус и открыть клавиатуру при старте
                        if (state.requestFocusAtTheStart) {
                            focusRequester.requestFocus()
                        }
                    }
                    // A null validation error means the input is shown without error styling or
                    // message.
                    val inputError = state.searchTextValidationError
                    SingleLineInputCell(
                        label = getInputLabel(),
                        value = state.searchInput,
                        onValueChange = { onInteract(Interaction.OnSearchInputChanged(it)) },
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 32.dp),
                        hasError = inputError != null,
                        helperText = inputError,
                        keyboardOptions = KeyboardOptions(
                            autoCorrect = false,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done,
                        ),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        hint = getInputHint(),
                    )
                }
                // Precedence below the input: loading, then catalog error, then the catalog. A
                // null catalog shows the initial screen, an empty one the empty screen, anything
                // else the list.
                if (state.isLoading) {
                    FullScreenLoader(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                    )
                } else {
                    if (state.catalogError != null) {
                        // This error stays inline below the input, unlike the full-screen error,
                        // so the user can keep editing the search.
                        CatalogError(onInteract = onInteract, error = state.catalogError)
                    } else {
                        state.catalog?.let { catalog ->
                            if (catalog.isNotEmpty()) {
                                LazyColumn(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(horizontal = 20.dp),
                                ) {
                                    itemsIndexed(catalog) { index, item ->
                                        Render(
                                            item = item,
                                            modifier = Modifier.clickable {
                                                // The click only reports to the view model. The
                                                // selection callback runs when the view model
                                                // answers with an event, and the sheet then closes.
                                                onInteract(Interaction.OnCatalogItemSelected(index))
                                            },
                                        )
                                    }
                                }
                            } else {
                                // The empty screen shows only after the catalog has loaded with no
                                // items. A catalog that was never loaded shows the initial screen
                                // instead.
                                CatalogEmpty()
                            }
                        } ?: CatalogInitial() // Если каталог не инициализирован, то ничего не показываем
                    }
                }
            }
        }
    }

    /**
     * Отрисовать верхний заголовок каталога
     * @param state состояние каталога
     * @param onInteract действие каталога
     */
    @Composable
    open fun Header(
        state: UiState<PresentationDataType>,
        onInteract: (Interaction) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            getTitle()?.let {
                Title(
                    text = it,
                    modifier = Modifier.padding(vertical = 2.dp)
                )
            } ?: run {
                // Reserves 28dp of height so the header row does not collapse when no title is
                // given.
                Spacer(Modifier.height(28.dp))
            }
            // The header action sits at the top of the row, opposite the title or spacer.
            HeaderActionButton(
                modifier = Modifier.align(Alignment.Top),
                state = state,
                onInteract = onInteract,
            )
        }
    }

    /**
     * Действие каталога
     * @param modifier модификатор
     * @param state состояние каталога
     * @param onInteract действие каталога
     */
    @Composable
    open fun HeaderActionButton(
        modifier: Modifier,
        state: UiState<PresentationDataType>,
        onInteract: (Interaction) -> Unit,
    ) {
        // By default the header action is the manual text button. Subclasses can override this to
        // show a different action or none.
        SelectManuallyTypedTextButton(
            modifier = modifier,
            state = state,
            onInteract = onInteract,
        )
    }

    /**
     * Кнопка ручного заполнения
     * @param modifier модификатор
     * @param state состояние каталога
     * @param onInteract действие каталога
     */
    @Composable
    open fun SelectManuallyTypedTextButton(
        modifier: Modifier,
        state: UiState<PresentationDataType>,
        onInteract: (Interaction) -> Unit,
    ) {
        // The color is computed before the visibility check, so the animation state persists while
        // the button is hidden. It animates between the enabled and disabled colors when the flag
        // changes.
        val textColor by animateColorAsState(
            targetValue = if (state.selectManuallyTypedTextBtnEnabled) {
                MaterialTheme.colors.colorBlue100
            } else {
                MaterialTheme.colors.colorNeutral400
            },
            label = "",
        )
        // When not visible, the button takes no space and the row holds only the title or spacer.
        if (state.selectManuallyTypedTextBtnVisible) {
            Text(
                text = stringResource(R.string.framework_action_add),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = textColor,
                modifier = modifier
                    .clickable(enabled = state.selectManuallyTypedTextBtnEnabled) {
                        // Only reached while enabled. A disabled button stays visible in the
                        // neutral color but ignores taps.
                        onInteract(Interaction.OnManuallyTypedTextSelected)
                    }
                    .padding(vertical = 3.dp),
            )
        }
    }

    /**
     * Отрисовка ошибки для каталога
     * @param error ошибка
     * @param onInteract действие каталога
     */
    @Composable
    open fun CatalogError(
        onInteract: (Interaction) -> Unit,
        error: ErrorScreenType,
    ) {
        // Retry and close go through the view model, as with the full-screen error.
        ErrorScreenCell(
            type = error,
            onRetryClick = { onInteract(Interaction.OnRetryLoading) },
            onCloseClick = { onInteract(Interaction.OnCloseClicked) },
            config = ResultScreenConfig.Default,
        )
    }

    /**
     * Отрисовка пустой ошибки
     */
    @Composable
    open fun CatalogEmpty() {
        // The empty screen title and message come from the getters, so both may be null unless a
        // subclass supplies them.
        ResultScreenCell(
            type = ResultType.Error.Empty,
            title = getEmptyScreenTitle(),
            description = getEmptyScreenMessage(),
            config = ResultScreenConfig.Default.copy(
                fillMaxSize = true,
            )
        )
    }

    /**
     * Стикхедер для каталога
     */
    @Composable
    open fun CatalogStickyHeader() {
    }

    /**
     * Отрисовка начального экрана каталога
     */
    @Composable
    open fun CatalogInitial() {
        // Fills the remaining height so the sheet keeps its size before the catalog is first
        // loaded.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        )
    }

    /**
     * Отрисовка полной ошибки
     * @param error ошибка
     * @param onInteract действие каталога
     */
    @Composable
    open fun FullScreenError(
        onInteract: (Interaction) -> Unit,
        error: ErrorScreenType,
    ) {
        // Fills the whole sheet, since this replaces all other content.
        ErrorScreenCell(
            type = error,
            onRetryClick = { onInteract(Interaction.OnRetryLoading) },
            onCloseClick = { onInteract(Interaction.OnCloseClicked) },
            config = ResultScreenConfig.Default.copy(
                fillMaxSize = true,
            )
        )
    }

    /**
     * Заголовок результатов поиска
     */
    @Composable
    fun SearchResultHeader() {
        Surface(modifier = Modifier.fillMaxWidth()) {
            Divider()
        }
    }

    /**
     * Отрисовка самой ячейки заполнения данных каталога моежт быть с топ и бот наименованием - заголовок и текст к нему - есть как вариант
     * @param modifier модификатор
     * @param topText верхний текст
     * @param bottomText нижний текст
     */
    @Composable
    fun CatalogItem(
        modifier: Modifier = Modifier,
        topText: String? = null,
        bottomText: String? = null,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
        ) {
            if (topText != null) {
                Text(
                    text = topText,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.textLightPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(vertical = 3.dp),
                )
            }
            if (bottomText != null) {
                Text(
                    text = bottomText,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(vertical = 3.dp),
                )
            }
        }
    }

    /**
     * Отрисовка обычного текста
     * @param text текст который требуется отрисовать
     */
    @Composable
    fun CatalogRegularText(
        text: String,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            Text(
                text = text,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(top = 72.dp),
            )
        }
    }

    /**
     * View model factories receive no application, saved-state owner or arguments from this
     * fragment through creation extras.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty
}
