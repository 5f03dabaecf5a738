/*
 * Runs the SMS confirmation step for creating accounts and shows its own result screens.
 * getStartBundle stores the inputs in the fragment arguments, and the getters below read them back
 * on every access. When the view model is first created, they are passed to
 * AccountsCreateSmsViewModel as Koin parameters. Events the view model emits come back through
 * onNewEvent and are handed to the navigator.
 */
package ru.calrerel.dbosme.accountscreate.presentation.fragment

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accountscreate.R
import ru.calrerel.dbosme.accountscreate.navigation.IAccountsCreateSmsNavigator
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.PreSignData
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateSmsViewModel
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

internal class AccountsCreateSmsFragment : SmsSignFragment() {
    /**
     * The view model is created lazily, so the arguments are read only on first access.
     * parametersOf passes the five values by position, so this order is the order the definition
     * receives them in.
     */
    override val viewModel: SmsSignViewModel by viewModel<AccountsCreateSmsViewModel> {
        parametersOf(
            orgEnglishName,
            currencyCodes,
            crc,
            preSignData,
            incomingReaction
        )
    }
    /**
     * The navigator is resolved with this fragment as its parameter.
     */
    private val navigator: IAccountsCreateSmsNavigator by inject { parametersOf(this) }
    /**
     * requireNotNull throws IllegalArgumentException when the arguments or the code are missing,
     * so getStartBundle must have been used.
     */
    private val crc get() = requireNotNull(arguments?.getString(ARG_CRC))
    /**
     * Missing arguments or a missing list give an empty list instead of null.
     */
    private val currencyCodes: List<Currency>
        get() = arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_CURRENCIES, Currency::class.java)
        }.orEmpty()
    /**
     * Stays null when no reaction was stored, because getStartBundle skips the key in that case.
     */
    private val incomingReaction
        get() = arguments?.let {
            BundleCompat.getParcelable(it, ARG_INCOMING_REACTION, ReactionIncomingEntity::class.java)
        }
    /**
     * May be null: getStartBundle accepts a null name and stores it as is.
     */
    private val orgEnglishName get() = arguments?.getString(ARG_ORG_ENGLISH_NAME)
    /**
     * Required like crc. BundleCompat reads it with the given class on both old and new Android
     * versions.
     */
    private val preSignData
        get() = requireNotNull(arguments?.let {
            BundleCompat.getParcelable(it, ARG_PRE_SIGN_DATA, PreSignData::class.java)
        })

    /**
     * Ignores the supplied title, message and animation flags and always shows fixed
     * account-creation texts.
     */
    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        ResultScreenCell(
            type = ResultType.Success,
            title = getString(R.string.accounts_create_request_succeed),
            description = getString(R.string.accounts_create_success_sign),
            closeButton = ResultScreenButtonData.close { onCloseClicked() }
        )
    }

    /**
     * Shows fixed failure texts whatever arguments are passed, and offers close and retry buttons
     * that call back into the caller's handlers.
     */
    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        ResultScreenCell(
            type = ResultType.Error.SomethingWentWrong,
            title = getString(R.string.accounts_create_request_failed),
            description = getString(ru.calrerel.dbosme.framework.R.string.framework_error_sorry_retry_pls),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            actionButton = ResultScreenButtonData.retry { onRetryClicked() }
        )
    }

    /**
     * Close ends the whole flow, while NavigateBack only goes up from this fragment.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> navigator.closeFlow()
            ViewEvent.NavigateBack -> navigator.navigateUp(this)
        }
    }

    companion object {
        private const val ARG_CRC = "ARG_CRC"
        private const val ARG_CURRENCIES = "ARG_CURRENCIES"
        private const val ARG_INCOMING_REACTION = "ARG_INCOMING_REACTION"
        private const val ARG_ORG_ENGLISH_NAME = "ARG_ORG_ENGLISH_NAME"
        private const val ARG_PRE_SIGN_DATA = "ARG_PRE_SIGN_DATA"

        /**
         * Builds the only argument bundle the getters above understand, because the keys are
         * private.
         */
        fun getStartBundle(
            orgEnglishName: String?,
            currencies: List<Currency>,
            crc: String,
            preSignData: PreSignData,
            incomingReaction: ReactionIncomingEntity?,
        ): Bundle = Bundle().apply {
            putString(ARG_ORG_ENGLISH_NAME, orgEnglishName)
            // The list is copied into an ArrayList because putParcelableArrayList takes only that
            // type.
            putParcelableArrayList(ARG_CURRENCIES, ArrayList(currencies))
            putString(ARG_CRC, crc)
            putParcelable(ARG_PRE_SIGN_DATA, preSignData)
            // The reaction is optional and only stored when present
            if (incomingReaction != null) {
                putParcelable(ARG_INCOMING_REACTION, incomingReaction)
            }
        }
    }
}
