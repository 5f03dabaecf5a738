package ru.calrerel.dbosme.services.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.domain.ITemporalFileCreator
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity
import ru.calrerel.dbosme.services.api.domain.model.ModifyType
import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignRequest
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.presentation.model.RegistryImportData
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel

class PayrollProjectViewModel internal constructor(
    private val initData: SalaryEntity,
    private val interactor: IPayrollProjectInteractor,
    private val fileInformation: IFileInformationUtil,
    private val fileCreator: ITemporalFileCreator,
    private val organizationStorage: OrganizationStorage,
    private val shaConverter: IShaConverter,
) : BaseStateViewModel<PayrollProjectViewModel.ViewState, PayrollProjectViewModel.Action>(
    ViewState.Loading()
) {

    private val eventLiveData = SingleLiveEvent<Event>()
    /**
     * Both stay empty until the first successful pre-sign request and are then reused in the sign
     * data.
     */
    private var lastCrc = emptyString()
    private var lastOtpId = emptyString()

    init {
        getSalary()
    }

    /**
     * isUpdateRegistryList = true asks the salary screen to reload registries. The other
     * ShowSalary calls leave it false.
     */
    private fun getSalary() {
        sendAction(Action.ShowSalary(isUpdateRegistryList = true))
    }

    sealed interface ViewState : BaseViewState {
        class SalaryContent(
            val data: SalaryEntity,
            val fileToImportUri: String? = null,
            val isRetryFileImport: Boolean = false,
            val isUpdateRegistryList: Boolean = false,
        ) : ViewState

        class Loading(val text: String? = null) : ViewState

        class Error(val type: ErrorScreenType) : ViewState

        data object RegistryImportError : ViewState

        class RegistryImportSuccess(val data: RegistryImportData) : ViewState

        class RegistryCreatedList(
            val data: SalaryEntity,
            val list: List<Registry>
        ) : ViewState

        class EmployeeCreate(
            val sendButtonSate: ButtonCell3.ButtonState = ButtonCell3.ButtonState.DISABLED,
            val isResultSuccess: Boolean? = null,
        ) : ViewState

        /**
         * The employees screen state. isFilterByResident is also true for an empty list, because
         * all and none both hold on no items.
         */
        data class EmployeesContent(
            val isLoading: Boolean = false,
            val isPreSignLoading: Boolean = false,
            val error: ErrorScreenType? = null,
            val list: List<EmployeeEntity> = listOf(),
            val selectedResidentTab: ResidentTab = ResidentTab.RESIDENT,
            var selectedItemsResident: List<EmployeeEntity> = emptyList(),
            var selectedItemsNotResident: List<EmployeeEntity> = emptyList(),
            val employeeSheetType: EmployeeSheetType? = null
        ) : ViewState {
            // True when all employees share the same residency
            val isFilterByResident: Boolean
                get() = list.all { it.isResident } || list.none { it.isResident }

            val isHideBottomSheet: Boolean
                get() = employeeSheetType == null
        }
    }

    sealed interface Action : BaseAction {

        class ShowSalary(
            val fileToImportUri: String? = null,
            val isRetryFileImport: Boolean = false,
            val isUpdateRegistryList: Boolean = false,
        ) : Action

        class ShowLoader(val text: String? = null) : Action

        class ShowError(val type: ErrorScreenType) : Action

        data object ShowRegistryImportError : Action

        data object ShowEmployeeCreate : Action

        class ShowEmployeeCreateResult(val isSuccess: Boolean) : Action

        class ShowRegistryImportSuccess(val data: RegistryImportData) : Action

        class ShowRegistryCreatedList(
            val data: SalaryEntity,
            val list: List<Registry>
        ) : Action

        data object ShowEmployeeLoader : Action

        class ShowEmployeesError(val type: ErrorScreenType) : Action

        data object ShowEmployeeEditSheet : Action

        data object ShowEmployeePreSignLoader : Action

        data object HideEmployeePreSignLoader : Action

        class ShowEmployeeSelectSheet(val employees: List<EmployeeEntity>) : Action

        class ShowEmployeeEditInfoSheet(val type: ModifyType) : Action

        class UpdateEmployeesByResident(val residentTab: ResidentTab) : Action

        class UpdateSelectedEmployees(val list: List<EmployeeEntity>) : Action

        class UpdateEmployeeEditSheetType(val type: ModifyType) : Action

        data object ClearSelectedEmployees : Action

        class ShowEmployees(val list: List<EmployeeEntity>) : Action

        data object CloseEmployeeSheet : Action

        class UpdateSendButton(val state: ButtonCell3.ButtonState) : Action
    }

    fun getEmployeeList() {
        sendAction(Action.ShowEmployeeLoader)

        viewModelScope.launch(
            handlerException {
                sendAction(Action.ShowEmployeesError(it.toErrorScreenType()))
            }
        ) {
            val employees = interactor.getEmployeeList(initData.regNum)
            sendAction(Action.ShowEmployees(employees))
        }
    }

    val canUserSign: Boolean
        get() = organizationStorage.userCanSignEverything()

    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.ShowSalary -> {
                ViewState.SalaryContent(
                    data = initData,
                    fileToImportUri = viewAction.fileToImportUri,
                    isRetryFileImport = viewAction.isRetryFileImport,
                    isUpdateRegistryList = viewAction.isUpdateRegistryList,
                )
            }

            is Action.ShowLoader -> {
                ViewState.Loading(viewAction.text)
            }

            is Action.ShowError -> {
                ViewState.Error(viewAction.type)
            }

            is Action.ShowEmployees -> {
                // Builds a fresh EmployeesContent, so the tab returns to RESIDENT and selections
                // and any open sheet are dropped.
                ViewState.EmployeesContent(list = viewAction.list)
            }

            is Action.ShowEmployeesError -> {
                ViewState.EmployeesContent(error = viewAction.type)
            }

            is Action.ShowEmployeeCreate -> {
                ViewState.EmployeeCreate()
            }

            is Action.UpdateSendButton -> {
                ViewState.EmployeeCreate(sendButtonSate = viewAction.state)
            }

            is Action.ShowEmployeeCreateResult -> {
                ViewState.EmployeeCreate(isResultSuccess = viewAction.isSuccess)
            }

            Action.ShowRegistryImportError -> {
                ViewState.RegistryImportError
            }

            is Action.ShowRegistryImportSuccess -> {
                ViewState.RegistryImportSuccess(viewAction.data)
            }

            is Action.ShowRegistryCreatedList -> {
                ViewState.RegistryCreatedList(viewAction.data, viewAction.list)
            }

            Action.ShowEmployeeLoader -> {
                // Also a fresh EmployeesContent, so each reload resets tab, selection and sheet.
                ViewState.EmployeesContent(isLoading = true)
            }

            // Sheet actions that use a safe cast yield null outside EmployeesContent, so the
            // trailing elvis keeps the current state unchanged.
            Action.ShowEmployeeEditSheet -> {
                (state as? ViewState.EmployeesContent)?.copy(employeeSheetType = EmployeeSheetType.Edit())
            }

            Action.ShowEmployeePreSignLoader -> {
                (state as? ViewState.EmployeesContent)?.copy(isPreSignLoading = true)
            }

            Action.HideEmployeePreSignLoader -> {
                (state as? ViewState.EmployeesContent)?.copy(isPreSignLoading = false)
            }

            is Action.ShowEmployeeSelectSheet -> {
                (state as? ViewState.EmployeesContent)?.copy(
                    employeeSheetType = EmployeeSheetType.Select(
                        viewAction.employees
                    )
                )
            }

            is Action.ShowEmployeeEditInfoSheet -> {
                (state as? ViewState.EmployeesContent)?.copy(
                    employeeSheetType = EmployeeSheetType.EditInfo(
                        viewAction.type
                    )
                )
            }

            is Action.UpdateEmployeesByResident -> {
                (state as ViewState.EmployeesContent).copy(selectedResidentTab = viewAction.residentTab)
            }

            is Action.UpdateSelectedEmployees -> {
                // Requires the current state to be EmployeesContent, otherwise the cast throws.
                // The selection is stored for the tab that is currently selected, so each tab
                // keeps its own selection.
                when ((state as ViewState.EmployeesContent).selectedResidentTab) {
                    ResidentTab.RESIDENT -> (state as ViewState.EmployeesContent).copy(
                        selectedItemsResident = viewAction.list
                    )

                    ResidentTab.NOT_RESIDENT -> (state as ViewState.EmployeesContent).copy(
                        selectedItemsNotResident = viewAction.list
                    )
                }
            }

            is Action.UpdateEmployeeEditSheetType -> {
                (state as? ViewState.EmployeesContent)?.copy(
                    employeeSheetType = EmployeeSheetType.Edit(
                        viewAction.type
                    )
                )
            }

            Action.CloseEmployeeSheet -> {
                (state as? ViewState.EmployeesContent)?.copy(
                    employeeSheetType = null
                )
            }

            // Requires EmployeesContent, because the hard cast throws for any other state. Both
            // tabs' selections are reset.
            Action.ClearSelectedEmployees -> {
                (state as ViewState.EmployeesContent).copy(
                    selectedItemsResident = emptyList(),
                    selectedItemsNotResident = emptyList()
                )
            }
        } ?: state
    }

    sealed interface Event {
        data object CheckPermissionAndImportFile : Event

        class ShowImportFileErrorDialog(
            val title: Int,
            val msg: Int,
            val isRetry: Boolean
        ) : Event

        class NavigateToEmployeeEditSms(val signData: RegistryModifySignData) : Event

        data object EmployeeEditPreSignError : Event

        class NavigateToRegistryCreatedInfo(val data: RegistryInfoModel) : Event

        class NavigateToRegistrySentInfo(val data: RegistryInfoModel) : Event

        class NavigateToEmployeePayment(val employees: List<EmployeeEntity>) : Event
    }

    sealed interface Interaction {

        data object OnSalaryFileAddClicked : Interaction

        class OnRegistryImport(val data: RegistryImportData) : Interaction

        class OnNavigateToRegistryList(
            val data: SalaryEntity,
            val list: List<Registry>
        ) : Interaction

        class OnRegistryCreatedClicked(val id: String) : Interaction

        class OnRegistrySentClicked(val id: String) : Interaction

        data object OnRetryClicked : Interaction

        class OnResidentTabClicked(val tab: ResidentTab) : Interaction

        class OnShowSelectSheet(val list: List<EmployeeEntity>) : Interaction

        data object OnSheetEmployeeEditClicked : Interaction

        class OnSheetEmployeeEditInfoClicked(val type: ModifyType) : Interaction

        data object OnSheetEmployeeDeleteClicked : Interaction

        data object OnSheetEmployeeAddClicked : Interaction

        data object OnCloseSheetEmployee : Interaction
    }

    val event: LiveData<Event>
        get() = eventLiveData

    /**
     * The file is routed by the current screen. For salary it is handed to SalaryContent as a URI,
     * for employees it is validated here, and in other states it is ignored.
     */
    fun importFile(fileUri: String) {
        when (val state = state) {
            is ViewState.SalaryContent -> {
                sendAction(Action.ShowSalary(fileUri))
            }

            is ViewState.EmployeesContent -> {
                onEmployeeImportFile(fileUri, state)
            }

            else -> Unit
        }
    }

    private fun onEmployeeImportFile(fileUri: String, content: ViewState.EmployeesContent) {
        val fileName = fileInformation.getFileName(fileUri)
        val fileMimeType = fileInformation.getMimeType(fileUri).orEmpty()
        val file = fileCreator.createTemporalFileFromUri(fileUri, fileName)

        // The sheet is closed before validating, but `content` was captured by the caller, so the
        // Edit sheet's modifyType below is still read from that snapshot and not from the closed
        // state.
        sendAction(Action.CloseEmployeeSheet)

        // Only a failed temporary copy offers retry (isRetry = true). Format and size errors do
        // not.
        if (file == null) {
            eventLiveData.setValue(
                Event.ShowImportFileErrorDialog(
                    R.string.services_payroll_project_registry_import_file_error_title,
                    R.string.services_payroll_project_registry_import_file_error_text,
                    true
                )
            )
            return
        }

        // An unknown MIME type becomes an empty string and is rejected, because only the two Excel
        // types pass.
        if (!mimeTypesExcel.contains(fileMimeType)) {
            eventLiveData.setValue(
                Event.ShowImportFileErrorDialog(
                    R.string.services_payroll_project_registry_import_file_error_format_title,
                    R.string.services_payroll_project_registry_import_file_error_format_xlsx,
                    false
                )
            )
            return
        }

        // The comparison is strict, so a file of exactly the limit is accepted.
        if (file.length().toString().toInt() > TEN_MB_IN_BYTES) {
            eventLiveData.setValue(
                Event.ShowImportFileErrorDialog(
                    R.string.services_payroll_project_registry_import_file_error_size_title,
                    R.string.services_payroll_project_registry_import_file_error_size_text,
                    false
                )
            )
            return
        }

        (content.employeeSheetType as? EmployeeSheetType.Edit)?.modifyType?.let {
            sendAction(Action.ShowEmployeePreSignLoader)
            // Any failure in the pre-sign flow shows the error event and clears the pre-sign
            // loader.
            viewModelScope.launch(handlerException {
                eventLiveData.setValue(Event.EmployeeEditPreSignError)
                sendAction(Action.HideEmployeePreSignLoader)
            }) {
                sendAction(Action.HideEmployeePreSignLoader)
                val registryNumber = initData.regNum
                // Only the last extension is dropped, so "staff.v2.xlsx" becomes "staff.v2". A
                // name with no dot is kept whole.
                val name = fileName.substringBeforeLast('.')
                val phone = sendEmployeeEditPreSignAndGetPhone(name, it)
                // lastCrc and lastOtpId are read after the pre-sign returns, so they belong to
                // this request and not an earlier one.
                val signData = RegistryModifySignData(
                    type = it,
                    regNum = registryNumber,
                    file = file,
                    fileName = name,
                    mimeType = fileMimeType,
                    phone = phone,
                    crc = lastCrc,
                    otpId = lastOtpId
                )
                eventLiveData.setValue(Event.NavigateToEmployeeEditSms(signData))
            }
        }
    }

    /**
     * The button is enabled only when all fields are filled.
     */
    fun onEmployeeCreateTextFieldsChanged(isFilled: Boolean) {
        sendAction(
            Action.UpdateSendButton(
                if (isFilled) ButtonCell3.ButtonState.NORMAL else ButtonCell3.ButtonState.DISABLED
            )
        )
    }

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnSalaryFileAddClicked -> {
                eventLiveData.setValue(Event.CheckPermissionAndImportFile)
            }

            is Interaction.OnRegistryImport -> {
                onRegistryImportFile(interaction.data)
            }

            is Interaction.OnNavigateToRegistryList -> {
                sendAction(Action.ShowRegistryCreatedList(interaction.data, interaction.list))
            }

            is Interaction.OnRegistryCreatedClicked -> {
                val data = RegistryInfoModel(
                    registryId = interaction.id,
                    regNum = initData.regNum,
                    accountInfo = initData.accountInfo
                )
                eventLiveData.setValue(Event.NavigateToRegistryCreatedInfo(data))
            }

            is Interaction.OnRegistrySentClicked -> {
                val data = RegistryInfoModel(
                    registryId = interaction.id,
                    regNum = initData.regNum,
                    accountInfo = initData.accountInfo
                )
                eventLiveData.setValue(Event.NavigateToRegistrySentInfo(data))
            }

            Interaction.OnRetryClicked -> {
                getEmployeeList()
            }

            is Interaction.OnResidentTabClicked -> {
                // The sheet is closed first so that no sheet stays open across the tab switch.
                // Selections per tab are kept.
                sendAction(Action.CloseEmployeeSheet)
                sendAction(Action.UpdateEmployeesByResident(interaction.tab))
            }

            is Interaction.OnShowSelectSheet -> {
                // An empty selection closes the sheet instead of opening a Select sheet with
                // nothing in it. The selection itself is still stored below.
                if (interaction.list.isEmpty()) {
                    sendAction(Action.CloseEmployeeSheet)
                } else {
                    sendAction(Action.ShowEmployeeSelectSheet(interaction.list))
                }
                sendAction(Action.UpdateSelectedEmployees(interaction.list))
            }

            is Interaction.OnSheetEmployeeEditInfoClicked -> {
                eventLiveData.setValue(Event.CheckPermissionAndImportFile)
            }

            Interaction.OnSheetEmployeeDeleteClicked -> {
                sendAction(Action.UpdateEmployeeEditSheetType(ModifyType.DEL))
                eventLiveData.setValue(Event.CheckPermissionAndImportFile)
            }

            Interaction.OnSheetEmployeeAddClicked -> {
                sendAction(Action.UpdateEmployeeEditSheetType(ModifyType.ADD))
                eventLiveData.setValue(Event.CheckPermissionAndImportFile)
            }

            Interaction.OnCloseSheetEmployee -> {
                sendAction(Action.CloseEmployeeSheet)
            }

            Interaction.OnSheetEmployeeEditClicked -> {
                sendAction(Action.ShowEmployeeEditSheet)
            }
        }
    }

    /**
     * Reloads whichever content screen is shown. Loading, error and the other states are left
     * alone.
     */
    fun onInternetAvailable() {
        when (state) {
            is ViewState.SalaryContent -> {
                sendAction(Action.ShowSalary())
            }

            is ViewState.EmployeesContent -> {
                getEmployeeList()
            }

            else -> Unit
        }
    }

    /**
     * Order matters: the sheet closes, navigation carries the given list, and then the selection
     * in state is reset to empty lists.
     */
    fun onPayClicked(list: List<EmployeeEntity>) {
        sendAction(Action.CloseEmployeeSheet)
        eventLiveData.setValue(Event.NavigateToEmployeePayment(list))
        sendAction(Action.ClearSelectedEmployees)
    }

    fun onSalaryRetryClicked() {
        sendAction(Action.ShowSalary())
    }

    private fun onRegistryImportFile(data: RegistryImportData) {
        // The branches are checked in order: a loader wins over isError, and isError wins over
        // fileError. Only data with none of these counts as success.
        when {
            data.loader != null -> {
                sendAction(Action.ShowLoader(data.loader.text))
            }

            data.isError -> {
                sendAction(Action.ShowRegistryImportError)
            }

            data.fileError != null -> {
                // Returns to the salary content first so that the dialog appears over it instead
                // of over the loader.
                sendAction(Action.ShowSalary())
                eventLiveData.setValue(
                    Event.ShowImportFileErrorDialog(
                        data.fileError.title,
                        data.fileError.msg,
                        data.fileError.isRetry
                    )
                )
            }

            else -> {
                sendAction(Action.ShowRegistryImportSuccess(data))
            }
        }
    }

    /**
     * The sheet is always closed. Pages that match neither TabType value change nothing else.
     */
    fun onTabClick(page: Int) {
        sendAction(Action.CloseEmployeeSheet)
        when {
            page == TabType.REGISTRIES.value -> {
                getSalary()
            }

            page == TabType.EMPLOYEES.value -> {
                getEmployeeList()
            }
        }
    }

    /**
     * A thrown error and a false result from saveEmployee both end in the failure state. The
     * result state resets the send button to DISABLED.
     */
    fun onSendEmployeeCreate(fio: String, accNumber: String) {
        viewModelScope.launch(
            handlerException {
                sendAction(Action.ShowEmployeeCreateResult(false))
            }
        ) {
            sendAction(Action.UpdateSendButton(ButtonCell3.ButtonState.IN_PROGRESS))
            val employeeInfo = EmployeeInfoEntity(
                accountNumber = accNumber,
                fio = fio,
                employeeId = null
            )
            val isSuccess = interactor.saveEmployee(employeeInfo)
            sendAction(Action.ShowEmployeeCreateResult(isSuccess))
        }
    }

    /**
     * For employees, retry reopens the Edit sheet without a modifyType, so the user has to choose
     * add or delete again.
     */
    fun onImportRetryClicked() {
        when (state) {
            is ViewState.SalaryContent -> {
                sendAction(Action.ShowSalary(isRetryFileImport = true))
            }

            is ViewState.EmployeesContent -> {
                sendAction(Action.ShowEmployeeEditSheet)
            }

            else -> Unit
        }
    }

    private suspend fun sendEmployeeEditPreSignAndGetPhone(
        fileNameWithoutExt: String,
        modifyType: ModifyType?,
    ): String {
        // A new random value is made for every pre-sign attempt. It is part of the hash and is
        // later copied into the sign data, so it must be set before the hash is computed.
        lastCrc = UUID.randomUUID().toString()
        // Hash of the signing data sent with the pre-sign request
        val sha = shaConverter.calculateSha3512FromString(
            organizationStorage.organizationId + "\$\$" +
                    initData.regNum + "\$\$" +
                    fileNameWithoutExt + "\$\$" +
                    lastCrc
        )
        val request = RegistryModifySignRequest(
            initData.regNum,
            null,
            null,
            null,
            null,
            sha,
            modifyType,
        )

        // lastOtpId is overwritten only on success. If the call throws, the value from the
        // previous attempt stays.
        val result = interactor.registryModifyPreSign(request)
        lastOtpId = result.otpId
        return result.phone
    }

    enum class ResidentTab(val type: Int) {
        RESIDENT(0),
        NOT_RESIDENT(1)
    }

    sealed interface EmployeeSheetType {
        class Edit(val modifyType: ModifyType? = null) : EmployeeSheetType

        class EditInfo(val modifyType: ModifyType) : EmployeeSheetType

        class Select(val employees: List<EmployeeEntity>) : EmployeeSheetType
    }

    /**
     * The values must match the pager's page indices passed to onTabClick.
     */
    enum class TabType(val value: Int) {
        REGISTRIES(0),
        EMPLOYEES(1),
    }

    companion object {
        /**
         * The size limit in bytes, checked against the temporary file's length.
         */
        private const val TEN_MB_IN_BYTES = 10455040
        private val mimeTypesExcel = listOf(
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        )
    }
}
