/*
 * Supplies the screens shown after an SMS signing step, plugging custom Compose content into the
 * SmsSignFragment base and routing its navigation events. The base class calls SignSuccess,
 * SignFailure and OtherErrorScreen with an optional title and message, and each null value falls
 * back to a string resource from this module. Success and failure share one layout: a result cell
 * above a logo at the bottom, differing only in result type and texts. Close and back events reach
 * onNewEvent, which hands them to the injected navigator.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

internal class SbpB2BRegistrationSmsFragment : SmsSignFragment() {

    /**
     * Koin resolves this lazily on first access, which happens only inside onNewEvent.
     */
    private val navigator: IBaseNavigator by inject()

    /**
     * Koin creates the view model scoped to this fragment, and the override exposes the subclass
     * type through the base class property.
     */
    override val viewModel: SbpB2BRegistrationSmsViewModel by viewModel()

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        // Full-height column split in two: the weighted inner column takes all the height the logo
        // leaves, so the logo sits at the bottom edge.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // A null title or message from the base class is replaced by this module's success
                // strings, and the close button forwards to onCloseClicked.
                ResultScreenCell(
                    type = ResultType.Success,
                    title = title ?: stringResource(R.string.sbp_registration_b2b_sms_success_title),
                    description = message ?: stringResource(R.string.sbp_registration_b2b_sms_success_description),
                    closeButton = ResultScreenButtonData.close { onCloseClicked() },
                )
            }
            // The logo is decorative and comes from the framework module, so contentDescription is
            // null and accessibility services skip it. It gets 20dp of padding at each side and
            // 32dp below.
            Image(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.sbp_logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 32.dp),
            )
        }
    }

    /**
     * Mirrors SignSuccess with the Fail result type and the failure texts, and offers only a close
     * button.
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
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // A null title or message falls back to the unsuccess strings.
                ResultScreenCell(
                    type = ResultType.Fail,
                    title = title ?: stringResource(R.string.sbp_registration_b2b_sms_unsuccess_title),
                    description = message ?: stringResource(R.string.sbp_registration_b2b_sms_unsuccess_description),
                    closeButton = ResultScreenButtonData.close { onCloseClicked() },
                )
            }
            Image(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.sbp_logo),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 32.dp),
            )
        }
    }

    @Composable
    override fun OtherErrorScreen(
        title: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: (() -> Unit)?,
    ) {
        // A null title falls back to the module's error title, and the description comes from
        // generalErrDefaultDescriptionId. Retry uses onRetryClicked, which may be null. Close does
        // not call onCloseClicked; it sends NavigateBack through onNewEvent, so it steps back one
        // screen instead of returning to the main screen.
        ErrorScreenCell(
            type = ErrorScreenType.GeneralError(
                title = title ?: stringResource(id = R.string.sbp_registration_b2b_sms_error_title),
            ),
            generalErrDefaultDescriptionId = R.string.sbp_registration_b2b_sms_error_description,
            retryBtnTextId = ru.calrerel.dbosme.framework.R.string.framework_action_retry,
            onCloseClick = { onNewEvent(ViewEvent.NavigateBack) },
            onRetryClick = onRetryClicked,
        )
    }

    /**
     * Close returns to the main screen.
     * NavigateBack pops only this fragment.
     */
    override fun onNewEvent(event: ViewEvent) = when (event) {
        is ViewEvent.Close -> navigator.navigateBackToScreen(fragment = this, screenName = Screen.MAIN.value)
        ViewEvent.NavigateBack -> navigator.navigateUp(fragment = this)
    }.exhaustive
}
