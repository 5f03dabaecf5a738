/*
 * Shows an overdraft offer screen drawn with Compose, backed by a view model built from four
 * fragment arguments that getStartBundle writes under matching keys. The composable reads view
 * model state through LiveData and sends user actions back to the view model. Agreement clicks are
 * handled here, by opening a full-height bottom sheet with the conditions. One-shot view model
 * events are observed once the view exists and passed to the navigator, which is bound to this
 * fragment.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.credit.databinding.OverdraftOfferConditionsBinding
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

internal class OverdraftOfferFragment : Fragment() {
    /**
     * Created lazily on first access, so the arguments are read at that point. The three string
     * extras must be present or requireNotNull throws, while the reaction may be absent.
     */
    private val viewModel: OverdraftOfferViewModel by viewModel {
        parametersOf(
            getOfferIdExtra(),
            getProductNameExtra(),
            getProductIdExtra(),
            getIncomingReaction()
        )
    }

    private val navigator: OverdraftOfferNavigator by inject { parametersOf(this) }

    @SuppressLint("InflateParams")
    private fun onAgreementClicked() {
        // Inflated without a parent because the dialog attaches it; SuppressLint covers the null
        // root.
        val conditionsBinding = OverdraftOfferConditionsBinding.inflate(layoutInflater, null, false)

        val dialog = BottomSheetDialog(requireContext()).apply {
            setContentView(conditionsBinding.root)
        }
        dialog.show()

        // After show() the dialog has wrapped the content, so its parent is the sheet view that
        // carries BottomSheetBehavior. This must run after show().
        val bottomSheet = conditionsBinding.root.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        val bottomSheetContainer: FrameLayout? =
            dialog.findViewById(com.google.android.material.R.id.container)
        // Clearing the container background leaves only the content's own background visible.
        bottomSheetContainer?.background = null

        conditionsBinding.root.layoutParams?.apply {
            // Sets the content to the window decor view's height, so the expanded sheet fills the
            // screen.
            height = activity?.window?.decorView?.height!!
        }

        // With a peek height of 0 the collapsed state shows nothing, which is why the callback
        // treats collapse as closing.
        bottomSheetBehavior.peekHeight = 0

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (conditionsBinding.scroll.scaleY > 1) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // Dragging the sheet down to collapsed dismisses the dialog instead of leaving it
                // open with nothing visible.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })

        conditionsBinding.iconBack.setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            dialog.dismiss()
        }

        // Expansion is posted to the main thread with EXPAND_DELAY (50 ms), which gives the
        // freshly shown sheet time to lay out.
        Handler(Looper.getMainLooper()).postDelayed( {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }, EXPAND_DELAY)
    }

    /**
     * Turns view model events into navigation; SendRequest is the only case handled.
     */
    private fun onNewEvent(event: OverdraftOfferEvent) {
        when(event) {
            is OverdraftOfferEvent.SendRequest -> {
                navigator.navigateToInquirySave(event.request, event.incomingReaction)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar colour and the adjust-resize input mode are applied each time the view is
        // created.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // Ties the composition's lifetime to the view's lifecycle rather than the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Starts from the view model's current state, so the first frame does not
                        // wait for LiveData to emit.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        OverdraftOfferScreen(state, viewModel::onViewEvent, ::onAgreementClicked)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner) { event ->
            onNewEvent(event)
        }
    }

    private fun getOfferIdExtra(): String {
        return requireNotNull(arguments?.getString(EXTRA_OFFER_ID))
    }

    private fun getProductNameExtra(): String {
        return requireNotNull(arguments?.getString(EXTRA_PRODUCT_NAME))
    }

    private fun getProductIdExtra(): String {
        return requireNotNull(arguments?.getString(EXTRA_PRODUCT_ID))
    }

    /**
     * Returns null when the arguments or the extra are missing; BundleCompat reads the typed
     * parcelable in a way that works across API levels.
     */
    private fun getIncomingReaction(): ReactionIncomingEntity? {
        return arguments?.let {
            BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java)
        }
    }

    companion object {
        private const val EXPAND_DELAY = 50L

        private const val EXTRA_OFFER_ID = "extra.offer.id"
        private const val EXTRA_PRODUCT_NAME = "extra.product.name"
        private const val EXTRA_PRODUCT_ID = "extra.product.id"
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"

        /**
         * Builds this fragment's arguments. The reaction is stored only when non-null, and
         * getIncomingReaction then reads it back as null.
         */
        fun getStartBundle(
            offerId: String,
            productName: String,
            productId: String,
            incomingReaction: ReactionIncomingEntity?
        ) = Bundle().apply {
            putString(EXTRA_OFFER_ID, offerId)
            putString(EXTRA_PRODUCT_NAME, productName)
            putString(EXTRA_PRODUCT_ID, productId)
            incomingReaction?.let { putParcelable(EXTRA_INCOMING_REACTION, it) }
        }
    }
}
