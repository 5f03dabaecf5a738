/*
 * Supplies deposit and tranche limits and document links from the app's default shared
 * preferences. RemoteTogglesStorage writes fetched remote values there under keys prefixed
 * "parameter_", and those keys match the ParameterConstant keys read here. Each getter reads
 * preferences again on every access, so values saved by a later fetch show up without recreating
 * this object. A key that is absent, or a number that cannot be parsed, falls back to that
 * constant's default.
 */
package ru.calrerel.dbosme.featuretoggles.data

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.featuretoggles.data.model.ParameterConstant

class RemoteParameterProviderImpl(context: Context) : RemoteParameterProvider {

    /**
     * This is the same default preferences file that RemoteTogglesStorage writes parameters into,
     * so both classes see the same values.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * With nothing stored, this yields 50_000..400_000_000, built from the two Deposit defaults.
     */
    override val depositAmountRange: LongRange
        get() = LongRange(
            start = getLongParameter(preferences, ParameterConstant.DepositMinAmount),
            endInclusive = getLongParameter(preferences, ParameterConstant.DepositMaxAmount)
        )
    override val depositTermRange: IntRange
        get() = IntRange(
            start = getIntParameter(preferences, ParameterConstant.DepositMinTerm),
            endInclusive = getIntParameter(preferences, ParameterConstant.DepositMaxTerm)
        )
    override val trancheAmountRange: LongRange
        get() = LongRange(
            start = getLongParameter(preferences, ParameterConstant.TrancheMinAmount),
            endInclusive = getLongParameter(preferences, ParameterConstant.TrancheMaxAmount)
        )
    override val trancheTermRange: IntRange
        get() = IntRange(
            start = getIntParameter(preferences, ParameterConstant.TrancheMinTerm),
            endInclusive = getIntParameter(preferences, ParameterConstant.TrancheMaxTerm)
        )
    override val rkoCardTariffUrl: String
        get() = getStringParameter(preferences, ParameterConstant.RkoCardTariffUrl)
    override val cardAccountTariffUrl: String
        get() = getStringParameter(preferences, ParameterConstant.CardAccountTariffUrl)
    override val percentConditionsPdfUrl: String
        get() = getStringParameter(preferences, ParameterConstant.PercentConditionsPdfUrl)

    private fun getLongParameter(prefs: SharedPreferences, constant: ParameterConstant<Long>): Long {
        // Values are saved as strings, so they are parsed here. For example, "100000" gives
        // 100000L, while "abc" or a blank string gives constant.default.
        return prefs.getString(constant.key, null)?.toLongOrNull() ?: constant.default
    }

    private fun getIntParameter(prefs: SharedPreferences, constant: ParameterConstant<Int>): Int {
        // A string outside the Int range, such as "3000000000", makes toIntOrNull return null, so
        // the default is used.
        return prefs.getString(constant.key, null)?.toIntOrNull() ?: constant.default
    }

    private fun getStringParameter(prefs: SharedPreferences, constant: ParameterConstant<String>): String {
        // A stored string is returned as it is, even when it is empty; only a missing key gives
        // the default.
        return prefs.getString(constant.key, null) ?: constant.default
    }
}
