/*
 * Shows a product request form drawn with Compose and fed entirely from the fragment's arguments
 * bundle. Koin builds the view model lazily from those arguments, including form UI data made by
 * ProductRequestLayoutBuilder from the product code, title, blocks and the stored user info. Form
 * events from the Compose tree go either to the view model or to the navigator. One-off view model
 * events come back through its event LiveData and become navigation or dialogs. The keys that
 * getStartBundle writes are the same keys the private getters read, so the two sides must stay in
 * step.
 */
package ru.calrerel.dbosme.products.presentation.request

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.R
import ru.calrerel.dbosme.products.api.domain.model.Block
import ru.calrerel.dbosme.products.api.domain.model.ProductCode.ProductCodeWithGeneratedUi
import ru.calrerel.dbosme.products.api.domain.model.ProductLink
import ru.calrerel.dbosme.products.databinding.ProductsPrivacySheetBinding
import ru.calrerel.dbosme.products.navigation.IProductsNavigator
import ru.calrerel.dbosme.products.presentation.request.ProductsRequestViewModel.Event
import ru.calrerel.dbosme.products.presentation.request.compose.ProductFormEvent
import ru.calrerel.dbosme.products.presentation.request.compose.Render
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class ProductRequestFragment : Fragment() {

    /**
     * This block runs only on the first access to viewModel, during composition, so the arguments
     * must already hold a code and a title. If either is missing, requireNotNull throws. The code
     * and title getters are each called twice, and every call reads the bundle again.
     */
    private val viewModel by viewModel<ProductsRequestViewModel> {
        val productFormUiData = get<ProductRequestLayoutBuilder>().getProductFormUiData(
            getProductCodeExtra(),
            getTitleExtra(),
            getBlocksExtra().orEmpty(),
            organizationStorage.userInfo
        )
        parametersOf(
            getProductCodeExtra(),
            getTitleExtra(),
            productFormUiData,
            getIncomingReaction(),
            productLinks
        )
    }

    /**
     * The navigator is resolved with this fragment as its Koin parameter.
     */
    private val navigator: IProductsNavigator by inject { parametersOf(this) }

    private val organizationStorage by inject<OrganizationStorage>()

    /**
     * This getter reads the bundle again on each access. It returns an empty list when there are
     * no arguments or no links key, and the same list reaches both the view model and Render.
     */
    private val productLinks: List<ProductLink>
        get() = arguments?.let {
            BundleCompat.getParcelableArrayList(it, EXTRA_PRODUCT_LINKS, ProductLink::class.java)
        }.orEmpty()

    /**
     * A missing type key gives emptyString() rather than null.
     */
    private val productType: String
        get() = arguments?.getString(EXTRA_PRODUCT_TYPE) ?: emptyString()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The status bar colour and the adjust-resize input mode are set again on every view
        // creation, before any content is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).also {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition lives exactly as long as the view.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // Passing viewModel.state as the initial value gives the first frame a
                        // state before the LiveData emits.
                        val viewState by viewModel.stateLiveData.observeAsState(viewModel.state)
                        // Duplicate handling is always enabled on this screen.
                        viewModel.productFormUiData.Render(
                            isSendEnabled = viewState.isSendEnable,
                            isLoading = viewState.isLoading,
                            isDuplicateEnabled = true,
                            links = productLinks,
                            productType = productType,
                            onEvent = ::onNewProductFormEvent
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // re-created view does not receive each event twice.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    private fun onNewEvent(event: Event) {
        when (event) {
            // The boolean picks the result screen: false for the error event and true for the
            // success event.
            Event.NavigateToErrorScreen -> navigator.navigateToResult(false)
            Event.NavigateToSuccessScreen -> navigator.navigateToResult(true)
            Event.ShowErrorDialog -> showDialog()
            is Event.NavigateToPdfScreen -> navigator.navigateToPdf(event.url, useExternalStorage = event.useExternalStorage)
            is Event.NavigateToWebScreen -> navigator.navigateToWeb(event.url)
            is Event.ShowDuplicateDialog -> showDuplicateDialog(event.productName)
        }.exhaustive
    }

    private fun onNewProductFormEvent(event: ProductFormEvent) {
        when (event) {
            is ProductFormEvent.OnSendClicked -> viewModel.onSendClicked(event.form)
            // Opens the percent conditions PDF, using a URL from the view model and a localized
            // title.
            ProductFormEvent.OnPercentConditionsInfoClick -> navigator.navigateToPdf(
                viewModel.getPercentConditionsPdfUrl(),
                resources.getString(R.string.products_percent_info)
            )

            // Sends back to the activity's dispatcher, so any callbacks registered there handle it
            // as a normal back press.
            ProductFormEvent.OnBackPressed -> requireActivity().onBackPressedDispatcher.onBackPressed()
            ProductFormEvent.OnShowPolicyClick -> showPolicySheet()
            is ProductFormEvent.OnLinkLabelClicked -> viewModel.onLinkLabelClicked(event.url)
        }.exhaustive
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: feedback opens the feedback screen
     * and then closes the dialog, while close only closes it.
     */
    private fun showDialog() {
        AlertDialog.Builder(requireContext(), FrameworkR.style.AlertDialog)
            .setTitle(FrameworkR.string.framework_products_error_dialog_title)
            .setMessage(FrameworkR.string.framework_products_error_dialog_description)
            .setPositiveButton(FrameworkR.string.framework_products_error_dialog_action_feedback) { dialog, _ ->
                navigator.navigateToFeedback()
                dialog.cancel()
            }
            .setNegativeButton(FrameworkR.string.framework_products_error_dialog_action_close) { dialog, _ ->
                dialog.cancel()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * The product name is inserted into the message text. Send asks the view model to resend, and
     * skip only closes the dialog.
     */
    private fun showDuplicateDialog(productName: String) {
        AlertDialog.Builder(requireContext(), FrameworkR.style.AlertDialog)
            .setTitle(R.string.products_duplicate_dialog_title)
            .setMessage(getString(R.string.products_duplicate_dialog_message, productName))
            .setPositiveButton(FrameworkR.string.framework_action_send) { dialog, _ ->
                viewModel.onResendClicked()
                dialog.cancel()
            }
            .setNegativeButton(FrameworkR.string.framework_dialog_skip_negative_button_text) { dialog, _ ->
                dialog.cancel()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Builds a borderless bottom sheet as tall as the window that opens fully expanded and is
     * dismissed when it collapses.
     */
    private fun showPolicySheet() {
        val binding = ProductsPrivacySheetBinding.inflate(layoutInflater, null, false)

        val bottomSheetDialog = BottomSheetDialog(requireContext()).apply {
            setContentView(binding.root)
            show()
        }
        // The behavior is attached to the sheet container, which is the parent of the inflated
        // root. That parent exists only after setContentView and show.
        val behavior = BottomSheetBehavior.from(binding.root.parent as View)
        // Clears the container background so only the inflated layout's own background is visible.
        bottomSheetDialog.findViewById<FrameLayout>(ru.calrerel.dbosme.products.R.id.design_bottom_sheet)?.background = null

        // Throws NullPointerException if the fragment has no activity, window or decor view at
        // this point.
        binding.root.layoutParams?.height = activity?.window?.decorView?.height ?: throw NullPointerException()

        // With a peek height of 0, the collapsed state hides the sheet completely, which is why
        // collapsing leads to dismissal below.
        behavior.peekHeight = 0
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // While the scroll view is scaled above 1 vertically, any state change forces the
                // sheet back to expanded.
                if (binding.scroll.scaleY > 1f) {
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetDialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Expansion is requested 50 ms later on the main thread instead of straight after show().
        Handler(Looper.getMainLooper()).postDelayed({
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }, 50)

        // Collapses the sheet and also dismisses it directly, without waiting for the callback.
        binding.close.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            bottomSheetDialog.dismiss()
        }

        binding.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            // The shadow is shown only while the content is scrolled away from the top
            if (scrollY == 0 && binding.shadow.visibility == View.VISIBLE) {
                // The visibility checks make each fade run once per change. Scrolling from 0 to 40
                // and then to 80 starts one fade-in, at 40, and returning to 0 starts one
                // fade-out.
                binding.shadow.visibility = View.GONE
                binding.shadow.startAnimation(AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_out))
            }
            if (scrollY > 0 && binding.shadow.visibility == View.GONE) {
                binding.shadow.visibility = View.VISIBLE
                binding.shadow.startAnimation(AnimationUtils.loadAnimation(requireContext(), android.R.anim.fade_in))
            }
        })
    }

    /**
     * Throws IllegalArgumentException when there are no arguments or no product code in them.
     */
    private fun getProductCodeExtra() = requireNotNull(
        arguments?.let {
            BundleCompat.getParcelable(
                it,
                EXTRA_PRODUCT_CODE,
                ProductCodeWithGeneratedUi::class.java
            )
        }
    )

    /**
     * The title is required in the same way as the code.
     */
    private fun getTitleExtra() = requireNotNull(arguments?.getString(EXTRA_PRODUCT_TITLE))

    /**
     * Returns null when no blocks were passed, and the view model factory turns that into an empty
     * list.
     */
    private fun getBlocksExtra() = arguments?.let {
        BundleCompat.getParcelableArrayList(it, EXTRA_PRODUCT_BLOCKS, Block::class.java)
    }
    /**
     * Returns null when the start bundle had no incoming reaction.
     */
    private fun getIncomingReaction() = arguments?.let {
        BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java)
    }

    companion object {

        /**
         * Each key is written only by getStartBundle and read by the getters above.
         */
        private const val EXTRA_PRODUCT_CODE = "extra.product.code"
        private const val EXTRA_PRODUCT_TITLE = "extra.product.title"
        private const val EXTRA_PRODUCT_BLOCKS = "extra.product.blocks"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"
        private const val EXTRA_PRODUCT_LINKS = "extra.product.links"
        private const val EXTRA_PRODUCT_TYPE = "extra.product.type"

        /**
         * Only the code and the title are always written. A null optional is left out entirely, so
         * the readers fall back to null, an empty list or emptyString(). The lists are copied into
         * ArrayList, because putParcelableArrayList requires that type.
         */
        fun getStartBundle(
            code: ProductCodeWithGeneratedUi,
            title: String,
            blocks: List<Block>?,
            incomingReaction: ReactionIncomingEntity? = null,
            redirectFromScreen: String? = null,
            links: List<ProductLink>? = null,
            pathType: String? = null
        ) = Bundle().apply {
            putParcelable(EXTRA_PRODUCT_CODE, code)
            putString(EXTRA_PRODUCT_TITLE, title)
            if (blocks != null) putParcelableArrayList(EXTRA_PRODUCT_BLOCKS, ArrayList(blocks))
            if (incomingReaction != null) {
                putParcelable(EXTRA_INCOMING_REACTION, incomingReaction)
            }
            if (redirectFromScreen != null) {
                // The redirect value goes under a literal key that nothing in this class reads.
                putString("deeplink.redirect.from.screen", redirectFromScreen)
            }
            if (links != null) putParcelableArrayList(EXTRA_PRODUCT_LINKS, ArrayList(links))
            // pathType is stored under the product type key, where the productType getter finds
            // it.
            if (pathType != null) putString(EXTRA_PRODUCT_TYPE, pathType)
        }
    }
}
