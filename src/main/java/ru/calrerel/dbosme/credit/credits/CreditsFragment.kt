/*
 * Shows the credits screen for a list of credit elements and a selected index, both read from the
 * fragment's arguments. They go to a view model built by Koin, and its state LiveData drives the
 * Compose screen. User actions go to onViewEvent. One-off events come back on the event LiveData
 * and become back presses or navigator calls. The arguments must come from getStartBundle.
 */
package ru.calrerel.dbosme.credit.credits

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
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator

class CreditsFragment : Fragment() {

    /**
     * Both arguments are read only when this lazy view model is first created, so missing
     * arguments throw IllegalArgumentException at that point.
     */
    internal val viewModel: CreditsViewModel by viewModel {
        parametersOf(
            elements,
            initialPosition
        )
    }

    /**
     * The fragment itself is the Koin parameter, so each navigator is bound to this fragment
     * instance.
     */
    private val navigator: CreditsNavigator by inject {
        parametersOf(
            this
        )
    }
    private val onboardingNavigator: IOnboardingNavigator by inject { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        StatusBarIconColorManager.useLightStatusBarIcons(this)
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, because the fragment's
            // view can be destroyed and recreated while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        CreditsScreen(
                            state = viewModel.stateLiveData.observeAsState(initial = viewModel.state)
                                .value,
                            onViewEvent = viewModel::onViewEvent
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so navigation events stop arriving once the view is
        // destroyed.
        viewModel.event.observe(viewLifecycleOwner) { onNewEvent(it) }

        viewModel.onViewCreated()
    }

    private fun onNewEvent(event: Credits.Event) {
        // Each Credits.Event subtype maps to one navigation call. Back goes through the activity's
        // dispatcher so registered back callbacks still run.
        when (event) {
            is Credits.Event.NavigateBack -> requireActivity().onBackPressedDispatcher.onBackPressed()
            is Credits.Event.NavigateToDetails -> navigator.navigateToDetails(event.contractId)
            is Credits.Event.NavigateToTranche -> navigator.navigateToTranche(event.contractId)
            is Credits.Event.NavigateToLimits -> navigator.navigateToLimits(
                event.contractId,
                event.currencyCode
            )
            is Credits.Event.ShowOnboarding -> onboardingNavigator.navigateToOnboarding(
                event.data,
                event.list
            )
        }.exhaustive
    }

    companion object {
        private const val EXTRA_ELEMENTS = "credits.fragment.extra.elements"
        private const val EXTRA_POSITION = "credits.fragment.extra.position"

        private val CreditsFragment.elements: List<CreditListElement>
            get() = requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelableArrayList(it, EXTRA_ELEMENTS, CreditListElement::class.java)
                }?.toList()
            )

        /**
         * Only null arguments fail here. If arguments exist without the key, getInt gives 0.
         */
        private val CreditsFragment.initialPosition: Int
            get() = requireNotNull(arguments?.getInt(EXTRA_POSITION))

        /**
         * For example, three elements with index 1 are stored as an ArrayList plus the Int 1. The
         * two extension properties above read them back.
         */
        fun getStartBundle(elements: List<CreditListElement>, selectedElementIndex: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(EXTRA_POSITION, selectedElementIndex)
            bundle.putParcelableArrayList(EXTRA_ELEMENTS, arrayListOf(*elements.toTypedArray()))
            return bundle
        }
    }
}
