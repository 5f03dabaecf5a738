/*
 * Shows a contract PDF for a credit inquiry and lets the user sign it or cancel the inquiry. The
 * fragment reads the arguments built by getStartBundle and hands them to a Koin-created view
 * model. It observes the view model's state LiveData to switch between the PDF viewer, the loader
 * and Compose error and footer layouts, and its event LiveData to navigate or show dialogs. The
 * sign and cancel footer stays hidden until the document is scrolled to its end or has at most one
 * page. It then slides up, and the PDF view is constrained to sit above it. Binding is assigned in
 * onCreateView, so every other method here depends on that call having run first.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.contract

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.databinding.FragmentInquiryContractSignBinding
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class InquiryContractSignFragment : Fragment() {

    /**
     * The block runs lazily on first access to viewModel, so the arguments must be set by then.
     * The three string extras throw if they are absent, while the incoming reaction may be null.
     */
    private val viewModel: InquiryContractSignViewModel by viewModel {
        parametersOf(
            getInquiryIdExtra(this),
            getProductExtra(this),
            getHashExtra(this),
            getIncomingReaction(this),
        )
    }

    /**
     * The navigator receives this fragment as its Koin parameter.
     */
    private val navigator: InquiryContractSignNavigator by inject { parametersOf(this) }

    /**
     * Assigned in onCreateView; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentInquiryContractSignBinding

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Both observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed and are re-added when it is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            onNewState(it)
        }
        viewModel.event.observe(viewLifecycleOwner) {
            onNewEvent(it)
        }
    }

    private fun initViews() {
        // This composition observes the state itself, seeded with viewModel.state, and draws
        // content only for LoadError. Whether the container is shown at all is decided separately
        // in onNewState.
        binding.errorLayout.setContent {
            val state by viewModel.stateLiveData.observeAsState(viewModel.state)
            if (state is InquiryContractSignViewState.LoadError) {
                ErrorScreenCell(
                    type = (state as InquiryContractSignViewState.LoadError).error,
                    onRetryClick = {
                        viewModel.onViewEvent(InquiryContractSignViewEvent.OnRetryLoadClicked)
                    }
                )
            }
        }

        binding.footerButtonsLayout.setContent {
            val state by viewModel.stateLiveData.observeAsState(viewModel.state)
            // For any other state the composition stays empty, so the buttons exist only while a
            // signature is pending.
            if (state !is InquiryContractSignViewState.SignPending) return@setContent

            val signPendingState = state as InquiryContractSignViewState.SignPending

            // While a sign request is loading, the sign button shows progress and the cancel
            // button below is disabled. This means the inquiry cannot be cancelled mid-signing.
            val buttonState = when (signPendingState.footerState) {
                FooterState.AwaitingSign -> {
                    ButtonCell3.ButtonState.NORMAL
                }
                FooterState.LoadingSign -> ButtonCell3.ButtonState.IN_PROGRESS
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ButtonCell3(
                    R.string.credits_inquiry_sign_button_label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    state = buttonState,
                    onClick = {
                        viewModel.onSignContractClickAnalytics()
                        viewModel.onViewEvent(InquiryContractSignViewEvent.OnSignClicked)
                    }
                )
                ButtonCell3(
                    R.string.credits_inquiry_cancel_button_label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    state = when (signPendingState.footerState) {
                        // Same footer state as above, but LoadingSign maps to DISABLED rather than
                        // IN_PROGRESS.
                        FooterState.AwaitingSign -> ButtonCell3.ButtonState.NORMAL
                        FooterState.LoadingSign -> ButtonCell3.ButtonState.DISABLED
                    },
                    type = ButtonCell3.ButtonType.GHOST_LIGHT,
                    onClick = {
                        viewModel.onCancelContractClickAnalytics()
                        viewModel.onViewEvent(InquiryContractSignViewEvent.OnCancelInquiryClicked)
                    }
                )
                Text(
                    text = stringResource(R.string.credits_inquiry_sign_footer_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = MaterialTheme.colors.colorNeutral100,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }

        }
    }

    /**
     * Toggles which of the four views is visible. The footer is hidden in the Loading and
     * LoadError states, which makes isGone true before a document is shown.
     */
    private fun onNewState(state: InquiryContractSignViewState) {
        when (state) {
            is InquiryContractSignViewState.LoadError -> {
                binding.pdfView.isVisible = false
                binding.footerButtonsLayout.isVisible = false
                binding.loader.isVisible = false
                binding.errorLayout.isVisible = true
            }

            InquiryContractSignViewState.Loading -> {
                binding.pdfView.isVisible = false
                binding.footerButtonsLayout.isVisible = false
                binding.loader.isVisible = true
                binding.errorLayout.isVisible = false
            }

            is InquiryContractSignViewState.SignPending -> {
                // The footer's visibility is left untouched here; showFooterButtonsWithAnimation
                // reveals it once the end of the document is reached.
                binding.pdfView.isVisible = true
                binding.loader.isVisible = false
                binding.errorLayout.isVisible = false

                // Loads the file only once. A later SignPending, for example when the footer state
                // changes to LoadingSign after a sign tap, finds pageCount above zero and does not
                // reload or reset the scroll.
                if (binding.pdfView.pageCount == 0) {
                    binding.pdfView.apply {
                        fromFile(state.contract)
                            .onPageScroll { _, positionOffset ->
                                if (positionOffset == DOCUMENT_END_OFFSET && binding.footerButtonsLayout.isGone) {
                                    showFooterButtonsWithAnimation()
                                }
                            }
                            .onLoad { pageCount ->
                                // A document of at most one page cannot be scrolled to its end
                                if (pageCount <= 1 && binding.footerButtonsLayout.isGone) {
                                    showFooterButtonsWithAnimation()
                                }
                            }
                            .load()
                    }
                }
            }
        }
    }

    /**
     * Each event is handled once it is delivered by the view model's event LiveData.
     */
    private fun onNewEvent(event: InquiryContractSignEvent) {
        when (event) {
            is InquiryContractSignEvent.NavigateToInquiryCancel -> navigator.navigateToInquiryCancel(
                inquiryId = event.inquiryId,
                product = event.product
            )
            InquiryContractSignEvent.ShowGeneralErrorDialog -> {
                DialogUtils.showDialog(
                    requireContext(),
                    message = requireContext().getString(R.string.credits_inquiry_sign_general_error),
                    positiveBtn = requireContext().getString(ru.calrerel.dbosme.framework.R.string.framework_action_retry) to {
                        viewModel.onViewEvent(InquiryContractSignViewEvent.OnRetrySignClicked)
                    },
                    negativeBtn = requireContext().getString(ru.calrerel.dbosme.framework.R.string.framework_close) to null
                )
            }
            is InquiryContractSignEvent.NavigateToSmsSign -> {
                navigator.navigateToSmsSign(event.signData)
            }
            // Network failures use the shared network dialog instead of the inquiry-specific
            // message.
            InquiryContractSignEvent.ShowNetworkErrorDialog -> {
                DialogUtils.showNetworkDialog(requireContext())
            }
        }
    }

    /**
     * Called from onCreateView right after inflation, because it needs binding.toolbar.
     * setHasOptionsMenu makes the home arrow reach onOptionsItemSelected.
     */
    private fun setupToolbar() {
        this.setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).let {
            it.setSupportActionBar(binding.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.title = it.getString(R.string.credits_inquiry_sign_toolbar_title)
        }
    }

    private fun showFooterButtonsWithAnimation() {
        // Invisible rather than gone, so the footer takes part in layout and gets a measured
        // height without being drawn.
        binding.footerButtonsLayout.isInvisible = true

        // Posting defers the height read until after the pending layout pass, so the height is not
        // taken from the footer while it is still unmeasured.
        Handler(Looper.getMainLooper()).post {
            val footerHeight = binding.footerButtonsLayout.height.toFloat()

            // The value runs from footerHeight to 0. For a 200-pixel footer, the footer starts
            // shifted 200 down, at its laid-out position, and the PDF starts at 0. They end with
            // the footer at 0 and the PDF at -200, so the PDF rises in step with the footer.
            ValueAnimator.ofFloat(footerHeight, 0F).apply {
                this.duration = FOOTER_ANIMATION_LENGTH
                this.interpolator = DecelerateInterpolator()
                this.doOnStart {
                    binding.footerButtonsLayout.isInvisible = false
                }
                addUpdateListener { valueAnimator ->
                    val newTopMargin = valueAnimator.animatedValue as Float

                    binding.footerButtonsLayout.translationY = newTopMargin
                    binding.pdfView.translationY = newTopMargin - footerHeight
                }
                doOnEnd {
                    // The translation is undone because the constraint below now places the PDF's
                    // bottom at the footer's top. The PDF shrinks instead of staying shifted.
                    binding.pdfView.translationY = 0F

                    ConstraintSet().run {
                        clone(binding.root)
                        connect(
                            binding.pdfView.id,
                            ConstraintSet.BOTTOM,
                            binding.footerButtonsLayout.id,
                            ConstraintSet.TOP
                        )
                        applyTo(binding.root)
                    }

                    // Runs after the new constraints have been laid out, re-snapping the page and
                    // scrolling back to the end so the last part of the document stays in view.
                    Handler(Looper.getMainLooper()).post {
                        binding.pdfView.apply {
                            performPageSnap()
                            setPositionOffset(DOCUMENT_END_OFFSET)
                        }
                    }
                }
                start()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The alternative status bar colour is applied each time the view is created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        binding = FragmentInquiryContractSignBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow behaves exactly like the system back action.
            requireActivity().onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }



    companion object {

        /**
         * Footer slide duration in milliseconds.
         */
        private const val FOOTER_ANIMATION_LENGTH = 300L
        /**
         * Position offset that onPageScroll reports at the end of the document, also used to
         * scroll back there after relayout.
         */
        private const val DOCUMENT_END_OFFSET = 1F

        /**
         * Argument keys are shared between getStartBundle and the private getters below.
         */
        private const val INQUIRY_ID_EXTRA = "inquiry.id.extra"
        private const val HASH_EXTRA = "hash.extra"
        private const val PRODUCT_EXTRA = "product.extra"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * Builds the arguments this fragment expects. The reaction is stored only when it is
         * non-null, so getIncomingReaction then returns null.
         */
        fun getStartBundle(
            inquiryId: String,
            product: String,
            hash: String,
            incomingReaction: ReactionIncomingEntity?
        ): Bundle {
            return bundleOf(
                INQUIRY_ID_EXTRA to inquiryId,
                PRODUCT_EXTRA to product,
                HASH_EXTRA to hash,
            ).also { bundle ->
                incomingReaction?.let {
                    bundle.putParcelable(EXTRA_INCOMING_REACTION, it)
                }
            }
        }

        /**
         * Throws IllegalArgumentException if the fragment has no arguments or the key is missing.
         */
        private fun getInquiryIdExtra(fragment: InquiryContractSignFragment) =
            requireNotNull(fragment.arguments?.getString(INQUIRY_ID_EXTRA))

        private fun getHashExtra(fragment: InquiryContractSignFragment) =
            requireNotNull(fragment.arguments?.getString(HASH_EXTRA))

        private fun getProductExtra(fragment: InquiryContractSignFragment) =
            requireNotNull(fragment.arguments?.getString(PRODUCT_EXTRA))

        /**
         * BundleCompat reads the typed parcelable consistently across API levels. The result is
         * null when there are no arguments or no stored reaction.
         */
        private fun getIncomingReaction(fragment: InquiryContractSignFragment) =
            fragment.arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    EXTRA_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }
    }
}
