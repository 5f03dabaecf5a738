/*
 * Runs an SMS-code confirmation screen inside a fragment. Each value from SmsRetrieve and each
 * user action goes to the abstract view model as a view event, and its state LiveData drives a
 * Compose SmsSignScreen. One-off events from the view model reach the subclass through onNewEvent.
 * onCreate starts SMS listening, onCreateView sets the status bar and input mode and builds the
 * ComposeView, and onViewCreated subscribes to events. The result, loading and error screens are
 * open composables passed into SmsSignScreen as lambdas, so a subclass can override any one of
 * them without changing the wiring.
 */
package ru.calrerel.dbosme.smsconfirm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsretrieve.SmsRetrieve

/**
 * Subclasses supply the view model and handle its events. The base class owns SMS listening, back
 * handling and the mapping of screen states to result and error cells.
 */
abstract class SmsSignFragment : Fragment() {

    abstract val viewModel: SmsSignViewModel

    /**
     * Injected lazily through Koin, so it is first resolved in onCreate when SMS observation
     * starts.
     */
    private val smsRetrieve: SmsRetrieve by inject()

    /**
     * Registered in onViewCreated against viewLifecycleOwner, so it only receives events while a
     * view exists.
     */
    abstract fun onNewEvent(event: ViewEvent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the owner here, not the view, so SMS observation is set up once
        // per fragment and is not repeated when the view is recreated from the back stack.
        smsRetrieve.observeIncomingSms(this) {
            viewModel.onViewEvent(SmsSignViewEvent.OnCodeChanged(it))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation, so the status bar colour is applied again when the fragment
        // comes back from the back stack.
        StatusBarColorManager.run { useAlternativeColorStatusBar() }
        // Adjust-resize lets the window shrink for the soft keyboard, keeping the code input and
        // its controls visible above it.
        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, so the
            // ComposeView does not stay composed after onDestroyView while the fragment sits on
            // the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Always enabled, so the system back press never pops the fragment by
                        // default; the view model decides what back means in the current state.
                        BackHandler(true) {
                            viewModel.onViewEvent(SmsSignViewEvent.OnBackPressed)
                        }
                        // observeAsState is seeded with viewModel.state, so the first frame has a
                        // state before the LiveData emits. The lambdas are matched to
                        // SmsSignScreen's parameters by position, so their order must stay in step
                        // with that signature.
                        SmsSignScreen(
                            viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            viewModel::onViewEvent,
                            { title, message, fadeAnimation, expanded, onClose ->
                                SignSuccess(title, message, fadeAnimation, expanded, onClose)
                            }, { title, message, fadeAnimation, expanded, onClose, onRetry ->
                                SignFailure(title, message, fadeAnimation, expanded, onClose, onRetry)
                            }, { title, message, fadeAnimation, expanded, onClose ->
                                SignWarning(title, message, fadeAnimation, expanded, onClose)
                            }, {
                                // The short loader only receives the fade flag, with no text and
                                // no close action.
                                ShortResultLoading(it)
                            }, { title, message, fadeAnimation, expanded, onClose ->
                                LongResultLoading(title, message, fadeAnimation, expanded, onClose)
                            }, { fadeAnimation, onClose, onRetry ->
                                NetworkErrorScreen(fadeAnimation, onClose, onRetry)
                            }, { title, fadeAnimation, onClose, onRetry ->
                                OtherErrorScreen(title, fadeAnimation, onClose, onRetry)
                            }, { title, description, fadeAnimation, onClose, onRetry ->
                                BusinessErrorScreen(
                                    title,
                                    description,
                                    fadeAnimation,
                                    onClose,
                                    onRetry
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    @Composable
    open fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        // Null title or message is replaced by emptyString(), and only a close button is shown.
        ResultScreenCell(
            type = ResultType.Success,
            title = title ?: emptyString(),
            description = message ?: emptyString(),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation,
                expandAnimation = expandAnimation
            )
        )
    }

    @Composable
    open fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // Same as success but with the Fail type and a retry action button next to close.
        ResultScreenCell(
            type = ResultType.Fail,
            title = title ?: emptyString(),
            description = message ?: emptyString(),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            actionButton = ResultScreenButtonData.retry { onRetryClicked() },
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation,
                expandAnimation = expandAnimation
            )
        )
    }

    @Composable
    open fun SignWarning(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        // Uses the Warning type with the same null handling and a single close button as success.
        ResultScreenCell(
            type = ResultType.Warning,
            title = title ?: emptyString(),
            description = message ?: emptyString(),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation,
                expandAnimation = expandAnimation
            )
        )
    }

    @Composable
    open fun ShortResultLoading(fadeInAnimation: Boolean) {
        // Passes an explicit null title and no description or buttons, so this loader offers no
        // way to close it. Only the fade animation is configured; expand stays at the default.
        ResultScreenCell(
            type = ResultType.WaitLoader,
            title = null,
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation
            )
        )
    }

    @Composable
    open fun LongResultLoading(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        // Uses the same WaitLoader type as the short loader, but adds text, a close button and the
        // expand animation, so a long wait can be dismissed.
        ResultScreenCell(
            type = ResultType.WaitLoader,
            title = title ?: emptyString(),
            description = message ?: emptyString(),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation,
                expandAnimation = expandAnimation
            )
        )
    }

    /**
     * Title is non-null here, unlike the other error screen, where only a nullable title is
     * passed.
     */
    @Composable
    open fun BusinessErrorScreen(
        title: String,
        description: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // Both title and description go into GeneralError, unlike OtherErrorScreen, which builds
        // it from the title alone.
        ErrorScreenCell(
            type = ErrorScreenType.GeneralError(title, description),
            onRetryClick = onRetryClicked,
            onCloseClick = onCloseClicked,
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation
            )
        )
    }

    @Composable
    open fun OtherErrorScreen(
        title: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: (() -> Unit)?
    ) {
        // The retry callback is nullable here and is forwarded to ErrorScreenCell unchanged.
        ErrorScreenCell(
            type = ErrorScreenType.GeneralError(title),
            onRetryClick = onRetryClicked,
            onCloseClick = onCloseClicked,
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation
            )
        )
    }

    @Composable
    open fun NetworkErrorScreen(
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // NetworkError carries no text of its own, so only the callbacks and the fade flag are
        // supplied.
        ErrorScreenCell(
            type = ErrorScreenType.NetworkError,
            onRetryClick = onRetryClicked,
            onCloseClick = onCloseClicked,
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner in onViewCreated gives each recreated view a fresh
        // observer, and the old observer is removed together with the old view.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }
}
