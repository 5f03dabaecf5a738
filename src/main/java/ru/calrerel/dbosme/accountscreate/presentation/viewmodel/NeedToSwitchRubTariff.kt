package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

// true, если хотя бы один пакет текущего тарифа входит в RUB_TARIFFS_TO_SWITCH, иначе false
internal suspend fun AccountsCreateViewModel.needToSwitchRubTariff(): Boolean {
	val tariffPacks = tariffInteractor.getTariff(true)?.tariffPacks.orEmpty()
	// A tariff with no packs yields false.
	return tariffPacks.any { it.tariffPackId in AccountsCreateViewModel.RUB_TARIFFS_TO_SWITCH }
}
