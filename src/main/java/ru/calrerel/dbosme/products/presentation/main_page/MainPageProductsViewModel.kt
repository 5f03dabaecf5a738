/*
 * Supplies the main page with showcase banners: a new update id clears what is shown, then
 * personal offers are tried first and products are the fallback. Offers, either passed in or
 * fetched, are mapped to banner entities, their images are loaded concurrently, the banners are
 * sorted by priority and sent as ShowBanners. When no offer banners result, products are loaded
 * the same way, and a failed product load only shows the button. Each load first cancels the
 * running children of viewModelScope, so only the latest chain changes state.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.GlideLoader
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.api.data.model.PersonalOffer
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.domain.model.LoadedProductEntity
import ru.calrerel.dbosme.products.api.domain.model.OfferBannerEntity
import ru.calrerel.dbosme.products.api.domain.model.OffersMapper
import ru.calrerel.dbosme.products.api.domain.model.ShowcaseBannerEntity

class MainPageProductsViewModel(
    private val productsInteractor: IProductsInteractor,
    private val offersInteractor: IPersonalOffersInteractor,
    private val offersMapper: OffersMapper,
    private val glideLoader: GlideLoader,
    private val toggleManager: IFeatureToggleManager
) : BaseStateViewModel<MainPageProductsViewModel.ViewState, MainPageProductsViewModel.Action>(ViewState()) {

    /**
     * Read on every state reduction, so the toggle value at the time of each action decides
     * whether the button is shown.
     */
    private val isNewProductTabs: Boolean
        get() = toggleManager.isFeatureEnabled("android_product_tabs")

    // Loads all images concurrently; results are collected in completion order.
    private suspend fun <T, R> loadImages(
        elements: List<T>,
        getUrl: (T) -> String?,
        createElement: (T, Bitmap?) -> R
    ): List<R> {
        // Elements are appended as their loads finish, not in input order, which is why both
        // callers sort the result.
        val result = mutableListOf<R>()
        val loadJobs = mutableListOf<Job>()
        // Inside supervisorScope, one failed image load does not cancel the loads of the other
        // elements.
        supervisorScope {
            elements.forEach { element ->
                loadJobs += launch {
                    val url = getUrl(element)
                    // A null URL skips loading, and the element is still created with a null
                    // bitmap.
                    val bitmap = url?.let { glideLoader.loadImage(it) }
                    result += createElement(element, bitmap)
                }
            }
            loadJobs.joinAll()
        }
        return result
    }

    private fun loadOffers(initialOffers: List<PersonalOffer>) {
        // Cancels any running offers or products load, so a stale result cannot overwrite banners
        // for the new update id.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException { loadProducts() }) {
            // An empty initial list means the offers are fetched from the interactor instead.
            val offers = initialOffers.ifEmpty {
                offersInteractor.getOffersAndOnboardList().offers
            }
            val offerBanners = loadImages(
                elements = mapListElements(offers),
                getUrl = { it.imageUrl },
                createElement = { entity, bitmap -> entity.copy(bitmap = bitmap) }
            )
            // Sorting ascending by priority means banners with priorities 3 and 1 are shown as 1,
            // then 3.
            offerBanners.sortedBy { it.priority }.let { banners ->
                if (banners.isNotEmpty()) {
                    sendAction(Action.ShowBanners(banners))
                } else {
                    // With no offer banners, the products become the content instead.
                    loadProducts()
                }
            }
        }
    }

    private fun loadProducts() {
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException { onLoadFailed() }) {
            val banners = loadImages(
                elements = productsInteractor.getMainPageProducts(),
                getUrl = { it.getBannerUrl() },
                createElement = { entity, bitmap -> LoadedProductEntity(entity, bitmap) }
            )
            sendAction(Action.ShowBanners(banners.sortedBy { it.product.priority }))
        }
    }

    private fun mapListElements(elements: List<PersonalOffer>): List<OfferBannerEntity> {
        return offersMapper.mapListElements(elements)
    }

    private fun onLoadFailed() {
        sendAction(Action.ShowButton)
    }

    fun onUpdateIdChanged(initialOffers: List<PersonalOffer>, newId: Long?) {
        // A null id, or an id equal to the current one, is ignored, so repeated calls with the
        // same id do not reload.
        if (newId != null && newId != state.updateId) {
            sendAction(Action.UpdateIdAndHideProducts(newId))
            loadOffers(initialOffers)
        }
    }

    /**
     * When the product-tabs toggle is on, showButton is always false, whether banners arrived or
     * loading failed.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.ShowBanners -> state.copy(
                bannersList = viewAction.banners,
                showButton = !isNewProductTabs
            )
            Action.ShowButton -> state.copy(
                showButton = !isNewProductTabs
            )
            is Action.UpdateIdAndHideProducts -> state.copy(
                updateId = viewAction.newId,
                bannersList = emptyList(),
                showButton = false
            )
        }.exhaustive
    }

    sealed class Action : BaseAction {
        class ShowBanners(val banners: List<ShowcaseBannerEntity>) : Action()

        class UpdateIdAndHideProducts(val newId: Long) : Action()

        object ShowButton : Action()
    }

    data class ViewState(
        val bannersList: List<ShowcaseBannerEntity> = emptyList(),
        val showButton: Boolean = false,
        val updateId: Long? = null
    ) : BaseViewState {
        /**
         * The layout is shown while there are banners or the button is visible, and an update id
         * change hides both.
         */
        val showLayout = bannersList.isNotEmpty() || showButton
    }
}
