/*
 * Drives the product showcase screen. Construction starts a product load, and the loaded groups
 * are filtered so that banners without a title or text are dropped. Each outcome is sent as a
 * ProductsListAction, which onUpdateState turns into a ProductsListState. Analytics share
 * metricsStartTimeMs, so reported durations count from the most recent loadProducts call.
 * onViewCreated separately runs the onboarding flow and posts a one-shot ShowOnboarding event.
 */
package ru.calrerel.dbosme.products.presentation.products_list

import ru.calrerel.dbosme.products.presentation.products_list.ProductsListViewModel.ProductsListAction
import ru.calrerel.dbosme.products.presentation.products_list.ProductsListViewModel.ProductsListState
import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.analytics.AnalyticsConstants
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

/**
 * The screen starts in Loading, and productsType chooses which interactor query feeds the list.
 */
class ProductsListViewModel(
    private val productsType: ProductsType = ProductsType.ALL_PRODUCTS,
    private val productsInteractor: IProductsInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val resourceProvider: ResourceProvider,
    private val reactionInteractor: IReactionInteractor,
    private val onboardingHelper: IOnboardingHelper
) : BaseStateViewModel<ProductsListState, ProductsListAction>(ProductsListState.Loading) {

    /**
     * Parcels by enum name, and createFromParcel reads it back with valueOf, so a null or unknown
     * name throws.
     */
    enum class ProductsType : Parcelable {
        ALL_PRODUCTS,
        CORP_CARD_PRODUCTS;

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<ProductsType> {
            override fun createFromParcel(parcel: Parcel): ProductsType =
                valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ProductsType?> = arrayOfNulls(size)
        }
    }

    sealed interface Event {
        class ShowOnboarding(
            val data: OnboardData,
            val list: List<OnboardInfo>,
        ) : Event
    }

    /**
     * Reset at the start of every loadProducts, so after a retry the metrics measure only the
     * latest attempt.
     */
    private var metricsStartTimeMs: Long = 0

    val event = SingleLiveEvent<Event>()

    /**
     * Makes the plain show event go out once per ViewModel, even across retries, while
     * sendAnalyticMetrics still runs on every successful load.
     */
    private var showAnalyticsSent: Boolean = false

    /**
     * Loading here means the first fetch begins before the view asks for anything.
     */
    init {
        loadProducts()
    }

    /**
     * Условие отображения продукта:
     * баннер только с изображением показывать не нужно
     */
    private fun filterByRequiredFields(group: ProductGroupEntity): ProductGroupEntity =
        with(group) {
            // Filters both top-level products and each subgroup's products, and a null subgroups
            // list stays null. A group whose products are all removed is still kept.
            copy(
                products = products.filter { !hasMissingFields(it) },
                subgroups = subgroups?.map {
                    it.copy(subgroupProducts = it.subgroupProducts.filter { product ->
                        !hasMissingFields(product)
                    })
                },
            )
        }

    /**
     * A product counts as incomplete unless both banner fields are non-empty, so title "A" with
     * text "" or null is dropped.
     */
    private fun hasMissingFields(entity: ProductEntity) = with(entity) {
        bannerTitle.isNullOrEmpty() || bannerText.isNullOrEmpty()
    }


    /**
     * Serves as the failure handler of the load coroutine. Only NetworkError gets its own screen,
     * and every other Error variant falls back to the general error.
     */
    private fun onLoadAllFailed(error: Error) {
        sendAction(
            when (error) {
                Error.NetworkError -> ProductsListAction.ShowNetworkError
                is Error.BusinessError,
                is Error.SsoError,
                is Error.UnknownError -> ProductsListAction.ShowGeneralError
            }
        )
    }

    private fun onProductsLoaded() {
        if (!showAnalyticsSent) {
            showAnalyticsSent = true
            analyticsSender.sendEvent(AnalyticsEvent("-_Заявка на продукт_Витрина_-_показ"))
        }
        sendAnalyticMetrics()
    }

    /**
     * Duration is now minus the load start; for example, a start at 1000 and a send at 1450
     * reports 450 ms.
     */
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.INFO,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventLabel = null,
                eventContent = EventContent.PRODUCTS,
                eventContext = null,
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                productName = "vitrina_produktov",
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
            )
        }
    }

    /**
     * Only a code equal to ProductCode.SBP's string form has a tag, so clicks on any other product
     * send no click metric here.
     */
    private fun sendProductClickedAnalyticMetrics(productCode: String) {
        val metricTag = when (productCode) {
            ProductCode.SBP.toString() -> "sbpdlyabisnesa"
            else -> null
        }
        if (metricTag != null) {
            launchWithIgnoreException {
                analyticsSender.sendEventMetrics(
                    eventCategory = EventCategory.APPLICATION,
                    eventAction = EventAction.CLICK,
                    eventActionElement = EventActionElement.BUTTON,
                    eventContent = EventContent.PRODUCTS,
                    eventContext = null,
                    actionGroup = EventActionGroup.INTERACTIONS,
                    productName = metricTag,
                    eventLabel = metricTag,
                    timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
                )
            }
        }
    }

    fun loadProducts() {
        metricsStartTimeMs = System.currentTimeMillis()
        // ShowLoader is sent first, so a retry from an error state returns to Loading before the
        // fetch.
        viewModelScope.launch(handlerException(this::onLoadAllFailed)) {
            sendAction(ProductsListAction.ShowLoader)
            val allProducts = when (productsType) {
                ProductsType.ALL_PRODUCTS -> productsInteractor.getProductGroups()
                ProductsType.CORP_CARD_PRODUCTS -> productsInteractor.getCorpCardProductsGroup()
            }.map(::filterByRequiredFields)
            // Checks the number of groups, not products, so groups emptied by filtering still
            // count as data and go to ShowData.
            if (allProducts.isEmpty()) {
                sendAction(ProductsListAction.ShowEmptyListError)
            } else {
                sendAction(ProductsListAction.ShowData(allProducts))
                onProductsLoaded()
            }
        }
    }

    /**
     * The string is used as the product code for the click event, the SBP metric and a
     * BANNER_CLICK reaction, and each is sent independently of the others.
     */
    fun onProductClicked(product: String) {
        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.getProductClickEvent(product)))
        sendProductClickedAnalyticMetrics(product)
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(
                ReactionIncomingEntity(
                    productCode = product,
                    isActive = true,
                ),
                reactionType = ReactionType.BANNER_CLICK
            )
        }
    }

    /**
     * Holds the current onboarding coroutine so that a repeated onViewCreated can cancel it before
     * starting another.
     */
    private var onboardingJob: Job? = null
    fun onViewCreated() {
        // Without this cancel, a recreated view would run a second onboarding flow alongside the
        // old one and could receive two ShowOnboarding events.
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            // The callback posts with postValue, which is allowed from any thread, so the helper
            // may call it off the main thread.
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.VITRINA) { info, list ->
                event.postValue(Event.ShowOnboarding(info, list))
            }
        }
    }

    /**
     * Reduces each action to a state. The empty-list title is read from resources at reduce time,
     * and each general error gets a new GeneralError instance.
     */
    override fun onUpdateState(viewAction: ProductsListAction): ProductsListState =
        when (viewAction) {
            is ProductsListAction.ShowData -> ProductsListState.Loaded(viewAction.data)
            ProductsListAction.ShowNetworkError ->
                ProductsListState.Error(ErrorScreenType.NetworkError)
            ProductsListAction.ShowGeneralError ->
                ProductsListState.Error(ErrorScreenType.GeneralError())
            ProductsListAction.ShowLoader -> ProductsListState.Loading
            ProductsListAction.ShowEmptyListError -> ProductsListState.EmptyListError(
                resourceProvider.getString(R.string.products_empty_list_error_title)
            )
        }

    /**
     * ShowNetworkError and ShowGeneralError both become the Error state and differ only in
     * ErrorScreenType, while every other action maps to its own state.
     */
    sealed interface ProductsListAction : BaseAction {
        object ShowLoader : ProductsListAction

        object ShowGeneralError : ProductsListAction

        object ShowNetworkError : ProductsListAction

        object ShowEmptyListError : ProductsListAction

        class ShowData(val data: List<ProductGroupEntity>) : ProductsListAction
    }

    /**
     * Loaded carries the filtered groups exactly as passed in ShowData.
     */
    sealed interface ProductsListState : BaseViewState {
        object Loading : ProductsListState

        class Loaded(val productGroups: List<ProductGroupEntity>) : ProductsListState

        class Error(val type: ErrorScreenType) : ProductsListState

        class EmptyListError(val title: String) : ProductsListState
    }

}
