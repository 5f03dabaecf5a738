/*
 * Loads bank requisites for one screen type and currency and turns them into a list of labelled
 * fields plus an optional payment QR card, all kept in a reducer-driven view state. Construction
 * starts the load. Each step sends an Action that onUpdateState folds into ViewState, while
 * one-shot outcomes (analytics shown, file to share, export failures) go out through
 * eventLiveData. The screen type decides which field-list builder runs and whether a QR model
 * exists. Export downloads a PDF into the app's external Downloads directory, tracks progress in
 * state, then emits the file for sharing; the share-text builders turn the shown items into plain
 * multi-line text.
 */
package ru.calrerel.dbosme.requisites.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.requisites.R
import ru.calrerel.dbosme.requisites.api.IRequisitesQrInteractor
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel
import ru.calrerel.dbosme.requisites.api.model.RequisitesScreenType
import ru.calrerel.dbosme.scanning.api.IQrHelper

internal class RequisitesAccountViewModel(
    private val screenType: RequisitesScreenType,
    private val currency: CurrencyCode,
    private val qrHelper: IQrHelper,
    private val interactor: IRequisitesQrInteractor,
    private val downloadFileInteractor: IDownloadFileInteractor,
    private val analyticsSender: IAnalyticsSender
) :
    BaseStateViewModel<RequisitesAccountViewModel.ViewState, RequisitesAccountViewModel.Action>(
        ViewState()
    ) {

    /**
     * Backing emitter for one-shot events; observers see it only through the read-only LiveData
     * below.
     */
    private val _eventLiveData: SingleLiveEvent<RequisitesEvent> = SingleLiveEvent()
    val eventLiveData: LiveData<RequisitesEvent>
        get() = _eventLiveData

    /**
     * Wall-clock start of the latest getRequisites call; sendAnalyticMetrics subtracts it from the
     * time data was shown, so a retry restarts the measurement.
     */
    private var metricsStartTimeMs = 0L

    /**
     * Loading starts on construction, so the screen does not need to request the first load.
     */
    init {
        getRequisites()
    }

    /**
     * Currency screens show only bank, account and, when present, the English customer name; a
     * missing beneficiary bank becomes an empty value instead of dropping the row, so the list
     * always has at least two items.
     */
    private fun createCurrencyRequisitesList(response: RequisitesDetailsModel): List<RequisitesItem> {
        val list = mutableListOf<RequisitesItem>()
        list.add(RequisitesItem(R.string.requisites_currency_bank, response.beneficBank ?: ""))
        list.add(RequisitesItem(R.string.requisites_currency_account, response.accountNumber))
        if (response.engCustomerName != null)
            list.add(
                RequisitesItem(
                    R.string.requisites_currency_org_name,
                    response.engCustomerName!!
                )
            )
        return list
    }

    // Payment QR payload: service header followed by "|"-separated key=value fields
    private fun createQrMessage(
        response: RequisitesDetailsModel,
        screenType: RequisitesScreenType
    ): String {
        val builder = StringBuilder()
        val purpose = PURPOSE_INDIVIDUAL
        // Fields follow a fixed order, each preceded by SEPARATOR, e.g.
        // SERVICE_HEADER|Name=A|PersonalAcc=123|BankName=...|BIC=...|CorrespAcc=..., ending with
        // PayeeINN.
        builder.append(SERVICE_HEADER)
        builder.append(SEPARATOR)
        builder.append("Name=${response.customerName}")
        builder.append(SEPARATOR)
        builder.append("PersonalAcc=${response.accountNumber}")
        builder.append(SEPARATOR)
        builder.append("BankName=${response.bankName}")
        builder.append(SEPARATOR)
        builder.append("BIC=${response.bik}")
        builder.append(SEPARATOR)
        builder.append("CorrespAcc=${response.bankAccount}")

        if (screenType == RequisitesScreenType.DEPOSIT) {
            // Purpose is added only on the deposit screen and only for a customerINN of
            // INDIVIDUAL_INN_LENGTH characters: a 12-character INN adds it, while a 10-character
            // or null INN skips it.
            if (response.customerINN != null && response.customerINN?.length == INDIVIDUAL_INN_LENGTH) {
                builder.append(SEPARATOR)
                builder.append("Purpose=$purpose")
            }
        }

        // PayeeINN is always last, so Purpose, when present, sits directly before it.
        builder.append(SEPARATOR)
        builder.append("PayeeINN=${response.customerINN}")
        return builder.toString()
    }

    /**
     * Builds the QR card from per-screen title resources, a QR_SIZE square bitmap of the payment
     * payload, and display fields for the customer name and the formatted account number; currency
     * screens get null and so show no QR.
     */
    private fun createQrModel(response: RequisitesDetailsModel): QrModel? {
        val (title, image) = when (screenType) {
            RequisitesScreenType.DEPOSIT -> R.string.requisites_deposit_qr_title to
                    R.string.requisites_deposit_qr_description
            RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES, RequisitesScreenType.REQUISITES -> R.string.requisites_qr_title to
                    R.string.requisites_qr_description
            // Returning from inside the when leaves createQrModel with null before any bitmap is
            // generated.
            RequisitesScreenType.CURRENCY -> return null
        }.exhaustive

        // Deposit and plain requisites share the ordinary account label; only
        // DEPOSIT_ACCOUNT_REQUISITES uses the deposit-account label.
        val accountTitle = when (screenType) {
            RequisitesScreenType.DEPOSIT -> R.string.requisites_account_number
            RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES -> R.string.requisites_deposit_account_number
            RequisitesScreenType.REQUISITES -> R.string.requisites_account_number
            RequisitesScreenType.CURRENCY -> return null
        }.exhaustive

        // The helper's nullable result is force-unwrapped, so a failed generation throws inside
        // the getRequisites coroutine, which was launched with handlerException(provideError).
        val qrBitmap: Bitmap =
            qrHelper.createQRCode(
                createQrMessage(response, screenType),
                QR_SIZE,
                QR_SIZE
            )!!

        val customerNameField =
            RequisitesItem(R.string.requisites_all_legal_name, response.customerName)
        val accountNumberField =
            RequisitesItem(
                accountTitle,
                DigitsUtil.formatAccountNumber(response.accountNumber)
            )
        return QrModel(title, image, qrBitmap, customerNameField, accountNumberField)
    }

    /**
     * Bank block first (name, bik, optional bankINN, correspondent account, address), then
     * customer block (name, account, optional OGRN, optional OGRNIP, INN, optional KPP, address);
     * optional rows are skipped when null, and required ones are force-unwrapped, so they throw if
     * absent.
     */
    private fun createRequisitesList(
        response: RequisitesDetailsModel,
        isDeposit: Boolean
    ): List<RequisitesItem> {
        val list = mutableListOf<RequisitesItem>()
        list.add(RequisitesItem(R.string.requisites_bank, response.bankName!!))
        list.add(RequisitesItem(R.string.requisites_bik_bank, response.bik!!))
        if (response.bankINN != null)
            list.add(RequisitesItem(R.string.requisites_inn_bank, response.bankINN!!))
        val corrAccount = DigitsUtil.formatAccountNumber(response.bankAccount)
        list.add(RequisitesItem(R.string.requisites_correspondent_account_bank, corrAccount))
        list.add(
            RequisitesItem(
                R.string.requisites_legal_address_of_bank,
                response.bankAddress!!
            )
        )
        list.add(RequisitesItem(R.string.requisites_all_legal_name, response.customerName))
        // isDeposit changes only the account row's label; the number is formatted the same way.
        val accountTitle =
            if (isDeposit) R.string.requisites_deposit_account_number else R.string.requisites_account_number
        val accountNumber = DigitsUtil.formatAccountNumber(response.accountNumber)
        list.add(RequisitesItem(accountTitle, accountNumber))
        if (response.customerOGRN != null) list.add(
            RequisitesItem(
                R.string.requisites_ogrn,
                response.customerOGRN!!
            )
        )
        if (response.customerOGRNIP != null)
            list.add(
                RequisitesItem(
                    R.string.requisites_ogrn_ip,
                    response.customerOGRNIP!!
                )
            )
        list.add(RequisitesItem(R.string.requisites_inn, response.customerINN!!))
        if (response.customerKPP != null) list.add(
            RequisitesItem(
                R.string.requisites_kpp,
                response.customerKPP!!
            )
        )
        list.add(RequisitesItem(R.string.requisites_legal_address, response.customerAddress!!))
        return list
    }

    /**
     * Export failures keep the loaded screen: file progress is hidden and a one-shot event tells
     * the screen whether the failure was a network one or any other.
     */
    private fun handleLoadingError(e: BaseStateViewModel.Error) {
        sendAction(Action.HideLoading)
        if (e == BaseStateViewModel.Error.NetworkError) {
            _eventLiveData.value = RequisitesEvent.LoadingFile.NetworkError
        } else {
            _eventLiveData.value = RequisitesEvent.LoadingFile.GeneralError
        }
    }

    /**
     * Load failures go into state instead, and onInternetAvailable later reads the resulting
     * screenError to decide whether to retry.
     */
    private fun provideError(e: BaseStateViewModel.Error) {
        if (e is BaseStateViewModel.Error.NetworkError) sendAction(Action.NetworkError) else sendAction(
            Action.Error
        )
    }

    /**
     * Sent after data is shown, in its own coroutine; e.g. data arriving 1.7 s after getRequisites
     * began reports 1700 ms.
     */
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.INFO,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.REQUISITIES,
                productName = "raschetnyi_schet",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    /**
     * Download callback that reports the fraction read, e.g. 512 of 2048 bytes gives 0.25, keeping
     * isFileLoading true.
     */
    private fun updateProgress(bytesRead: Long, bytesTotal: Long) {
        sendAction(Action.LoadingPdf(true, bytesRead.toFloat() / bytesTotal))
    }

    /**
     * Uses the deposit QR title for every screen type, then a blank line, the name label and
     * value, another blank line, and the account label and value.
     */
    fun combineQrShareText(context: Context, qrModel: QrModel): String {
        val qrTitle = context.getString(R.string.requisites_deposit_qr_title) + "\n" + "\n"
        val firstTitle = context.getString(qrModel.customerNameField.title) + "\n"
        val firstValue = qrModel.customerNameField.value + "\n" + "\n"
        val secondTitle = context.getString(qrModel.accountNumberField.title) + "\n"
        val secondValue = qrModel.accountNumberField.value

        return qrTitle + firstTitle + firstValue + secondTitle + secondValue
    }

    /**
     * Currency items keep their given order, separated by a blank line, each as its label on one
     * line and its value on the next.
     */
    fun combineRequisitesShareText(context: Context, requisites: List<RequisitesItem>): String {
        return when (screenType) {
            RequisitesScreenType.CURRENCY -> {
                val builder = StringBuilder()
                requisites.forEachIndexed { index, item ->
                    if (index > 0) builder.append("\n" + "\n")
                    val title = context.getString(item.title) + "\n"
                    builder.append(title)
                    builder.append(item.value)
                }
                builder.toString()
            }
            else -> {
                // Other screens put the legal-name item first: groupBy splits items by that label
                // and the text starts with the first match. Both groups must be non-empty, because
                // the !! lookups throw otherwise.
                val legal = requisites.groupBy { it.title == R.string.requisites_all_legal_name }
                val legalTitle =
                    context.getString(legal[true]!!.first().title) + "\n"
                val legalValue =
                    legal[true]!!.first().value
                val values = legal[false]!!
                val builder = StringBuilder()
                builder.append(legalTitle)
                builder.append(legalValue)

                // The remaining items keep their relative order, each preceded by a blank line.
                values.forEach { item ->
                    val title = "\n" + "\n" + context.getString(item.title) + "\n"
                    builder.append(title)
                    builder.append(item.value)
                }
                builder.toString()
            }
        }

    }

    /**
     * Gets a print path from the interactor, appends it to a base URL read from a system property
     * with a default, and downloads the file to FILE_NAME in the app's external Downloads
     * directory.
     */
    fun export(context: Context) {
        viewModelScope.launch(handlerException(this::handleLoadingError)) {
            sendAction(Action.LoadingPdf(true))
            val exportResponse = interactor.export()
            val destPath = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                FILE_NAME
            )
            val url = System.getProperty("api.bank.example", "https://api.bank.example") + "/entity-print/" + exportResponse.url
            val file = downloadFileInteractor.downloadFile(
                ::updateProgress, destPath, url
            )
            // Progress is cleared before the ShareFile event, so the indicator is gone when
            // sharing starts.
            sendAction(Action.LoadingPdf(false))
            _eventLiveData.value = RequisitesEvent.ShareFile(file)
        }
    }

    /**
     * Also called by onInternetAvailable; each call resets the timer, clears the old model and
     * error through LoadRequisites, then publishes the new data.
     */
    fun getRequisites() {
        metricsStartTimeMs = System.currentTimeMillis()
        viewModelScope.launch(handlerException(this::provideError)) {
            sendAction(Action.LoadRequisites)
            val response = interactor.getRequisites(currency.code)
            // The QR model is built for every type but is null on currency screens, and the list
            // is null only for DEPOSIT, so the deposit screen shows just the QR card.
            val qrDataModel = createQrModel(response)
            val requisitesList = when (screenType) {
                RequisitesScreenType.CURRENCY -> createCurrencyRequisitesList(response)
                RequisitesScreenType.DEPOSIT_ACCOUNT_REQUISITES ->
                    createRequisitesList(
                        response,
                        true
                    )
                RequisitesScreenType.REQUISITES -> createRequisitesList(
                    response,
                    false
                )
                RequisitesScreenType.DEPOSIT -> null
            }.exhaustive
            sendAction(Action.ShowData(RequisitesModel(requisitesList, qrDataModel)))
            // The shown event and metrics follow ShowData, so failed loads send neither.
            _eventLiveData.value = RequisitesEvent.AnalyticsRequisitesShown
            sendAnalyticMetrics()
        }
    }

    /**
     * Retries only when the last load ended in an error; a screen that is showing data or still
     * loading is left alone.
     */
    fun onInternetAvailable() {
        if (state.screenError != ScreenError.NONE) {
            getRequisites()
        }
    }

    /**
     * Inputs to onUpdateState; each sendAction is reduced into a new ViewState.
     */
    sealed class Action : BaseAction {
        object LoadRequisites : Action()
        class ShowData(val model: RequisitesModel) : Action()
        object Error : Action()
        object NetworkError : Action()
        /**
         * Because of the default arguments, LoadingPdf(false) also resets loadingValue to 0, and
         * LoadingPdf(true) starts an export at 0 before any progress arrives.
         */
        class LoadingPdf(val isLoading: Boolean = false, val loadingValue: Float = 0f) : Action()
        object HideLoading : Action()
    }

    /**
     * No action in onUpdateState sets file; the downloaded file travels in the ShareFile event.
     */
    data class ViewState(
        val progress: Boolean = false,
        val isFileLoading: Boolean = false,
        val loadingValue: Float = 0f,
        val file: File? = null,
        val model: RequisitesModel? = null,
        val screenError: ScreenError = ScreenError.NONE
    ) : BaseViewState

    /**
     * Loading clears the old model and error, ShowData clears progress and error, both error
     * actions also stop any file loading, and the file actions touch only the file-loading fields.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.LoadRequisites -> state.copy(
                progress = true,
                model = null,
                screenError = ScreenError.NONE
            )
            is Action.ShowData -> state.copy(
                progress = false,
                model = viewAction.model,
                screenError = ScreenError.NONE
            )
            Action.Error -> state.copy(
                isFileLoading = false,
                progress = false,
                screenError = ScreenError.GENERAL
            )
            Action.NetworkError -> state.copy(
                isFileLoading = false,
                progress = false,
                screenError = ScreenError.NETWORK
            )
            is Action.LoadingPdf -> state.copy(
                isFileLoading = viewAction.isLoading,
                loadingValue = viewAction.loadingValue
            )
            is Action.HideLoading -> state.copy(isFileLoading = false)
        }.exhaustive
    }

    /**
     * QR_SIZE is the pixel width and height passed to the QR helper, and INDIVIDUAL_INN_LENGTH
     * decides whether the payload gets a Purpose field.
     */
    companion object {
        private const val QR_SIZE = 480
        private const val FILE_NAME = "requisites.pdf"
        private const val PURPOSE_INDIVIDUAL = "Перевод собственных средств"
        private const val SEPARATOR = "|"
        private const val INDIVIDUAL_INN_LENGTH = 12
        private const val SERVICE_HEADER = "ST00012"
    }
}
