/*
 * A base for payment creation screens that binds each screen to its parent, found through
 * parentInterfaceImpl, and to the host context. In onAttach it tests the parent against a set of
 * optional collaborator interfaces and stores each match in a nullable field. Later code calls
 * these fields through null-safe calls, so a role the parent lacks is simply skipped. The
 * ViewModel is keyed by the parent's payment type. Between onResume and onPause the screen
 * registers with the network subscriber, and onResume also routes any pending account selection
 * result to setAccount.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.framework.base.FocusChangeObserver
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.common.CurrencyProvider
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.KeyboardUtil
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.navigation.IBasePaymentNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.paymentcreate.presentation.base.BasePaymentCreatorViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnDividendsListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainDetailsListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.AlertParamsProvider
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.OnAccountChangeListener
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.BaseDetailsPaymentValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ValidatorContentProvider

abstract class BasePaymentFragment : Fragment(), AnalyticsPaymentSource, PaymentTypeProvider {

    /**
     * Does nothing by default. It is the callback handed to the network subscriber, so a subclass
     * overrides it to run its request again.
     */
    open fun repeatRequest() {}

    var templateProvider: TemplateProvider? = null

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * The reference is created once, so onResume's subscribe and onPause's unSubscribe receive the
     * same object.
     */
    private val subscribeConnection: () -> Unit = ::repeatRequest
    var hasSubscribeError = false

    private var onChangeAccountListener: OnAccountChangeListener? = null
    var stepFillingNavigation: StepFillingNavigation? = null
    private var paramProvider: AlertParamsProvider? = null
    var currencyProvider: CurrencyProvider? = null
    var onErrorAlertDialog: OnErrorAlertDialog? = null
    var newPayerAccountListener: NewPayerAccountListener? = null
    var obtainPaymentSourceListener: PaymentSourceObtainListener? = null
    var onProgressListener: OnProgressListener? = null
    var dividendsListener: OnDividendsListener? = null
    private var obtainDetailsListener: OnObtainDetailsListener<out DetailsBasePayment>? = null
    private var baseValidator: BaseDetailsPaymentValidator? = null

    /**
     * The cast is unchecked, so a parent that does not implement PaymentTypeProvider makes this
     * getter throw ClassCastException.
     */
    override val paymentType: PaymentType
        get() = (parentInterfaceImpl as PaymentTypeProvider).paymentType

    /**
     * The ViewModel is created lazily with paymentType as its parameter, so the parent must
     * already be reachable when the ViewModel is first used.
     */
    private val baseFragmentViewModel by viewModel<BasePaymentCreatorViewModel> { parametersOf(paymentType) }

    val viewNeedsInit: Boolean
        get() = baseFragmentViewModel.viewNeedsInit

    /**
     * Only a call that comes from the next step runs the amount check; any other call runs the
     * action at once.
     */
    open fun checkInput(action: () -> Unit, fromNext: Boolean) {
        if (fromNext) {
            checkAmount(action)
        } else {
            action()
        }
    }

    private fun checkAmount(action: () -> Unit) {
        // With no details listener, no details or no original amount, the value falls back to "0".
        val origAmount = obtainDetailsListener?.getDetails()?.origAmount?.get() ?: "0"
        // A string that cannot be parsed also becomes 0f, so bad input is checked as a zero sum.
        val money = DigitsUtil.deleteFormat(origAmount).toFloatOrNull() ?: 0f
        // With no validator the result is null, which fails the == true test below, so the action
        // runs without a check.
        val notValidSum = baseValidator?.inputSumNotValid(money)
        if (notValidSum == true) {
            val alertParams = paramProvider?.alertParams
            // The selectable account list is fetched inside this coroutine before the dialog is
            // built, so the positive button already has the list to pass to the selection screen.
            CoroutineScope(Dispatchers.Main).launch {
                val cardsList =
                    baseFragmentViewModel.getSelectableListForOutPayment(
                        alertParams?.first ?: ""
                    )
                // If the fragment has no activity at this point, no dialog is shown and the action
                // never runs.
                activity?.runOnUiThread {
                    // The dialog cannot be cancelled, so the user has to pick one of its two
                    // buttons.
                    AlertDialog
                        .Builder(context, ru.calrerel.dbosme.framework.R.style.AlertDialog)
                        .setMessage(
                            getString(
                                R.string.alert_over_account_amount_message,
                                DigitsUtil.formatAccountNumber(alertParams?.first),
                                alertParams?.second
                            )
                        )
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.alert_action_change_account)) { dialogInterface, _ ->
                            fieldSelectionNavigator.navigateToSelection(
                                SelectionType.ACCOUNT,
                                cardsList,
                                getString(
                                    R.string.select_account_payer
                                )
                            )
                            // Choosing another account only opens the selection screen. The
                            // pending action does not run, and the new choice comes back through
                            // onResume and setAccount.
                            dialogInterface.dismiss()
                        }
                        .setNegativeButton(getString(R.string.alert_action_continue)) { dialogInterface, _ ->
                            action()
                            // Continuing keeps the over-limit sum and runs the action anyway.
                            dialogInterface.dismiss()
                        }
                        .show()
                }
            }
        } else {
            // Reached when the sum is valid or when no validator exists.
            action()
        }
    }

    /**
    * @param hint - подсказка в поле ввода во время фокусировки на нём
    * @param after - плавающая подсказка во время фокусировки и подсказка в поле ввода без фокуса
    * если фокус покидает пустое поле, плавающая подсказка сбрасывается*/
    open fun setHintForInput(
        canceled: Boolean?,
        input: TextInputLayout,
        editText: EditText,
        hint: String,
        after: String,
        focusChangeObserver: FocusChangeObserver? = null
    ) {
        // A null value for canceled takes the same path as false.
        if (canceled == true) {
            input.hint = after
            editText.hint = hint
        } else {
            if (editText.text.toString().isEmpty()) {
                input.hint = " "
            }
            editText.hint = after
        }

        // Setting this listener replaces any focus listener set on the field earlier. The observer
        // is told of the focus change only after both hints are updated.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                input.hint = after
                editText.hint = hint
            } else {
                if (editText.text.toString().isEmpty()) {
                    input.hint = " "
                }
                editText.hint = after
            }
            focusChangeObserver?.observe(hasFocus)
        }
    }

    /**
     * The analytics event is sent before navigating to help, for both the string tag and the
     * resource tag.
     */
    fun helpClick(position: String, tag: String) {
        helpClickAnalytics(position)
        navigator.navigateToHelp(position, tag)
    }

    fun helpClick(position: String, tagRes: Int) {
        helpClickAnalytics(position)
        navigator.navigateToHelp(position, tagRes)
    }

    /**
     * Both navigators are injected lazily and take this fragment as their parameter.
     */
    private val navigator: IBasePaymentNavigator by inject { parametersOf(this) }
    private val fieldSelectionNavigator: IFieldSelectionNavigator by inject { parametersOf(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each role is taken by a safe cast, so a parent without that interface leaves the
        // matching field null.
        val parent = parentInterfaceImpl
        stepFillingNavigation = parent as? StepFillingNavigation
        currencyProvider = parent as? CurrencyProvider
        onErrorAlertDialog = parent as? OnErrorAlertDialog
        onProgressListener = parent as? OnProgressListener
        newPayerAccountListener = parent as? NewPayerAccountListener
        obtainPaymentSourceListener = parent as? PaymentSourceObtainListener
        dividendsListener = parent as? OnDividendsListener
        obtainDetailsListener = parent as? OnObtainDetailsListener<out DetailsBasePayment>

        if (parent is ValidatorContentProvider) {
            // A validator exists only when the parent supplies validator content. Without it,
            // checkAmount never blocks the action.
            baseValidator = BaseDetailsPaymentValidator(parent)
        }
        paramProvider = parent as? AlertParamsProvider
        onChangeAccountListener = parent as? OnAccountChangeListener
        templateProvider = parent as? TemplateProvider
        // The network subscriber comes from the host context, not from the parent.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        stepFillingNavigation = null
        templateProvider = null
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing on pause means repeatRequest is handed to the subscriber only while the
        // screen is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        // Any result from the account selection screen opened by checkAmount is delivered here to
        // setAccount.
        fieldSelectionNavigator.checkAccountSelectionResult(::setAccount)
        baseFragmentViewModel.onViewInitComplete()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtil.keyboardHide(activity?.currentFocus)
    }

    open fun setAccount(participantPosition: Int) {
        // The coroutine runs on Dispatchers.Default, so onChangeAccount is called off the main
        // thread.
        CoroutineScope(Dispatchers.Default).launch {
            val currentParticipantLocal =
                withContext(Dispatchers.Default) { baseFragmentViewModel.obtainParticipant(participantPosition) }
            // Only the first component of the participant pair goes to the listener. With no
            // listener the result is dropped.
            onChangeAccountListener?.onChangeAccount(currentParticipantLocal.first)
        }
    }

    private fun helpClickAnalytics(position: String) {
        // A null source, because no listener is set, or any tag other than the three below sends
        // no analytics.
        when (obtainPaymentSourceListener?.obtainPaymentSource()) {
            PaymentSourceTag.PAYMENT_REPEAT -> {
                repeatSource(position)
            }
            PaymentSourceTag.PAYMENT_CREATE -> {
                createSource(position)
            }
            PaymentSourceTag.PAYMENT_EDIT -> {
                editSource(position)
            }
            else -> {}
        }
    }
}
