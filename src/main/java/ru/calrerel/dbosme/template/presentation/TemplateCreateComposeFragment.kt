/*
 * Hosts the template create or edit screen as a Compose view inside a fragment. The transport
 * model is read from the fragment arguments and passed to the Koin view model. The view model's
 * state LiveData drives TemplateCreateScreen, and its event LiveData triggers navigation to
 * payment creation. While resumed, the fragment registers a callback with the host's network
 * subscriber so that an Error state retries loading when connectivity returns.
 */
package ru.calrerel.dbosme.template.presentation

import android.content.Context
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
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.calrerel.dbosme.template.api.navigation.ITemplateNavigator

class TemplateCreateComposeFragment : Fragment() {

    /**
     * Set only when the host context implements NetworkAvailableSubscriber; otherwise it stays
     * null and network-driven retries never happen.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    private val navigator: ITemplateNavigator by inject {
        parametersOf(this)
    }

    private val viewModel: TemplateCreateComposeViewModel by viewModel {
        // The model getter throws when the arguments hold no model, so creating the view model
        // fails without it.
        parametersOf(templateTransportModel)
    }

    // Retries loading when the network comes back while the screen shows an error
    private val subscribeConnection: () -> Unit = {
        val state = viewModel.state
        if (state is TemplateCreateComposeViewModel.ViewState.Error) {
            state.onRetryLoading()
        }
    }

    /**
     * Maps the model's integer script type: 1 gives PAYMENT and 3 gives TAX_PAYMENT, while any
     * other value, such as 2, throws IllegalArgumentException.
     */
    private fun getScriptType(type: Int): ScriptType = when (type) {
        1 -> ScriptType.PAYMENT
        3 -> ScriptType.TAX_PAYMENT
        else -> throw IllegalArgumentException("unsupported ScriptType")
    }

    /**
     * Read again from the arguments on every access; requireNotNull throws if the arguments are
     * missing or have no parcelable under this key.
     */
    private val templateTransportModel: TemplateTransportModel
        get() = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    "intent.extra.template.TEMPLATE_MODEL",
                    TemplateTransportModel::class.java
                )
            }
        )

    /**
     * A templateType equal to TemplateType.EDIT.value selects the edit title; every other value
     * selects the create title.
     */
    private val title: String
        get() = if (templateTransportModel.templateType == TemplateType.EDIT.value)
            getString(R.string.template_edit_title) else getString(R.string.template_create)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state is the initial value until the LiveData emits.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state)
                        TemplateCreateScreen(
                            state = state.value,
                            title = title
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribes the same lambda instance that onResume registered, so the retry only runs
        // while the fragment is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            if (event is TemplateCreateComposeViewModel.Event.NavigateToPaymentFragment) {
                // When the event carries no chosen radio button, the script type from
                // templateModel is used; a null templateModel or an unsupported type throws.
                navigator.navigateToPaymentCreate(
                    this,
                    event.transportModel,
                    event.chosenRadioButton
                        ?: getScriptType(event.transportModel.templateModel!!.scriptType)
                )
            }
        }
    }
}
