/*
 * Shows a Compose form for applying for the VED product: text inputs, a list of currency
 * checkboxes and a send footer, all driven by VedProductViewModel. The optional incoming reaction
 * is put into the arguments by getStartBundle, read back by getIncomingReaction and passed to the
 * view model when it is created. onCreateView renders the ViewState from stateLiveData, and
 * onViewCreated subscribes to one-off events, which onNewEvent turns into navigator calls. Back
 * presses from the app bar, the form and the host all end in onBack, which first dismisses a
 * visible error.
 */
package ru.calrerel.dbosme.products.presentation.ved

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.CheckboxCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.handleBackPressByRedirectFromDeeplink
import ru.calrerel.dbosme.navigation.api.OnBackListener
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.data.model.ProductPathType
import ru.calrerel.dbosme.products.navigation.IVedProductNavigator
import ru.calrerel.dbosme.products.presentation.request.LinkLabel
import ru.calrerel.dbosme.products.presentation.request.compose.Footer
import ru.calrerel.dbosme.products.presentation.request.compose.ProductFormEvent
import ru.calrerel.dbosme.products.presentation.request.compose.RegularProductLayout
import ru.calrerel.dbosme.products.presentation.request.compose.Render
import ru.calrerel.dbosme.products.presentation.ved.VedProductViewModel.Event
import ru.calrerel.dbosme.products.presentation.ved.VedProductViewModel.ViewState
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import java.util.UUID

/**
 * Фрагмент для открытия конкретного ВЭД
 */
class VedProductFragment : Fragment(), OnBackListener {

    /**
     * Created lazily through Koin on first access, so the fragment arguments must already be set
     * by then. The parameter is null when there are no arguments or no reaction under the key.
     */
    private val viewModel: VedProductViewModel by viewModel(
        parameters = { parametersOf(getIncomingReaction(this)) }
    )

