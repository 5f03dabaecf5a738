/*
 * Hosts the B2B registration screen in Compose. The view model is built from a start status read
 * from the fragment arguments. Its state LiveData drives SbpB2BRegistrationScreen, and its one-off
 * events either show an info toast or call the navigator. The fragment must be created with
 * getStartBundle, because the status lookup throws when that argument is absent. The status bar
 * color and adjust-pan input mode are applied each time the view is created.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.ISbpB2BRegistrationNavigator
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.SbpB2BRegistrationStartStatus

class SbpB2BRegistrationFragment : Fragment() {

    private val navigator: ISbpB2BRegistrationNavigator by inject { parametersOf(this) }

    /**
     * Created lazily, so the arguments are read only on first access, and a missing status then
     * surfaces as IllegalArgumentException.
     */
    private val viewModel by viewModel<SbpB2BRegistrationViewModel> {
        parametersOf(getRegStatus(this@SbpB2BRegistrationFragment))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle ends; a recreated view builds
            // a fresh ComposeView and composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // The view model's current state seeds the first frame, so the screen has
                        // content before LiveData emits.
                        val state by viewModel.stateLiveData
                            .observeAsState(initial = viewModel.state)
                        SbpB2BRegistrationScreen(
                            state = state,
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are tied to the view lifecycle, so none are delivered to a destroyed view.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    }

    private fun renderEvent(event: SbpB2BRegistrationViewModel.Event) {
        when (event) {
            SbpB2BRegistrationViewModel.Event.ShowCannotRegisterToast -> showCannotRegisterToast()
            SbpB2BRegistrationViewModel.Event.NavigateToSms -> navigator.navigateToSmsConfirm()
        }
    }

    private fun showCannotRegisterToast() {
        // The toast anchors to the fragment view; when the view is null, nothing is shown.
        view?.let {
            Toast2.InfoToastBuilder(it)
                .withTitle(getString(R.string.sbp_registration_b2b_error_no_rights_title))
                .withMessage(getString(R.string.sbp_registration_b2b_error_no_rights_description))
                .show()
                .show()
        }
    }

    companion object {
        private const val ARG_SBP_B2B_REG_STATUS = "arg.sbp.b2b.reg.status"
        private fun getRegStatus(fragment: SbpB2BRegistrationFragment): SbpB2BRegistrationStartStatus {
            // Throws IllegalArgumentException when arguments are null or lack the status key.
            return requireNotNull(
                fragment.arguments?.let {
                    BundleCompat.getParcelable(it, ARG_SBP_B2B_REG_STATUS, SbpB2BRegistrationStartStatus::class.java)
                }
            )
        }

        /**
         * Produces the arguments getRegStatus expects; for example, getStartBundle(IN_PROGRESS)
         * stores IN_PROGRESS under ARG_SBP_B2B_REG_STATUS.
         */
        fun getStartBundle(regStatus: SbpB2BRegistrationStartStatus): Bundle = Bundle().apply {
            putParcelable(ARG_SBP_B2B_REG_STATUS, regStatus)
        }
    }
}
