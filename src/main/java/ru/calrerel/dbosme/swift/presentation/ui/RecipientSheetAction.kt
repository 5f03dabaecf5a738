package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.material.t1

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Запускает в [coroutineScope] suspend-операцию над состоянием листа. */
private class RecipientSheetAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: t1,
) : () -> Unit {
    override fun invoke() {
        // launch returns at once. j() runs only while coroutineScope is active.
        coroutineScope.launch { sheetState.j() }
    }
}
