/*
 * Renders the credit block of a main screen from a view model and turns that view model's one-off
 * events into navigator calls or state callbacks to the host. The view model is obtained through
 * Koin, and its state LiveData drives what is drawn. Its event LiveData is observed for as long as
 * the composable stays in composition. A change of updateId asks the view model to reload. The
 * expanded flag is held locally and saved across recreation, and any toggle is reported back
 * through onExpandBlock.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import mainscreen.api.model.BlockInfo
import org.koin.androidx.compose.koinViewModel
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCredit
import ru.calrerel.dbosme.credit.api.presentation.MainScreenCreditNavigator
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.credit.mainscreen.model.MainScreenCredit as MainScreenCreditModel

/**
 * Stateless singleton, so all per-screen state lives in Compose state and in the view model.
 */
object MainScreenCreditLegacyImpl : MainScreenCredit {

    @Composable
    override fun Render(
        blockInfo: BlockInfo,
        updateId: Long?,
        onCreditStateChanged: (ru.calrerel.dbosme.credit.api.presentation.CreditBlockState) -> Unit,
        navigator: MainScreenCreditNavigator,
        initialExpanded: Boolean,
        onExpandBlock: (Boolean) -> Unit,
        modifier: Modifier,
        isForceExpanded: Boolean,
        onForceExpandBlock: () -> Unit,
        onCreateNewProductClick: () -> Unit,
        onRetry: () -> Unit,
        creditBannerOfferId: String?
    ) {
        // initialExpanded is read only when the value is first created; later changes to the
        // parameter do not reset a saved value.
        var isExpanded by rememberSaveable { mutableStateOf(initialExpanded) }
        // Runs on every recomposition, so while isForceExpanded stays true a collapse made by the
        // toggle is overwritten with true on the next recomposition.
        if (isForceExpanded) isExpanded = true
        val viewModel = koinViewModel<MainScreenCreditViewModel>()
        // viewModel.state supplies the first frame until the LiveData emits.
        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
        val event = viewModel.event
        val lifecycleOwner = LocalLifecycleOwner.current

        // Keyed on event and lifecycleOwner, so a new LiveData or owner disposes the old observer
        // before a new one is registered; this keeps a single observer and avoids duplicate
        // navigation.
        DisposableEffect(event, lifecycleOwner) {
            // Each event type maps to exactly one host callback or navigator call.
            val observer = Observer<MainScreenCreditModel.Event> { event ->
                when (event) {
                    is MainScreenCreditModel.Event.OnStateChanged -> {
                        onCreditStateChanged(event.state)
                    }

                    is MainScreenCreditModel.Event.NavigateToCreditsScreen -> {
                        navigator.navigateToCreditList(
                            creditsList = event.elements,
                            selectedIndex = event.selectedElementIndex
                        )
                    }

                    is MainScreenCreditModel.Event.NavigateToInquiryCancel -> {
                        navigator.navigateToInquiryCancel(
                            inquiryId = event.inquiryId,
                            product = event.product,
                            incomingReaction = event.incomingReaction
                        )
                    }

                    is MainScreenCreditModel.Event.NavigateToInquirySign -> {
                        navigator.navigateToInquirySign(
                            inquiry = event.inquiry,
                            account = event.account
                        )
                    }

                    is MainScreenCreditModel.Event.NavigateToCreditsOffers -> {
                        navigator.navigateToCreditsOffers(
                            offerId = event.offerId,
                            productId = event.productId
                        )
                    }
                }.exhaustive
            }
            // A lifecycle-bound observer gets events only while the owner is at least started.
            event.observe(lifecycleOwner, observer)
            onDispose {
                event.removeObserver(observer)
            }
        }

        // Only updateId is a key, so a change to creditBannerOfferId alone does not call the view
        // model again.
        LaunchedEffect(updateId) {
            viewModel.onUpdateIdChanged(updateId, creditBannerOfferId)
        }

        val screenState = state.screenState
        // Nothing is drawn while updateId is null or the state is anything other than Loaded.
        if (updateId != null && screenState is MainScreenCreditModel.CreditViewState.Loaded) {
            val uiModelList = screenState.uiModelList
            val isShowMoreButtonVisible = screenState.isShowMoreButtonVisible

            MainScreenCredit(
                /** кредиты */
                elements = uiModelList,
                /** видимость кнопки */
                isShowMoreButtonVisible = isShowMoreButtonVisible,
                /** свернут/развернут блок */
                isExpanded = isExpanded,
                /** действие по клику на кнопку скрыть/показать */
                onExpandClicked = {
                    isExpanded = !isExpanded
                    onExpandBlock.invoke(isExpanded)
                },
                /** действие по клику на кредит */
                onCreditElementSelected = viewModel::onCreditElementSelected,
                /** действие по клику на кнопку отмены заявки */
                onInquiryCancelClicked = viewModel::onInquiryCancelClicked,
                /** действие по клику на кнопку подписи заявки */
                onInquirySignClicked = viewModel::onInquirySignClicked,
                /** действие по скрытию заявки */
                onInquiryHideClicked = viewModel::onInquiryHideClicked,
                /** действие по клику на кнопку показать все */
                onShowMoreClicked = viewModel::onShowMoreClicked,
                modifier = modifier,
                isForceExpanded = isForceExpanded,
                onForceExpandBlock = onForceExpandBlock
            )
        }
    }
}
