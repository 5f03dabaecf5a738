/*
 * Shows the outcome screen of an SMS-signed balance-percent operation, building on
 * SmsSignFragment. getStartBundle packs a method type, an optional incoming reaction and an
 * account number into a Bundle, and the pull/get readers read them back from the arguments to pass
 * to the view model through Koin parameters. SignSuccess and SignFailure pick their texts by
 * whether the method type is Activate. The failure screen adds a tappable phone number that goes
 * through a CALL_PHONE permission flow before the navigator places the call. View events either
 * return to the main screen or navigate up.
 */
package ru.calrerel.dbosme.balancepercent.presentation

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Column
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.balancepercent.R
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.navigation.IBalancePercentSmsNavigator
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.negative
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

class BalancePercentSmsFragment: SmsSignFragment() {

    /**
     * These keys are shared by getStartBundle and the readers below, so renaming one side alone
     * makes the readers find nothing.
     */
    companion object {
        const val ARG_INCOMING_REACTION = "incoming.reaction.argument"
        const val ARG_METHOD_TYPE = "method.type.argument"
        const val ARG_ACCT_NUM = "accnt.num.argument"
    }

    /**
     * Only builds the bundle and does not attach it as arguments. Method type and account number
     * are always written. A null reaction leaves its key out, so getIncomingReaction later returns
     * null.
     */
    fun getStartBundle(
        methodType: BalancePercentMethodType,
        incomingReaction: ReactionIncomingEntity?,
        acctnum: String,
    ): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(ARG_METHOD_TYPE, methodType)
        incomingReaction?.let {
            bundle.putParcelable(ARG_INCOMING_REACTION, incomingReaction)
        }
        bundle.putString(ARG_ACCT_NUM, acctnum)
        return bundle
    }

    /**
     * The lambda runs when the view model is first created, so arguments must already be set by
     * then. A missing method type or account number throws IllegalArgumentException at that point.
     * Parameters are passed positionally: method type, reaction, then account number.
     */
    override val viewModel: BalancePercentSmsViewModel by viewModel {
        parametersOf(
            pullMethodType(),
            getIncomingReaction(),
            pullAcctnum()
        )
    }

    /**
     * The navigator is resolved lazily with this fragment as its parameter, so it is not looked up
     * before first use.
     */
    private val navigator: IBalancePercentSmsNavigator by inject { parametersOf(this) }

    /**
     * This is a property initializer because the launcher must be registered before the fragment
     * is started. A granted result places the call; a permanent denial opens the settings dialog.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // it is true when CALL_PHONE was granted.
            if (it) {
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
     * Returns null both when there are no arguments and when getStartBundle skipped the key.
     */
    private fun getIncomingReaction(): ReactionIncomingEntity? {
        return arguments?.let {
            BundleCompat.getParcelable(
                it,
                ARG_INCOMING_REACTION,
                ReactionIncomingEntity::class.java,
            )
        }
    }

    /**
     * Reached only after CALL_PHONE is granted, either checked at tap time or reported by the
     * launcher callback. It passes a fixed tel: URI to the navigator.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(requireContext(), "tel:88000000000")
    }

    /**
     * Unlike the reaction, the account number is mandatory: missing arguments or a missing key
     * throw IllegalArgumentException.
     */
    private fun pullAcctnum(): String =
        arguments?.getString(ARG_ACCT_NUM)
            ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Uses the typed BundleCompat lookup with the class. It reads the bundle on every call,
     * including each recomposition of the result screens, and throws when the value is absent.
     */
    private fun pullMethodType(): BalancePercentMethodType = arguments?.let {
        BundleCompat.getParcelable(
            it,
            ARG_METHOD_TYPE,
            BalancePercentMethodType::class.java
        )
    } ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Emits three texts with no container of its own, so the caller's layout arranges them. In
     * SignFailure that layout is the centering Column. The texts are a warning in the negative
     * color, a call prompt, and the tappable number.
     */
    @Composable
    fun ClickablePhoneNumber() {
        Text(
            text = stringResource(R.string.balance_percent_manage_condition_fail_attention_description),
            color = MaterialTheme.colors.negative,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.balance_percent_manage_condition_fail_call_description),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(
                R.string.balance_percent_manage_condition_fail_phone_number,
            ),
            // Calls right away when permitted, otherwise points to settings or asks for the permission
            modifier = Modifier.clickable {
                val rationaleMessage = getString(
                    ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message
                )
                // The grant check comes first, so a permitted tap calls straight away. The else
                // branch covers both the first request and a permanent denial. In the
                // permanent-denial case the launch returns false at once with no rationale, and
                // the launcher callback then opens the settings dialog.
                when {
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE,
                    ) == PackageManager.PERMISSION_GRANTED -> {
                        onCallClicked()
                    }

                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    ) -> {
                        showPermissionSettingsDialog(
                            this@BalancePercentSmsFragment,
                            this@BalancePercentSmsFragment,
                            rationaleMessage,
                        )
                    }

                    else -> {
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            },
            color = MaterialTheme.colors.colorBlue100,
            style = MaterialTheme.typography.text_L_17_Regular,
        )
    }

    /**
     * The title comes from the method type, not from the title parameter. Activate gives the
     * connect-failure title, and every other type gives the disconnect-failure one.
     */
    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit,
    ) {
        val methodType = pullMethodType()
        val resultTitle = if (methodType == BalancePercentMethodType.Activate) {
            stringResource(R.string.balance_percent_manage_condition_fail_connect_title)
        } else {
            stringResource(R.string.balance_percent_manage_condition_fail_disconnect_title)
        }
        // Centers the result cell and the phone-number block horizontally.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            ResultScreenCell(
                type = ResultType.Fail,
                title = resultTitle,
                closeButton = ResultScreenButtonData.close { onCloseClicked() },
            )
            ClickablePhoneNumber()
        }
    }

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        val methodType = pullMethodType()
        // Activate selects the connect texts, and any other type selects the disconnect texts. The
        // description below repeats the same check with a second bundle read.
        val resultTitle = if (methodType == BalancePercentMethodType.Activate) {
            stringResource(R.string.balance_percent_manage_connect_result_screen_title)
        } else {
            stringResource(R.string.balance_percent_manage_disconnect_result_screen_title)
        }
        val button = ResultScreenButtonData.close { onCloseClicked() }
        val description =
            if (pullMethodType() == BalancePercentMethodType.Activate) {
                stringResource(R.string.balance_percent_manage_result_screen_connect_description)
            } else {
                stringResource(R.string.balance_percent_manage_disconnect_result_screen_description)
            }
        ResultScreenCell(
            type = ResultType.Success,
            title = resultTitle,
            description = description,
            closeButton = button,
        )
    }

    /**
     * Any Close instance, matched by type, goes to the main screen with true. The NavigateBack
     * object pops this fragment through the navigator.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> {
                navigator.navigateToMainScreen(true)
            }

            ViewEvent.NavigateBack -> navigator.navigateUp(this)
        }.exhaustive
    }
}
