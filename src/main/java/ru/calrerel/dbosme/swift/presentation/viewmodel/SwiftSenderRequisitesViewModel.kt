/*
 * Holds the editable sender requisites of a SWIFT form: four text fields, the last saved Sender,
 * and whether editing is off. Screen events arrive as Interactions and onInteract turns each into
 * an Action. onUpdateState then returns a new UiState from the current state and that action.
 * Edits change only the fields, Save copies them into savedRequisites, and Cancel copies
 * savedRequisites back into the fields.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.swift.presentation.model.Sender

class SwiftSenderRequisitesViewModel(sender: Sender) : BaseStateViewModel<
    SwiftSenderRequisitesViewModel.UiState,
    SwiftSenderRequisitesViewModel.Action,
>(UiState(sender)) {

    /**
     * Maps each event one-to-one to the Action with the same payload, without reading or changing
     * state.
     */
    fun onInteract(event: Interaction) {
        when (event) {
            Interaction.OnEnableEditingMode -> sendAction(Action.EnableEditing)
            is Interaction.OnNameChanged -> sendAction(Action.ChangeName(event.name))
            is Interaction.OnInnChanged -> sendAction(Action.ChangeInn(event.inn))
            is Interaction.OnCityChanged -> sendAction(Action.ChangeCity(event.city))
            is Interaction.OnAddressChanged -> sendAction(Action.ChangeAddress(event.address))
            Interaction.OnSave -> sendAction(Action.Save)
            Interaction.OnCancel -> sendAction(Action.Cancel)
        }
    }

    /**
     * Every branch returns a copy of the current state. Field changes leave savedRequisites
     * untouched, so isSaveButtonEnabled can compare the edits against it.
     */
    override fun onUpdateState(viewAction: Action): UiState =
        when (viewAction) {
            Action.EnableEditing -> state.copy(isEditingDisabled = false)
            is Action.ChangeAddress -> state.copy(address = viewAction.address)
            is Action.ChangeInn -> state.copy(inn = viewAction.inn)
            is Action.ChangeCity -> state.copy(city = viewAction.city)
            is Action.ChangeName -> state.copy(name = viewAction.name)
            // Commits the plain text of the four fields as the new savedRequisites and leaves edit
            // mode. For example, a saved name "A" edited to "AB" becomes saved "AB", and the save
            // button turns off again.
            Action.Save -> state.copy(
                isEditingDisabled = true,
                savedRequisites = Sender(
                    name = state.name.text,
                    inn = state.inn.text,
                    city = state.city.text,
                    address = state.address.text,
                ),
            )
            // Rebuilds each field from its saved text alone, which discards the edits and any
            // selection the edited values carried.
            Action.Cancel -> state.copy(
                isEditingDisabled = true,
                name = TextFieldValue(state.savedRequisites.name),
                inn = TextFieldValue(state.savedRequisites.inn),
                city = TextFieldValue(state.savedRequisites.city),
                address = TextFieldValue(state.savedRequisites.address),
            )
        }

    /**
     * Field defaults come from savedRequisites, so building this with only a Sender shows that
     * sender read-only. isSaveButtonEnabled is initialized in the body, so every copy recomputes
     * it.
     */
    data class UiState(
        val savedRequisites: Sender,
        val name: TextFieldValue = TextFieldValue(savedRequisites.name),
        val inn: TextFieldValue = TextFieldValue(savedRequisites.inn),
        val city: TextFieldValue = TextFieldValue(savedRequisites.city),
        val address: TextFieldValue = TextFieldValue(savedRequisites.address),
        val isEditingDisabled: Boolean = true,
    ) : BaseViewState {

        // Enabled as soon as any field text differs from the saved requisites
        val isSaveButtonEnabled = savedRequisites.address != address.text ||
            savedRequisites.city != city.text ||
            savedRequisites.name != name.text ||
            savedRequisites.inn != inn.text

    }

    sealed interface Action : BaseAction {

        object EnableEditing : Action

        data class ChangeName(val name: TextFieldValue) : Action

        data class ChangeInn(val inn: TextFieldValue) : Action

        data class ChangeCity(val city: TextFieldValue) : Action

        data class ChangeAddress(val address: TextFieldValue) : Action

        object Save : Action

        object Cancel : Action

    }

    /**
     * Events raised by the screen. onInteract forwards each one as its matching Action.
     */
    interface Interaction {
        object OnEnableEditingMode : Interaction
        data class OnNameChanged(val name: TextFieldValue) : Interaction
        data class OnInnChanged(val inn: TextFieldValue) : Interaction
        data class OnCityChanged(val city: TextFieldValue) : Interaction
        data class OnAddressChanged(val address: TextFieldValue) : Interaction
        object OnSave : Interaction
        object OnCancel : Interaction
    }

}
