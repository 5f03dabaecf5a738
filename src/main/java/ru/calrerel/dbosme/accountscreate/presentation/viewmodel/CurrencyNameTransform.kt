/*
 * Maps a Currency to its name, for use as a (Currency) -> CharSequence transform.
 */
package ru.calrerel.dbosme.accountscreate.presentation.viewmodel

import ru.calrerel.dbosme.accountscreate.presentation.model.Currency

private object CurrencyNameTransform : (Currency) -> CharSequence {
	override fun invoke(currency: Currency): CharSequence = currency.name
}
