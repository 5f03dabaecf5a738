/*
 * Checks a payee's account against its INN and BIK, refreshes the housing-and-utility (zkh) fields
 * of a company payment from the answer, and runs a contractor risk check and a PDF report download
 * for the same payee. checkAccount stores the participant and the next-step flag, launches the
 * check, and posts true to data on success when a next step is wanted. The error hooks overridden
 * here turn failures into an ErrorType on error, or into a data post when the last verified
 * account and BIK still match the fields. The contractor check passes through a feature toggle and
 * INN validation, then reports through the participant's contractorState and the events on
 * contractorLiveData. loadPdfReport keeps its own progress and error state in
 * contractorPdfReportLoading.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.data.BaseViewModel
import ru.calrerel.dbosme.core.data.ErrorType
import ru.calrerel.dbosme.core.data.LoadingStatus
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.api.data.response.DisabledZkhType
import ru.calrerel.dbosme.paymentcreate.api.data.response.PreparedZkhType
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckAccountInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckContractorInteractor
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.DividendsState
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

/**
 * The Boolean data stream carries only the next-step signal, and the error stream carries an
 * ErrorType.
 */
class PaymentPayeeViewModel(
    private val accountInteractor: ICheckAccountInteractor,
    internal val checkContractorInteractor: ICheckContractorInteractor,
    private val featureToggleManager: IFeatureToggleManager
) : BaseViewModel<Boolean, ErrorType>() {
    /**
     * Both checkAccount and checkingContractorProcess overwrite this, so the error hooks and
     * contractor result handlers act on whichever participant was stored last.
     */
    internal var payeeModel: PaymentPayeeParticipant? = null
    /**
     * Kept so that error hooks running after the launch can still decide whether to post the
     * next-step signal.
     */
    private var hasNextStep: Boolean = false

    /**
     * Receives StartChecking only when checkingStart was still false, ProgressChecking on every
     * started check, and then SuccessChecking or FailureChecking.
     */
    var contractorLiveData: MutableLiveData<ContractorResult> = MutableLiveData()
    /**
     * Separate from contractorState so that a failed PDF download does not overwrite the
     * contractor check result.
     */
    var contractorPdfReportLoading = LoadingStatus()

    fun checkAccount(
        model: PaymentPayeeParticipant,
        details: DetailsBasePayment?,
        hasNextStep: Boolean,
        scriptType: ScriptType
    ): LiveData<Boolean> {
        // clear() sets data to null, so it is recreated here before any caller observes it.
        if (data == null) {
            data = MutableLiveData()
        }
        this.payeeModel = model
        this.hasNextStep = hasNextStep

        // Without an account, an INN and a BIK, nothing is launched. The returned LiveData then
        // receives no value from this call.
        if (!model.accountNumber.get().isNullOrEmpty() && !model.inn.get().isNullOrEmpty() &&
            !model.bik.get().isNullOrEmpty()
        ) {
            viewModelScope.launch(handlerException()) {
                val result =
                    accountInteractor.checkAccountForBikAndZkh(
                        model.inn.get()!!,
                        model.accountNumber.get()!!,
                        model.bik.get()!!,
                        scriptType
                    )
                (details as? DetailsCompanyPayment)?.let {
                    // Only company payments have zkh fields to update; for any other details type
                    // the result is used only for the fields below.
                    updateCompanyDetails(it, result.checkaccresult.zhkTypeList)
                }
                model.errorAccount.set(null)
                // The pair that passed the check is recorded so handleErrorWithNextStep can tell
                // whether the current fields still equal a verified pair.
                payeeModel?.correctBik = model.bik.get()
                payeeModel?.correctAccount = model.accountNumber.get()
                // With hasNextStep false a successful check posts nothing, so observers see only
                // errors.
                if (hasNextStep) {
                    data?.postValue(hasNextStep)
                }
            }
        }
        // data is declared in the base class, so it is cast to the Boolean stream returned to the
        // caller.
        @Suppress("UNCHECKED_CAST")
        return data!! as LiveData<Boolean>
    }

    fun checkContractorForRepeat(
        participant: PaymentPayeeParticipant,
        onErrorProvider: ParticipantValidator.OnErrorProvider,
        context: Context
    ) {
        // Once a check has set checkingStart, this path no longer starts another one;
        // retryCheckingContractorProcess does not test this flag.
        if (!participant.inn.get().isNullOrEmpty() && !participant.contractorState.checkingStart.get()) {
            initCheckingContractorProcess(participant, onErrorProvider, context)
        }
    }

    override fun clear() {
        // Dropping data makes the next checkAccount hand out a fresh LiveData, and the new error
        // instance keeps old error values from reaching new observers.
        data = null
        error = MutableLiveData()
    }

    override fun handleAnotherError(context: Context?, error: Throwable) {
        if (error is PaymentValidationException) {
            // Every message overwrites errorAccount, so the last one stays shown, and
            // ValidationError is posted once per message, e.g. two messages give two posts.
            error.list.forEach {
                payeeModel?.errorAccount?.set(it.message)
                this.error.postValue(ErrorType.ValidationError)
            }
        } else {
            this.error.postValue(ErrorType.ConnectionError)
        }
    }

    override fun handleBusinessContextError(context: Context, error: BusinessDataException) {
        handleBusinessError(error)
    }

    override fun handleBusinessError(error: BusinessDataException) {
        handleErrorWithNextStep(ErrorType.GeneralError)
    }

    override fun handleNetworkException(error: Throwable) {
        super.handleNetworkException(error)
        handleErrorWithNextStep(ErrorType.ConnectionError)
    }

    override fun handleSSOException(error: Throwable) {
        handleErrorWithNextStep(ErrorType.GeneralError)
    }

    private fun handleErrorWithNextStep(errorType: ErrorType) {
        // Example: correctAccount "A" and correctBik "B" with the fields still "A" and "B" and
        // hasNextStep true posts true instead of an error. With payeeModel null both sides are
        // null and compare equal, so hasNextStep alone decides.
        if ((this.payeeModel?.correctAccount == this.payeeModel?.accountNumber?.get()) &&
            (this.payeeModel?.correctBik == this.payeeModel?.bik?.get()) && this.hasNextStep
        ) {
            this.data?.postValue(this.hasNextStep)
        } else {
            this.error.postValue(errorType)
        }
    }

    private fun nonResidentCheckBoxEffect(zkhExists: Boolean) {
        this.payeeModel?.isZkhForNonResident?.set(zkhExists)
        // When zkh applies, the non-resident checkbox is also cleared.
        if (zkhExists) {
            this.payeeModel?.checkBoxNonResident?.set(false)
        }
    }

    private fun updateCompanyDetails(
        details: DetailsCompanyPayment,
        zhkTypeList: List<ZkhType>?
    ) {
        // A disabled zkh type that the user left switched off is dropped once the account again
        // returns a zkh list.
        if (details.zkhData?.zkhType is DisabledZkhType && details.isZhk.get() == false && zhkTypeList != null) {
            details.zkhData = null
        } else if (details.zkhData?.zkhType is PreparedZkhType && details.isZhk.get() == true && zhkTypeList == null) {
            details.showPreparedNoLongerZkhMessage = true
            details.isZhk.set(false)
        } else if (details.zkhData?.zkhType is PreparedZkhType && details.isZhk.get() == true && zhkTypeList != null) {
            // The stored prepared type is matched by type against the new list. Example: type X
            // present gives refreshed data and description, while a missing X sets zkhData to
            // null.
            val moreActualNzh = zhkTypeList.find { it.type == details.zkhData?.zkhType?.type }
            details.zkhData = if (moreActualNzh != null && details.zkhData != null) {
                details.zkhTypeDescription.set(moreActualNzh.description)
                details.zkhData!!.copy(moreActualNzh)
            } else {
                null
            }
        } else {
            // Any other combination simply sets the zkh switch and the non-resident effect from
            // whether a list came back.
            details.isZhk.set(zhkTypeList != null)
            nonResidentCheckBoxEffect(zhkTypeList != null)
        }
        // These steps run after every branch: the form is available only with a list, a list
        // resets dividends to NONE, and a missing list always clears zkhData.
        details.isZkhFormAvailable.set(zhkTypeList != null)
        if (zhkTypeList != null) {
            details.dividendsState.set(DividendsState.NONE)
        }
        details.zkhList = zhkTypeList
        if (zhkTypeList == null) {
            details.zkhData = null
        }
    }

    fun initCheckingContractorProcess(
        participant: PaymentPayeeParticipant,
        onErrorProvider: ParticipantValidator.OnErrorProvider,
        context: Context
    ) {
        // An INN that already finished a check is not checked again here; onErrorCheckContractor
        // resets checkedInn so a failed INN can be checked again.
        if (participant.inn.get() == participant.checkedInn) {
            return
        }
        checkingContractorProcess(participant, onErrorProvider, context)
    }

    fun retryCheckingContractorProcess(
        participant: PaymentPayeeParticipant,
        onErrorProvider: ParticipantValidator.OnErrorProvider,
        context: Context
    ) {
        checkingContractorProcess(participant, onErrorProvider, context)
    }

    private fun checkingContractorProcess(
        participant: PaymentPayeeParticipant,
        onErrorProvider: ParticipantValidator.OnErrorProvider,
        context: Context
    ) {
        // With the toggle off, nothing is validated or posted.
        if (featureToggleManager.isFeatureEnabled("android_contractor_check")) {
            this.payeeModel = participant
            PaymentOrTransferPayeeValidator().validationInn(
                this.payeeModel!!,
                onErrorProvider
            )
            // validationInn fills errorInn through onErrorProvider; the check starts only when it
            // stays empty.
            if (this.payeeModel?.errorInn?.get().isNullOrEmpty()) {
                // Инициализация значений
                participant.contractorState.hasReading.set(false)
                participant.contractorState.resultCompleted.set(false)
                participant.contractorState.title.set(context.getString(R.string.checking_contractor_notify))
                participant.contractorState.hasError.set(false)
                if (!participant.contractorState.checkingStart.get()) {
                    contractorLiveData.postValue(ContractorResult.StartChecking)
                }
                participant.contractorState.checkingStart.set(true)

                // обновляем состояние
                contractorLiveData.postValue(ContractorResult.ProgressChecking)
                // Thrown failures end in the same handlers as the callback: business code 101
                // counts as no data, and anything else counts as an error.
                val checkContractorJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
                    crashlytics.recordException(throwable)

                    if (throwable is BusinessDataException) {
                        if (throwable.code == 101) {
                            // Данные по контрагенту не найдены
                            processNotDataCheckContractor(context)
                        } else {
                            // Процесс прошел с ошибкой
                            onErrorCheckContractor(context)
                        }
                    } else {
                        // Процесс прошел с ошибкой
                        onErrorCheckContractor(context)
                    }
                }) {
                    // обновляем состояние
                    participant.contractorState.progress.set(true)
                    checkContractorInteractor.checkContractorProcess(
                        payeeModel!!.inn.get()!!
                    ) { result ->
                        payeeModel?.checkedInn = payeeModel?.inn?.get()!!
                        // Status is compared in upper case, so "completed" also matches; any other
                        // status leaves contractorState unchanged.
                        when (result.status.uppercase(Locale.getDefault())) {
                            "COMPLETED" -> {
                                onCompletedCheckContractor(
                                    context,
                                    result.averageRate!!
                                )
                            }
                            "NODATA" -> processNotDataCheckContractor(
                                context
                            )
                            "ERROR" -> {
                                // Процесс прошел с ошибкой
                                onErrorCheckContractor(context)
                            }
                        }
                    }
                }
                // cancelAll runs before the new job is added, so the new job is not part of that
                // call.
                compositeJob.cancelAll()
                compositeJob.add(checkContractorJob)
            }
        }
    }

    internal fun onCompletedCheckContractor(context: Context, averageRate: String) {
        this.payeeModel?.contractorState?.title?.set(
            context.getString(
                R.string.checking_contractor_finish
            )
        )
        this.payeeModel?.contractorState?.progress?.set(false)
        this.payeeModel?.contractorState?.resultCompleted?.set(true)
        // A completed check uses the primary color, whatever the risk level.
        this.payeeModel?.contractorState?.colorData?.set(
            ContextCompat.getColor(
                context,
                ru.calrerel.dbosme.framework.R.color.colorPrimary
            )
        )
        contractorLiveData.postValue(ContractorResult.SuccessChecking)
        // An average rate other than GREEN, YELLOW or RED leaves riskValue and iconResult as they
        // were.
        when (averageRate.uppercase(Locale.getDefault())) {
            "GREEN" -> {
                this.payeeModel?.contractorState?.riskValue?.set(
                    context.getString(
                        R.string.contractor_low_risk
                    )
                )
                this.payeeModel?.contractorState?.iconResult?.set(R.drawable.ic_notify_like)
            }
            "YELLOW" -> {
                this.payeeModel?.contractorState?.riskValue?.set(
                    context.getString(
                        R.string.contractor_medium_risk
                    )
                )
                this.payeeModel?.contractorState?.iconResult?.set(R.drawable.ic_notify_warking)
            }
            "RED" -> {
                this.payeeModel?.contractorState?.riskValue?.set(
                    context.getString(
                        R.string.contractor_high_risk
                    )
                )
                this.payeeModel?.contractorState?.iconResult?.set(R.drawable.ic_notify_danger)
            }
        }
    }

    internal fun processNotDataCheckContractor(context: Context) {
        // Процесс прошел по данным не найден
        contractorLiveData.postValue(ContractorResult.FailureChecking)
        this.payeeModel?.contractorState?.title?.set(context.getString(R.string.checking_contractor_finish))
        this.payeeModel?.contractorState?.progress?.set(false)

        this.payeeModel?.contractorState?.riskValue?.set(context.getString(R.string.contractor_data_not_found))
        this.payeeModel?.contractorState?.colorData?.set(
            ContextCompat.getColor(
                context,
                ru.calrerel.dbosme.framework.R.color.colorPrimary
            )
        )
        this.payeeModel?.contractorState?.iconResult?.set(R.drawable.ic_notify_not_found)
    }

    internal fun onErrorCheckContractor(context: Context) {
        // Процесс прошел с ошибкой
        contractorLiveData.postValue(ContractorResult.FailureChecking)
        // Clearing checkedInn lets initCheckingContractorProcess check the same INN again.
        this.payeeModel?.checkedInn = ""

        this.payeeModel?.contractorState?.colorData?.set(
            ContextCompat.getColor(
                context,
                ru.calrerel.dbosme.framework.R.color.color_red
            )
        )
        this.payeeModel?.contractorState?.title?.set(context.getString(R.string.checking_contractor_finish))
        this.payeeModel?.contractorState?.progress?.set(false)
        this.payeeModel?.contractorState?.riskValue?.set(
            context.getString(
                ru.calrerel.dbosme.framework.R.string.only_error
            )
        )
        this.payeeModel?.contractorState?.iconResult?.set(R.drawable.ic_notify_error)
        // hasError is set only on this path, unlike the no-data result.
        this.payeeModel?.contractorState?.hasError?.set(true)
    }

    fun loadPdfReport(participant: PaymentPayeeParticipant, file: File) {
        // Earlier error state is reset before the download, so a retry starts with no error shown.
        contractorPdfReportLoading.hasError.set(false)
        contractorPdfReportLoading.progress.set(true)
        contractorPdfReportLoading.screenError.set(ScreenError.NONE)

        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            crashlytics.recordException(throwable)
            contractorPdfReportLoading.progress.set(false)
            contractorPdfReportLoading.hasError.set(true)
            // A failed host lookup is shown as a network error, and any other failure as a general
            // error.
            if (throwable is UnknownHostException) {
                contractorPdfReportLoading.screenError.set(ScreenError.NETWORK)
            } else {
                contractorPdfReportLoading.screenError.set(ScreenError.GENERAL)
            }
        }) {
            checkContractorInteractor.loadDetails(participant.inn.get()!!, file)
            // The file is stored on the participant only after loadDetails returns without
            // throwing.
            participant.contractorState.file.set(file)
            contractorPdfReportLoading.progress.set(false)
        }
    }
}
