/*
 * Drives the create/edit template screen: init either shows content at once when
 * transportModel.templateType is one of the two create values, or loads the existing template
 * first. Loading calls the interactor, maps the response and stores it on transportModel, sending
 * Loading before and ShowContent after. Failures reach provideError through handlerException and
 * become one of two error actions. onUpdateState turns each Action into a ViewState.
 */
package ru.calrerel.dbosme.template.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper
import ru.calrerel.dbosme.template.api.domain.ITemplateEditInteractor
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.template.api.model.TemplateType

internal class TemplateCreateViewModel(
    private val editRequestMapper: ITemplateEditRequestMapper,
    private val interactor: ITemplateEditInteractor,
    var transportModel: TemplateTransportModel
) : BaseStateViewModel<TemplateCreateViewModel.ViewState, TemplateCreateViewModel.Action>(ViewState()) {

    init {
        // Any templateType other than CREATE_NEW or CREATE_FROM is treated as editing an existing
        // template.
        if (isCreateNew() || isCreateFrom()) {
            sendAction(Action.ShowContent)
        } else {
            getEditTemplate()
        }
    }

    private fun isCreateNew() = transportModel.templateType == TemplateType.CREATE_NEW.value

    private fun isCreateFrom() = transportModel.templateType == TemplateType.CREATE_FROM.value

    /**
     * NetworkError becomes Action.NetworkError, which sets ScreenError.NETWORK; every other Error
     * subtype becomes AnotherError, which sets ScreenError.GENERAL.
     */
    private fun provideError(e: BaseStateViewModel.Error) {
        when (e) {
            is BaseStateViewModel.Error.NetworkError -> sendAction(Action.NetworkError)
            else -> sendAction(Action.AnotherError)
        }
    }

    /**
     * Public, so the same load can be run again after an error, not only from init.
     */
    fun getEditTemplate() {
        viewModelScope.launch(handlerException(::provideError)) {
            sendAction(Action.Loading)
            // In edit mode templateId must be set; if it is null, !! throws here.
            val response = interactor.getEditTemplate(transportModel.templateId!!)
            val template = editRequestMapper.mapToEntityModel(response)
            // The mapped template is written into the mutable transportModel before ShowContent is
            // sent, so the content shows with the loaded model.
            transportModel.templateModel = template

            sendAction(Action.ShowContent)
        }
    }

    override fun onUpdateState(viewAction: Action): ViewState {
        // Every branch sets all three fields. For example, Loading gives loading=true, NONE,
        // hidden; ShowContent gives false, NONE, visible. No flag carries over from the previous
        // state.
        val newState: ViewState = when (viewAction) {
            is Action.Loading -> state.copy(
                loading = true,
                screenError = ScreenError.NONE,
                contentVisible = false
            )
            is Action.ShowContent -> state.copy(
                loading = false,
                screenError = ScreenError.NONE,
                contentVisible = true
            )
            is Action.NetworkError -> state.copy(
                loading = false,
                screenError = ScreenError.NETWORK,
                contentVisible = false
            )
            is Action.AnotherError -> state.copy(
                loading = false,
                screenError = ScreenError.GENERAL,
                contentVisible = false
            )
        }

        return newState.exhaustive
    }

    sealed class Action : BaseAction {
        object Loading : Action()
        object ShowContent : Action()
        object NetworkError : Action()
        object AnotherError : Action()
    }

    data class ViewState(
        var loading: Boolean = false,
        var screenError: ScreenError = ScreenError.NONE,
        var contentVisible: Boolean = false
    ) : BaseViewState
}
