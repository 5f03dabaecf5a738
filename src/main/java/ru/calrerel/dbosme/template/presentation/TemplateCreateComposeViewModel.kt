/*
 * Runs the screen that names a payment template and, for a new template, lets the user pick its
 * script type, then emits a navigation event carrying the result. Construction picks the path:
 * edit mode fetches and maps the stored template before showing content, while create-new and
 * create-from modes show content at once. Every change goes through sendAction into onUpdateState,
 * which builds the next ViewState; Success carries the callbacks the UI calls back with.
 * resultModel is shared by loading and submitting: loading fills its templateModel, and the Next
 * click reads it into a fresh transport model.
 */
package ru.calrerel.dbosme.template.presentation

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper
import ru.calrerel.dbosme.template.api.domain.ITemplateEditInteractor
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.calrerel.dbosme.template.presentation.model.PaymentTemplateUI

class TemplateCreateComposeViewModel(
    private val editRequestMapper: ITemplateEditRequestMapper,
    private val interactor: ITemplateEditInteractor,
    originalTransportModel: TemplateTransportModel,
    private val resourceProvider: ResourceProvider,
) : BaseStateViewModel<TemplateCreateComposeViewModel.ViewState, TemplateCreateComposeViewModel.Action>(
    ViewState.Loading,
) {
    /**
     * Holds the same object the caller passed in, not a copy, so setting templateModel during
     * loading also changes the caller's instance.
     */
    private var resultModel = originalTransportModel
    private val singleEvent = SingleLiveEvent<Event>()

    internal val eventLiveData: LiveData<Event>
        get() = singleEvent

    init {
        // An existing template has to be loaded first; new ones are shown right away
        if (!isCreateNew() && !isCreateFrom()) {
            getEditTemplate()
        } else {
            showContent()
        }
    }

    private fun getEditTemplate() {
        viewModelScope.launch(handlerException(::handleTemplateError)) {
            sendAction(Action.ShowLoader)
            // Edit mode needs a non-null templateId; the !! throws if it is missing.
            val template = interactor.getEditTemplate(resultModel.templateId!!)
            val editRequest = editRequestMapper.mapToEntityModel(template)
            // Kept here so onNextButtonClick can pass the loaded model on and write a chosen
            // script type into it.
            resultModel.apply { templateModel = editRequest }
            val ui = PaymentTemplateUI(
                mode = TemplateType.getTypeFromValue(resultModel.templateType),
                name = TextFieldValue(resultModel.templateName),
                hasNameError = false,
                chosenRadioButton = null,
            )

            sendAction(Action.ShowUiModel(ui))
        }
    }

    /**
     * Only NetworkError gets the network screen; any other error gets the general screen with a
     * localized title.
     */
    private fun handleTemplateError(error: BaseStateViewModel.Error) {
        val type = if (error == BaseStateViewModel.Error.NetworkError) {
            ErrorScreenType.NetworkError
        } else {
            ErrorScreenType.GeneralError(resourceProvider.getString(R.string.template_error_screen_title_unknown))
        }
        sendAction(Action.ShowError(type))
    }

    private fun isCreateFrom() = resultModel.templateType == TemplateType.CREATE_FROM.value

    private fun isCreateNew() = resultModel.templateType == TemplateType.CREATE_NEW.value

    private fun onNameChanged(text: TextFieldValue) {
        sendAction(Action.UpdateTemplateName(text))
    }

    private fun onNextButtonClick() {
        // Next is reachable only through a Success state's callback, so the cast holds; from any
        // other state it would throw ClassCastException.
        val success = state as ViewState.Success

        // The text is not trimmed: "" shows the name error, but " " passes and is submitted as the
        // name.
        if (success.ui.name.text.isEmpty()) {
            sendAction(Action.ShowNameError)
        } else {
            // Edit and create-from modes start with no choice, so the script type already stored
            // in the template is kept. It is overwritten only when the user picks a button. Nothing is
            // written when templateModel is null.
            success.ui.chosenRadioButton?.let { resultModel.templateModel?.scriptType = it.type }
            val transportModel = TemplateTransportModel(
                templateType = success.ui.mode.value,
                templateId = resultModel.templateId,
                templateName = success.ui.name.text,
                templateModel = resultModel.templateModel,
                isMyTemplate = resultModel.isMyTemplate,
            )
            // The choice also travels on its own. It is null in edit and create-from modes unless
            // the user picked a button.
            singleEvent.value = Event.NavigateToPaymentFragment(transportModel, success.ui.chosenRadioButton)
        }
    }

    private fun onRadioButtonClick(type: ScriptType) {
        sendAction(Action.ChooseRadioButton(type))
    }

    private fun showContent() {
        val ui = PaymentTemplateUI(
            mode = TemplateType.getTypeFromValue(resultModel.templateType),
            name = TextFieldValue(resultModel.templateName),
            hasNameError = false,
            // Only a new template offers the choice; one made from a payment keeps its script type
            chosenRadioButton = if (isCreateNew()) ScriptType.PAYMENT else null,
        )

        sendAction(Action.ShowUiModel(ui))
    }

    private inline fun <T> withSuccessState(block: (ViewState.Success) -> T): T {
        return block(state as ViewState.Success)
    }

    /**
     * Reducer for every Action. The last three branches copy the current Success, so they rely on
     * being sent only while the screen shows content.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowLoader -> ViewState.Loading
            is Action.ShowUiModel -> ViewState.Success(
                ui = viewAction.ui,
                onNameChanged = ::onNameChanged,
                onRadioButtonClicked = ::onRadioButtonClick,
                onNextButtonClick = ::onNextButtonClick,
            )
            is Action.ShowError -> ViewState.Error(viewAction.type, ::getEditTemplate)

            is Action.ChooseRadioButton -> {
                val success = state as ViewState.Success
                // Keeps the name, the error flag and the callbacks, and replaces only the selected
                // script type.
                success.copy(ui = success.ui.copy(chosenRadioButton = viewAction.scriptType))
            }

            is Action.UpdateTemplateName -> {
                val success = state as ViewState.Success
                success.copy(ui = success.ui.copy(name = viewAction.text))
            }

            // The flag stays true through later name edits, since UpdateTemplateName copies it
            // unchanged; only a new ShowUiModel starts it at false.
            Action.ShowNameError -> {
                val success = state as ViewState.Success
                success.copy(ui = success.ui.copy(hasNameError = true))
            }
        }
    }

    sealed interface Action : BaseAction {

        data object ShowLoader : Action

        data class ShowUiModel(val ui: PaymentTemplateUI) : Action

        data class ShowError(val type: ErrorScreenType) : Action

        data class ChooseRadioButton(val scriptType: ScriptType) : Action

        data class UpdateTemplateName(val text: TextFieldValue) : Action

        data object ShowNameError : Action
    }

    sealed interface Event {
        data class NavigateToPaymentFragment(
            val transportModel: TemplateTransportModel,
            val chosenRadioButton: ScriptType?,
        ) : Event
    }

    sealed interface ViewState : BaseViewState {

        data object Loading : ViewState

        /**
         * Bundles the UI model with function references into this view model, so the UI gets its
         * handlers from whichever state it is drawing.
         */
        data class Success(
            val ui: PaymentTemplateUI,
            val onNameChanged: (TextFieldValue) -> Unit,
            val onRadioButtonClicked: (ScriptType) -> Unit,
            val onNextButtonClick: () -> Unit,
        ) : ViewState

        /**
         * Error has no UI model, so the Success-only actions cannot run until a retry reaches
         * ShowUiModel.
         */
        data class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit,
        ) : ViewState
    }
}
