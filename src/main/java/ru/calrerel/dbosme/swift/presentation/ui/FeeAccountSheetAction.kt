package ru.calrerel.dbosme.swift.presentation.ui

import android.content.Context

import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.swift.presentation.model.BottomSheet
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

/**
 * Открывает лист счетов списания комиссии. Если контекст умеет
 * отключать касания, перед этим вызывается [TouchEventDisabler.disableTouchEventsForDelay].
 */
private class FeeAccountSheetAction(
    private val context: Context,
    private val state: SwiftRecipientViewModel.UiState.Success,
) : () -> Unit {
    /**
     * Touches are disabled before the sheet opens. A context that is not a TouchEventDisabler
     * skips that step silently.
     */
    override fun invoke() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        // Always requests FeeAccounts, whatever sheet is open now.
        state.onOpeningBottomSheet.invoke(BottomSheet.FeeAccounts)
    }
}
