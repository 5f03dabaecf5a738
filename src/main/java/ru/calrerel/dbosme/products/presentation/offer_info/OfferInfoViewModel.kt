/*
 * Drives the offer and product details screen. On creation it loads either a personal offer by
 * offer id or a product by product id, maps the result to one OfferInfoModel and loads its bitmap.
 * It then publishes Loading, Loaded or LoadError states through the base class's sendAction and
 * onUpdateState pair. User actions send analytics events split by the same productId check. Tapped
 * links go out as one-off navigation through the event field.
 */
package ru.calrerel.dbosme.products.presentation.offer_info

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.GlideLoader
import ru.calrerel.dbosme.products.analytics.AnalyticsConstants
import ru.calrerel.dbosme.products.api.data.model.PersonalOfferInfo
import ru.calrerel.dbosme.products.api.data.model.ProductInfo
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.domain.model.OfferInfoModel
import ru.calrerel.dbosme.products.api.domain.model.OffersMapper
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

internal class OfferInfoViewModel(
    private val initData: OfferInfoInitData,
    private val mapper: OffersMapper,
    private val analyticsSender: IAnalyticsSender,
    private val glideLoader: GlideLoader,
    private val reactionInteractor: IReactionInteractor,
    private val offersInteractor: IPersonalOffersInteractor,
    private val productsInteractor: IProductsInteractor,
) : BaseStateViewModel<OfferInfoViewState, OfferInfoAction>(OfferInfoViewState.Loading) {

    /**
     * Runs before the event property below is initialized, so loadInfo must not read event; the
     * first load starts as soon as the view model is created.
     */
    init {
        loadInfo()
    }

    val event = SingleLiveEvent<OfferInfoEvent>()

    private fun loadInfo() {
        // Resets the screen to Loading first, which matters when a retry follows a LoadError.
        sendAction(OfferInfoAction.ShowLoader)
        // Any exception from fetching, mapping or bitmap loading goes to onInfoLoadError through
        // handlerException, so ShowInfo and the screen-shown analytics are only sent after every
        // step succeeds.
        viewModelScope.launch(handlerException(::onInfoLoadError)) {
            val offerInfo = if (initData.productId == null) {
                mapToInfoModel(offersInteractor.getOfferInfo(initData.offerId))
            } else {
                mapToInfoModel(productsInteractor.getProductInfo(initData.productId))
            }.loadBitmap(glideLoader)
            // The view model always passes true for isOfferBlocks, while the preview states use
            // false.
            sendAction(OfferInfoAction.ShowInfo(offerInfo, true))
            sendScreenShownAnalytics()
        }
    }

    private fun mapToInfoModel(personalOfferInfo: PersonalOfferInfo): OfferInfoModel {
        return mapper.mapToInfoModel(personalOfferInfo)
    }

    private fun mapToInfoModel(productInfo: ProductInfo): OfferInfoModel {
        return mapper.mapProductToOfferInfoModel(productInfo)
    }

    private fun onInfoLoadError(data: BaseStateViewModel.Error) {
        sendAction(OfferInfoAction.ShowError(data.toErrorScreenType()))
    }

    /**
     * Product screens are tagged with productId and offer screens with productName rather than
     * offerId; clickButton and onCopyClick use the same split.
     */
    private fun sendScreenShownAnalytics() {
        val analyticsEvent = AnalyticsEvent(
            if (initData.productId != null) {
                AnalyticsConstants.getProductShowEvent(initData.productId)
            } else {
                AnalyticsConstants.getOfferShowEvent(initData.productName)
            }
        )
        analyticsSender.sendEvent(analyticsEvent)
    }

    fun clickButton(buttonText: String) {
        val analyticsEvent = AnalyticsEvent(
            if (initData.productId != null) {
                AnalyticsConstants.getProductSendClickEvent(initData.productId, buttonText)
            } else {
                AnalyticsConstants.getOfferButtonClick(initData.productName)
            }
        )
        analyticsSender.sendEvent(analyticsEvent)
        // Started only after the analytics event is sent, so a failing reaction call cannot stop
        // that event; the reaction carries the incoming parameters from initData.
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(
                parametersIn = initData.incomingReaction,
                reactionType = ReactionType.LINK_CLICK
            )
        }
    }

    fun onCopyClick() {
        val analyticsEvent = AnalyticsEvent(
            if (initData.productId != null) {
                AnalyticsConstants.getProductCopyClickEvent(initData.productId)
            } else {
                AnalyticsConstants.getOfferCopyClick(initData.productName)
            }
        )
        analyticsSender.sendEvent(analyticsEvent)
    }

    /**
     * Maps each action to exactly one state; the when has no else branch, so a new action type
     * will not compile until it is handled here.
     */
    override fun onUpdateState(viewAction: OfferInfoAction): OfferInfoViewState {
        return when (viewAction) {
            OfferInfoAction.ShowLoader -> OfferInfoViewState.Loading
            is OfferInfoAction.ShowError -> OfferInfoViewState.LoadError(viewAction.type)
            is OfferInfoAction.ShowInfo -> OfferInfoViewState.Loaded(
                viewAction.model,
                viewAction.isOfferBlocks,
            )
        }
    }

    fun onViewEvent(event: OfferInfoViewEvent) {
        when (event) {
            is OfferInfoViewEvent.OnUrlClicked -> {
                this.event.value = if (event.url.startsWith("tel://")) {
                    // "tel://" links are passed on with the "tel:" scheme
                    OfferInfoEvent.NavigateToCall(event.url.replace("tel://", "tel://".dropLast(2)))
                } else {
                    // Everything from the last ".pdf" onward is cut, so ".../doc.pdf" opens as
                    // ".../doc", and a URL without ".pdf" passes through unchanged.
                    OfferInfoEvent.NavigateToExternalUrl(
                        event.url.substringBeforeLast(
                            ".pdf",
                        ),
                    )
                }
            }

            // Retry reruns the whole load, beginning again from Loading.
            OfferInfoViewEvent.OnRetryClicked -> loadInfo()
        }
    }
}
