package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Запускает в [coroutineScope] suspend-операцию над состоянием листа. */
private class RecipientSheetAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once. hide() runs only while coroutineScope is active.
        coroutineScope.launch { sheetState.hide() }
    }
}
