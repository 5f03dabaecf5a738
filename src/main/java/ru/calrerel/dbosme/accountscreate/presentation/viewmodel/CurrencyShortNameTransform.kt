/*
 * Maps a Currency to the short name of its currency code, for use as a (Currency) -> CharSequence
 * transform.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import ru.calrerel.dbosme.accountscreate.presentation.model.Currency

private object CurrencyShortNameTransform : (Currency) -> CharSequence {
	override fun invoke(currency: Currency): CharSequence = currency.currencyCode.shortName
}
