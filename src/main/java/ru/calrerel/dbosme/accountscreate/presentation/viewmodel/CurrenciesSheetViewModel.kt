/*
 * Holds the currencies shown on a selection sheet as Compose snapshot state. The list is filled
 * once from the caller's data, and the user then toggles entries one at a time.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

import ru.calrerel.dbosme.accountscreate.presentation.model.Currency

internal class CurrenciesSheetViewModel : ViewModel() {

	val currencies: SnapshotStateList<Currency> = mutableStateListOf()

	/**
	 * The list is filled only while it is empty, so a repeated call keeps the current selections.
	 */
	fun initCurrencies(currencies: List<Currency>) {
		if (this.currencies.isEmpty() == true)
			this.currencies.addAll(currencies)
	}

	/**
	 * If indexOf returns -1, nothing changes. Otherwise the entry is replaced by a copy with the
	 * selected flag flipped.
	 */
	fun onCheckChanged(item: Currency) {
		val index = currencies.indexOf(item)
		if (index > -1) currencies[index] = item.copy(selected = !item.selected)
	}
}
