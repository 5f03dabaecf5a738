/*
 * Runs the SMS-confirmation step for turning corporate cashback on or off on top of
 * SmsSignFragment, and draws its success, waiting and failure result screens. The start bundle
 * carries the pre-sign data and an optional incoming reaction. These are read back and passed to
 * the Koin-built view model. The view model's preSignData.method then picks each title,
 * description and analytics event, with ACTIVATE on one side and every other method on the other.
 * On the failure screen, a tap on the phone number goes through a CALL_PHONE permission check
 * before the navigator opens a call, and view events from the base class are routed to the
 * navigator to close or go back.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.corpcashback.R
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.corpcashback.navigation.ICorpCashbackSmsNavigator
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

/**
 * Supplies the cashback-specific result screens and navigation to the shared SMS signing flow.
 */
class CorpCashbackSmsFragment : SmsSignFragment() {

    companion object {
        private const val ARG_INCOMING_REACTION = "arg.incoming.reaction"
        private const val ARG_PRESIGN_DATA = "arg.presign.data"

        /**
         * Builds the arguments this fragment expects. The reaction key is written only when a
         * reaction is given, so a missing key later reads back as null.
         */
        fun getStartBundle(
            preSignData: CorpCashbackPreSignData,
            incomingReaction: ReactionIncomingEntity?,
        ) = bundleOf(
            ARG_PRESIGN_DATA to preSignData,
        ).apply {
            incomingReaction?.let {
                putParcelable(ARG_INCOMING_REACTION, it)
            }
        }

        /**
         * Returns null when there are no arguments or no reaction was stored.
         */
        private fun CorpCashbackSmsFragment.getIncomingReaction(): ReactionIncomingEntity? =
            arguments?.let {
                BundleCompat.getParcelable(it, ARG_INCOMING_REACTION, ReactionIncomingEntity::class.java)
            }

        /**
         * requireNotNull throws IllegalArgumentException if the arguments or the pre-sign entry
         * are absent, so the fragment must be started with a bundle from getStartBundle.
         */
        private fun CorpCashbackSmsFragment.getPreSignData(): CorpCashbackPreSignData =
            requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(it, ARG_PRESIGN_DATA, CorpCashbackPreSignData::class.java)
                }
            )
    }

    /**
     * The fragment itself is passed as a Koin parameter when the navigator is resolved.
     */
    private val navigator: ICorpCashbackSmsNavigator by inject { parametersOf(this) }

    /**
     * The parameters block runs lazily on first access, so the arguments must already be set when
     * the view model is first touched.
     */
    override val viewModel: CorpCashbackSmsViewModel by viewModel {
        parametersOf(getPreSignData(), getIncomingReaction())
    }

    private val analyticsSender: IAnalyticsSender by inject()
    /**
     * Registered while the fragment is being constructed, because activity result launchers must
     * be registered before the fragment is started. On grant the call starts at once. On denial,
     * when the system will no longer show a rationale, the user is sent to the settings dialog
     * instead.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onCallClicked()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                showPermissionSettingsDialog(
                    this,
                    this,
                    getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                )
            }
        }

    /**
     * Dials a fixed number through the navigator. requireContext throws if the fragment is not
     * attached.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(
            context = requireContext(),
            phoneNumber = "tel:88000000000"
        )
    }

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        // Keyed on a constant, so the analytics event is sent once when this screen enters
        // composition, not on each recomposition.
        LaunchedEffect(true) {
            analyticsSender.sendEvent(
                event = AnalyticsEvent(
                    if (viewModel.preSignData.method == CorpCashbackMethodType.ACTIVATE) {
                        "Карты_Управление кешбэком_Кешбэк подключен_-_показ"
                    } else {
                        "Карты_Управление кешбэком_Кешбэк отключен_-_показ"
                    }
                )
            )
        }

        // While isOperationFinished is false the screen shows a waiting state; for example, an
        // activation still in progress gets the wait title and wait description.
        val result = if (viewModel.isOperationFinished) {
            ResultType.Success
        } else {
            ResultType.Wait
        }

        ResultScreenCell(
            type = result,
            title = stringResource(
                id = if (viewModel.isOperationFinished) {
                    setSuccessTitle()
                } else {
                    setWaitTitle()
                }
            ),
            description = if (viewModel.isOperationFinished) {
                // Only ACTIVATE has a description resource, so for other methods the null falls
                // back to an empty string and stringResource is never called.
                setSuccessDescription()?.let {
                    stringResource(it)
                } ?: emptyString()
            } else {
                setWaitDescription()?.let {
                    stringResource(it)
                } ?: emptyString()
            },
            closeButton = ResultScreenButtonData.close(onCloseClicked),
        )
    }

    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit,
    ) {
        // The same one-time event, here naming a failed activation or deactivation.
        LaunchedEffect(true) {
            analyticsSender.sendEvent(
                event = AnalyticsEvent(
                    if (viewModel.preSignData.method == CorpCashbackMethodType.ACTIVATE) {
                        "Карты_Управление кешбэком_Не удалось подключить_-_показ"
                    } else {
                        "Карты_Управление кешбэком_Не удалось отключить_-_показ"
                    }
                )
            )
        }
        // The failure title depends only on the method. The retry button hands control back to the
        // base flow through onRetryClicked.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(
                if (viewModel.preSignData.method == CorpCashbackMethodType.ACTIVATE) {
                    R.string.corp_cashback_failure_activate_title
                } else {
                    R.string.corp_cashback_failure_close_title
                }
            ),
            description = MessageWithPhoneNumber(
                getString(R.string.corp_cashback_failure_description),
                onPhoneNumberClicked = { _: String ->
                    val deniedMessage =
                        getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The permission is already held, so the call starts without prompting.
                        onCallClicked()
                    } else {
                        // The permission is not held. When a rationale is due, the settings dialog
                        // is shown directly; otherwise the system prompt is launched and its
                        // answer is handled by requestPermissionLauncher.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                Manifest.permission.CALL_PHONE
                            )
                        ) {
                            showPermissionSettingsDialog(this@CorpCashbackSmsFragment, this@CorpCashbackSmsFragment, deniedMessage)
                        } else {
                            requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                        }
                    }
                }
            ),
            closeButton = ResultScreenButtonData.close(onCloseClicked),
            actionButton = ResultScreenButtonData.retry(onRetryClicked),
        )
    }

    /**
     * Like the three helpers below, this maps the method to a string resource. ACTIVATE gets its
     * own text, and every other method gets the deactivate or close text, or null where no
     * description exists.
     */
    @StringRes
    private fun setWaitTitle(): Int =
        if (viewModel.preSignData.method == CorpCashbackMethodType.ACTIVATE) {
            R.string.corp_cashback_wait_activate_title
        } else {
            R.string.corp_cashback_wait_deactivate_title
        }

    @StringRes
    private fun setWaitDescription(): Int? =
        if (viewModel.preSignData.method == CorpCashbackMethodType.ACTIVATE) {
            R.string.corp_cashback_success_wait_description
        } else {
            null
        }

    @StringRes
    private fun setSuccessTitle(): Int =
        if (viewModel.preSignData.method == CorpCashbackMethodType.ACTIVATE) {
            R.string.corp_cashback_success_activate_title
        } else {
            R.string.corp_cashback_success_close_title
        }

    @StringRes
    private fun setSuccessDescription(): Int? =
        if (viewModel.preSignData.method == CorpCashbackMethodType.ACTIVATE) {
            R.string.corp_cashback_success_activate_description
        } else {
            null
        }

    /**
     * The when is used as an expression and passed to exhaustive, so each ViewEvent subtype must
     * be handled here.
     */
    override fun onNewEvent(event: ViewEvent) = when (event) {
        is ViewEvent.Close -> {
            // The success flag carried by the event tells the navigator how the flow ended.
            navigator.closeFlow(event.isSuccess)
        }

        // Back navigation is delegated to the navigator with this fragment as the source.
        ViewEvent.NavigateBack -> {
            navigator.navigateUp(this)
        }
    }.exhaustive
}