    /**
     * The fragment itself is passed as the injection parameter, so the navigator is built for this
     * instance.
     */
    private val navigator: IVedProductNavigator by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every onCreateView, so the status bar colour and input mode are set again each
        // time the view is recreated, for example when returning from the back stack.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition is tied to the view's lifecycle rather than the fragment's, so it is
            // disposed when the view is destroyed and built again in the next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state is used as the initial value, so the first frame already
                        // shows the current state instead of waiting for the LiveData to emit.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state)
                        VedProductScreen(state.value)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not end up with duplicate observers.
        viewModel.event.observe(viewLifecycleOwner) {
            onNewEvent(it)
        }
        // Handles back presses when the screen was opened from a deeplink, except when the target
        // is OFFER_INFO. The third argument to navigateBackToScreen is false only for
        // NOTIFICATION_HISTORY.
        handleBackPressByRedirectFromDeeplink(
            additionalVerification = { it != Screen.OFFER_INFO.value },
            onNavigate = {
                navigator.navigateBackToScreen(
                    this,
                    it,
                    it != Screen.NOTIFICATION_HISTORY.value
                )
            }
        )
    }

    @Composable
    private fun AppBar() {
        // The arrow goes through the back-press dispatcher, so it takes the same path as the
        // system back button. If no dispatcher owner is present, the click does nothing.
        val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = {
                    onBackPressedDispatcher?.onBackPressed()
                }) {
                    Icon(
                        Icons.Filled.ArrowBack,
                        contentDescription = null,
                        tint = MaterialTheme.colors.colorNeutral100
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun VedProductScreen(state: ViewState) {
        // Stays null until a send is blocked by field errors. Each blocked send stores a new
        // random UUID, so pressing twice with the same errors still hands Render a changed value.
        // rememberSaveable keeps the value across configuration changes.
        var continueErrorUUID by rememberSaveable { mutableStateOf<String?>(null) }

        val scrollState = rememberScrollState()
        val scope = rememberCoroutineScope()
        // The scroll runs in a coroutine from the composition scope because scrollTo suspends.
        // maxValue is the current end of the scrollable column.
        val scrollToBottom: () -> Unit = {
            scope.launch {
                scrollState.scrollTo(scrollState.maxValue)
            }
        }

        Scaffold(
            topBar = { AppBar() },
            content = {
                when {
                    // Checked first, so an error screen wins even when isLoading is also true.
                    // Retry and close go back to the view model.
                    state.error?.type != null -> ErrorScreenCell(
                        type = state.error.type,
                        onRetryClick = { viewModel.onRetry() },
                        onCloseClick = { viewModel.onCloseError() }
                    )

                    state.isLoading -> FullScreenLoader()
                    else -> Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // weight(1f) gives the scrollable part the height left over, which keeps
                        // the Footer pinned under it instead of scrolling away.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .verticalScroll(scrollState)
                                .fillMaxWidth()
                                .padding(top = 4.dp, bottom = 26.dp)
                        ) {
                            RegularProductLayout(
                                ::onNewProductFormEvent,
                                title = stringResource(R.string.products_title_ved),
                                description = stringResource(R.string.products_ved_main_description_v2),
                                descriptionArray = stringArrayResource(R.array.products_ved_descriptions_array_v2).toList(),
                                footerLink = LinkLabel(
                                    title = stringResource(R.string.products_ved_more_about_tariff),
                                    url = stringResource(R.string.products_ved_more_about_tariff_url)
                                )
                            )
                            Text(
                                text = stringResource(R.string.products_subtitle_common_info),
                                modifier = Modifier
                                    .padding(horizontal = 20.dp)
                                    .padding(top = 22.dp, bottom = 14.dp),
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.title_S_20_Bold
                            )
                            // The fields are always rendered enabled here, whatever the value of
                            // sendEnabled.
                            state.inputFields.Render(
                                isEnabled = true,
                                continueUUID = continueErrorUUID,
                                scrollToBottom = scrollToBottom,
                                modifier = Modifier.padding(horizontal = 20.dp)
                            )
                            Text(
                                text = stringResource(R.string.products_subtitle_currency),
                                modifier = Modifier
                                    .padding(horizontal = 20.dp)
                                    .padding(top = 32.dp),
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.title_S_20_Bold
                            )
                            Text(
                                text = stringResource(R.string.products_ved_currency_description),
                                modifier = Modifier
                                    .padding(horizontal = 20.dp)
                                    .padding(top = 16.dp, bottom = 16.dp),
                                color = MaterialTheme.colors.colorNeutral100,
                                style = MaterialTheme.typography.text_L_17_Regular
                            )
                            // A box is checked when its currency is in selectedCurrency. Toggling
                            // a box only asks the view model to add or remove the currency, and
                            // the new state comes back through stateLiveData.
                            state.currencyList.forEach {
                                CheckboxCell(
                                    isChecked = state.selectedCurrency.contains(it),
                                    label = it.currName,
                                    textStyle = MaterialTheme.typography.text_L_17_Regular,
                                    paddingValues = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp),
                                    onCheckChanged = { checked ->
                                        if (checked) {
                                            viewModel.selectCurrency(it)
                                        } else {
                                            viewModel.unselectCurrency(it)
                                        }
                                    },
                                    enabled = viewModel.sendEnabled
                                )
                            }
                        }
                        // The footer's own loader is always off, because loading is shown by
                        // FullScreenLoader above.
                        Footer(
                            isLoading = false,
                            onSendClicked = {
                                val hasError = state.inputFields.any {
                                    it.errorStringRes.value != null
                                }
                                if (viewModel.sendEnabled) {
                                    if (hasError) {
                                        continueErrorUUID = UUID.randomUUID().toString()
                                    } else {
                                        viewModel.onSendClicked()
                                    }
                                }
                            },
                            onEvent = { viewModel.showPolicy() },
                            isEnabled = state.isSendButtonEnabled(),
                            buttonTextResId = R.string.products_ved_send_product,
                            conditionsTextResId = R.string.products_ved_policy_confirm_button_prefix,
                            conditionsClickableTextResId = R.string.products_ved_policy_confirm_button_clickable,
                            productType = ProductPathType.APPLICATION.value
                        )
                    }
                }
            }
        )
    }

    /**
     * Turns each view model event into a navigator call. The when covers every Event case handled
     * here.
     */
    private fun onNewEvent(event: Event) {
        when (event) {
            is Event.NavigateToSms -> navigator.navigateToSms(
                data = event.preSignData,
                reaction = event.incomingReaction,
            )

            // Navigates up through the navigator rather than through the back dispatcher, so
            // onBack is not called on this path.
            Event.NavigateBack -> navigator.navigateUp(this)

            is Event.NavigateToPdfScreen -> navigator.navigateToPdf(event.url)

            is Event.NavigateToWebScreen -> navigator.navigateToWeb(event.url)
        }
    }

    /**
     * Only the back and link events are handled, and every other ProductFormEvent is ignored. For
     * back, the Boolean returned by onBack is dropped, so the only effect is closing an error if
     * one is shown.
     */
    private fun onNewProductFormEvent(event: ProductFormEvent) {
        when (event) {
            ProductFormEvent.OnBackPressed -> {
                onBack()
            }

            is ProductFormEvent.OnLinkLabelClicked -> viewModel.onLinkLabelClicked(event.url)
            else -> Unit
        }
    }

    /**
     * Reads the current viewModel.state directly rather than the composed value. With an error
     * visible, it closes the error and returns false. Otherwise it returns true and changes
     * nothing.
     */
    override fun onBack(): Boolean =
        if (viewModel.state.error?.type != null) {
            viewModel.onCloseError()
            false
        } else true


    companion object {
        /**
         * The same key is used to write the reaction in getStartBundle and to read it in
         * getIncomingReaction.
         */
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * BundleCompat gives a typed getParcelable on every API level. The result is null when the
         * fragment has no arguments or the key is missing.
         */
        private fun getIncomingReaction(fragment: VedProductFragment): ReactionIncomingEntity? =
            fragment.arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    EXTRA_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }

        /**
         * A null reaction gives an empty Bundle, and the fragment then creates its view model with
         * a null parameter.
         */
        fun getStartBundle(
            incomingReaction: ReactionIncomingEntity?
        ): Bundle = Bundle().apply {
            incomingReaction?.let {
                putParcelable(EXTRA_INCOMING_REACTION, it)
            }
        }
    }
}
