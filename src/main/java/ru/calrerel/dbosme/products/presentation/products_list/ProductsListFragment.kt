/*
 * Shows the products list as a Compose screen inside a fragment and turns a tapped product into a
 * navigation call. The view model holds the list state and emits one-off events such as
 * onboarding. The injected navigator carries out the navigation. Launch values (account number,
 * SBP flag, list type) travel in the fragment arguments built by getStartBundle and are read back
 * by the extension properties in the companion.
 */
package ru.calrerel.dbosme.products.presentation.products_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.products.api.data.model.ProductPathType
import ru.calrerel.dbosme.products.api.domain.model.ProductCode
import ru.calrerel.dbosme.products.api.domain.model.ProductEntity
import ru.calrerel.dbosme.products.api.domain.model.UrlId
import ru.calrerel.dbosme.products.navigation.IProductsListNavigator
import ru.calrerel.dbosme.products.presentation.model.OfferInfoInitData
import ru.calrerel.dbosme.products.presentation.onboarding.OnboardingFragment
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class ProductsListFragment : Fragment() {

    /**
     * Created lazily, so productsType is read from the arguments on first access; the arguments
     * must be set before the view model is used.
     */
    private val viewModel: ProductsListViewModel by viewModel { parametersOf(productsType) }

    private val featureFlagManager: IFeatureToggleManager by inject()

    /**
     * The navigator is given this fragment as a Koin parameter.
     */
    private val navigator: IProductsListNavigator by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Runs on every view creation, before the Compose content is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        return ComposeView(requireContext()).apply {

            // Disposes the composition when the view tree's lifecycle owner is destroyed, which
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    Surface (color = MaterialTheme.colors.colorNeutral800){
                        // observeAsState uses viewModel.state as the initial value, so the screen
                        // has content before the LiveData first emits.
                        ProductsListScreen(state = viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            onRetryClicked = viewModel::loadProducts,
                            onProductClicked = { item ->
                                viewModel.onProductClicked(item.productCode.toString())
                                onProductClicked(item)
                            },
                            onCloseClick = {navigator.navigateUp(this@ProductsListFragment)})
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed with the view, and a recreated
        // view registers a fresh one. The observer is registered before viewModel.onViewCreated is
        // called.
        viewModel.event.observe(viewLifecycleOwner){onNewEvent(it)}
        viewModel.onViewCreated()
    }

    private fun onNewEvent(event: ProductsListViewModel.Event) {
        when (event) {
            is ProductsListViewModel.Event.ShowOnboarding -> OnboardingFragment(event.data, event.list).show(childFragmentManager, null)
        }
    }

    /**
     * The view model has already been told about the tap before this runs. Both the INFO route and
     * every code branch build the same active ReactionIncomingEntity from the product code's
     * string form.
     */
    private fun onProductClicked(product: ProductEntity) {
        val productCode = product.productCode
        val reactionEntity = ReactionIncomingEntity(
            isActive = true,
            productCode = productCode.toString()
        )

        // Local helper shared by the Ved, SBP and generated-UI branches. It casts productCode to
        // ProductCodeWithGeneratedUi and passes an empty list when blocks is null.
        fun navigateToProductRequest() {
            navigator.navigateToProductsRequestFragment(
                productCode = productCode as ProductCode.ProductCodeWithGeneratedUi,
                title = product.productName,
                blocks = product.blocks.orEmpty(),
                reaction = reactionEntity,
                links = product.links,
                productOsb = product.pathType?.value
            )
        }

        // pathType INFO is checked before the product code is looked at. Such a product opens the
        // offer info screen whatever its code is.
        if (product.pathType == ProductPathType.INFO) {
            val initData = OfferInfoInitData(
                productId = product.productId,
                productName = product.productName,
                incomingReaction = reactionEntity,
            )
            navigator.navigateToOfferInfo(initData)
        } else {
            // The when is used as an expression because exhaustive is called on its result. So the
            // compiler requires every ProductCode case to be handled here.
            when (productCode) {
                ProductCode.Ved -> {
                    if (featureFlagManager.isFeatureEnabled("android_ved_product_v2")) {
                        navigator.navigateToVedRequest(reactionEntity)
                    } else {
                        navigateToProductRequest()
                    }
                }
                ProductCode.PercentToBalance -> {
                    navigator.navigateToBalancePercent(reactionEntity)
                }
                // Checked in order, and the first match wins. With the QR-and-transfer toggle off
                // and isSbpServiceActive true, the tap opens the SBP QR screen, and the
                // registration toggle is not consulted.
                ProductCode.SBP -> {
                    if (featureFlagManager.isFeatureEnabled("android_services_qr_and_transfer_b2b")) {
                        navigator.navigateToSbpQrAndTransfer()
                    } else if (isSbpServiceActive) {
                        navigator.navigateToSbpQr()
                    } else if (featureFlagManager.isFeatureEnabled("android_services_sbp_registration")) {
                        navigator.navigateToSbpRegistration()
                    } else {
                        navigateToProductRequest()
                    }
                }
                is ProductCode.ProductCodeWithGeneratedUi -> {
                    navigateToProductRequest()
                }
                ProductCode.Deposit -> {
                    navigator.navigateToDepositCreate(reactionEntity)
                }
                ProductCode.CreditPro -> {
                    // The account number from the arguments is passed as productCode.
                    navigator.navigateToCreditRequest(
                        productCode = accountNumber,
                        reaction = reactionEntity
                    )
                }
                ProductCode.VirtualCard -> {
                    navigator.navigateToVirtualCardLanding(reactionEntity)
                }
                ProductCode.TaxBox -> {
                    navigator.navigateToTaxBox(reactionEntity)
                }
                is ProductCode.WebProduct -> {
                    // A missing url becomes an empty string.
                    navigator.navigateToExternalProductLink(
                        product.url.orEmpty(),
                        accountNumber
                    )
                }
                ProductCode.AccountsCreate -> {
                    // Each link is the first one whose id matches. It is null when links is null
                    // or nothing matches.
                    val productPdLink =
                        product.links?.find { it.id == UrlId.PD.value }?.url
                    val productTariffsLink =
                        product.links?.find { it.id == UrlId.TARIFFS.value }?.url
                    navigator.navigateToAccountsCreate(
                        reaction = reactionEntity,
                        rulesUrl = productPdLink,
                        tariffsUrl = productTariffsLink
                    )
                }
            }.exhaustive
        }
    }

    companion object {
        private const val KEY_ACCOUNT_NUMBER = "key.account.number"
        private const val KEY_SBP_SERVICE_ACTIVE = "key.sbp.service.active"
        private const val KEY_PRODUCTS_TYPE = "key.products.type"

        fun getStartBundle(
            accountNumber: String,
            isSbpServiceActive: Boolean = false,
            productsType: ProductsListViewModel.ProductsType =
                ProductsListViewModel.ProductsType.ALL_PRODUCTS,
            redirectFromScreen: String? = null
        ) = Bundle().apply {
            putString(KEY_ACCOUNT_NUMBER, accountNumber)
            putBoolean(KEY_SBP_SERVICE_ACTIVE, isSbpServiceActive)
            putSerializable(KEY_PRODUCTS_TYPE, productsType)
            // The redirect key is written only when a value is given.
            redirectFromScreen?.let {
                putString("deeplink.redirect.from.screen", redirectFromScreen)
            }
        }

        val ProductsListFragment.isSbpServiceActive: Boolean
            get() = requireNotNull(arguments?.getBoolean(KEY_SBP_SERVICE_ACTIVE))
        val ProductsListFragment.accountNumber: String
            get() = requireNotNull(arguments?.getString(KEY_ACCOUNT_NUMBER))
        val ProductsListFragment.productsType: ProductsListViewModel.ProductsType
            get() = arguments?.let {
                BundleCompat.getParcelable(it, KEY_PRODUCTS_TYPE, ProductsListViewModel.ProductsType::class.java)
            } ?: ProductsListViewModel.ProductsType.ALL_PRODUCTS
    }
}
