/*
 * Stores date filters for several list screens in SharedPreferences and turns them into
 * FilterRequest start and end date values. The filterType given at construction picks which keys
 * reads and writes use: a Gson JSON blob plus an is-new flag. Types without their own branch fall
 * back to the corp keys. saveFilter validates and serialises the chosen date element and raises
 * the flag. getFilter reloads it, or uses built-in defaults when nothing parses, and maps the
 * chosen period to concrete dates through getDate.
 */
package ru.calrerel.dbosme.filtration.data

import android.content.SharedPreferences

import androidx.databinding.ObservableField

import com.google.gson.Gson

import java.util.Calendar

import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.filtration.FilterNotValidException
import ru.calrerel.dbosme.filtration.StringDateFactory
import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.api.FilterPreference
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.framework.utils.DateUtil

/**
 * Bound to one filterType for its whole life. Several instances can share the same
 * SharedPreferences and each reads its own keys, except that any type without a dedicated branch
 * shares the corp keys.
 */
class FilterRepositoryImpl(
    private val preference: SharedPreferences,
    private val dateFactory: StringDateFactory,
    private val filterType: FilterFragmentListType
) : FilterRepository {

    /**
     * Drops only the corp JSON and its flag, so a later getFilter for CORP falls back to the
     * default preference.
     */
    override fun clearCorpFilter() {
        preference.edit()
            .remove(KEY_PREFERENCE_FILTER_CORP)
            .remove(KEY_PREFERENCE_FILTER_IS_NEW_CORP)
            .apply()
    }

    /**
     * Wipes stored filters and flags for every list type at once, whatever this instance's
     * filterType is.
     */
    override fun clearFilter() {
        preference.edit()
            .remove(KEY_PREFERENCE_FILTER)
            .remove(KEY_PREFERENCE_FILTER_CORP)
            .remove(KEY_PREFERENCE_FILTER_IS_NEW)
            .remove(KEY_PREFERENCE_FILTER_IS_NEW_CORP)
            .remove(KEY_PREFERENCE_FILTER_CUR_EX)
            .remove(KEY_PREFERENCE_FILTER_CUR_EX_IS_NEW)
            .remove(KEY_PREFERENCE_FILTER_SBP)
            .remove(KEY_PREFERENCE_FILTER_SBP_IS_NEW)
            .remove(KEY_PREFERENCE_FILTER_SBP_B2B)
            .remove(KEY_PREFERENCE_FILTER_SBP_B2B_IS_NEW)
            .apply()
    }

    /**
     * Clears plain SBP only; the SBP_B2B keys are left in place.
     */
    override fun clearSbpFilter() {
        preference.edit()
            .remove(KEY_PREFERENCE_FILTER_SBP)
            .remove(KEY_PREFERENCE_FILTER_SBP_IS_NEW)
            .apply()
    }

    /**
     * Reports the stored is-new flag for this list type. A missing key, or a type with no flag
     * such as STATEMENT, reads as false.
     */
    override fun filterIsNew(): Boolean {
        return when (filterType) {
            FilterFragmentListType.FILTER -> preference.getBoolean(KEY_PREFERENCE_FILTER_IS_NEW, false)
            FilterFragmentListType.CURRENCY_EXCHANGE_HISTORY -> {
                 preference.getBoolean(KEY_PREFERENCE_FILTER_CUR_EX_IS_NEW, false)
            }
            FilterFragmentListType.SBP -> {
                preference.getBoolean(KEY_PREFERENCE_FILTER_SBP_IS_NEW, false)
            }
            FilterFragmentListType.SBP_B2B -> {
                preference.getBoolean(KEY_PREFERENCE_FILTER_SBP_B2B_IS_NEW, false)
            }
            FilterFragmentListType.CORP -> {
                preference.getBoolean(KEY_PREFERENCE_FILTER_IS_NEW_CORP, false)
            }
            else -> false
        }
    }

    /**
     * Builds the request from the stored filter, or from the defaults when nothing stored parses.
     */
    override fun getFilter(): FilterRequest? {
        // An absent key yields an empty string, which Gson parses to null, so the elvis switches
        // to the default preference.
        val preferenceFilter = Gson().fromJson(getPreferenceByType(), FilterPreference::class.java)
            ?: getDefaultFilterPreference()
        // Hand-entered dates matter only for HAND_SELECT; getDate reads them in its final else
        // branch alone.
        if (preferenceFilter.date?.type != FilterElementType.HAND_SELECT) {
            preferenceFilter.date?.handSelectEndDate?.set("")
            preferenceFilter.date?.handSelectEndDate?.set("")
        }

        return filterMap(preferenceFilter)
    }

    /**
     * Returns the filter state for the UI. STATEMENT never reads storage, so it always starts from
     * its defaults. Other types load the saved JSON and blank both hand-entered dates unless the
     * saved period is HAND_SELECT.
     */
    override fun getFilterPreference(): FilterPreference {
        return when (filterType) {
            FilterFragmentListType.STATEMENT -> {
                getDefaultFilterPreference().apply {
                    if (date?.type != FilterElementType.HAND_SELECT) {
                        date?.handSelectEndDate?.set("")
                        date?.handSelectStartDate?.set("")
                    }
                }
            }
            else -> {
                val preferenceFilter = Gson().fromJson(
                    getPreferenceByType(), FilterPreference::class.java
                ) ?: getDefaultFilterPreference()
                if (preferenceFilter.date?.type != FilterElementType.HAND_SELECT) {
                    preferenceFilter.date?.handSelectEndDate?.set("")
                    preferenceFilter.date?.handSelectStartDate?.set("")
                }
                preferenceFilter
            }
        }
    }

    /**
     * Runs the same validation as saveFilter but persists nothing: the chosen date element is
     * mapped straight to a request, leaving stored state untouched.
     */
    @Throws(FilterNotValidException::class)
    override fun getRequestFilter(filterList: List<FilterElement>): FilterRequest? {
        val preferenceFilter = FilterPreference()
        filterList.forEach {
            preferenceFilter.apply {
                // Elements are matched by the type of their filterElement, and any element whose
                // type is not one of the six date periods is skipped. If several date elements are
                // present, the last one overwrites the earlier ones. If none match, date keeps
                // whatever FilterPreference() gives it.
                when (it.filterElement.type) {
                    FilterElementType.ALL_TIME.type,
                    FilterElementType.TODAY.type,
                    FilterElementType.YESTERDAY.type,
                    FilterElementType.CURRENT_MONTH.type,
                    FilterElementType.LAST_MONTH.type,
                    FilterElementType.HAND_SELECT.type -> {
                        // The cast assumes every element carrying a date-period type is a
                        // DateFilterElement; anything else throws ClassCastException.
                        val currentItem = it as DateFilterElement
                        // HAND_SELECT needs both dates typed in. An empty start or end aborts with
                        // FilterNotValidException before any mapping happens.
                        if (currentItem.type == FilterElementType.HAND_SELECT && (
                                    currentItem.handSelectStartDate.get().equals("") ||
                                            currentItem.handSelectEndDate.get().equals("")
                                    )
                        )
                            throw FilterNotValidException()
                        date = it
                    }
                }
            }
        }
        return filterMap(preferenceFilter)
    }

    /**
     * Validates like getRequestFilter, then writes the date element as JSON and raises this list
     * type's is-new flag. Nothing is written when validation throws.
     */
    @Throws(FilterNotValidException::class)
    override fun saveFilter(list: List<FilterElement>) {
        val preferenceFilter = FilterPreference()
        list.forEach {
            preferenceFilter.apply {
                when (it.filterElement.type) {
                    FilterElementType.ALL_TIME.type,
                    FilterElementType.TODAY.type,
                    FilterElementType.YESTERDAY.type,
                    FilterElementType.CURRENT_MONTH.type,
                    FilterElementType.LAST_MONTH.type,
                    FilterElementType.HAND_SELECT.type,
                    -> {
                        val currentItem = it as DateFilterElement
                        if (currentItem.type == FilterElementType.HAND_SELECT &&
                            (
                                    currentItem.handSelectStartDate.get().equals("") ||
                                            currentItem.handSelectEndDate.get().equals("")
                                    )
                        ) {
                            throw (FilterNotValidException())
                        }
                        date = it
                    }
                }
            }
        }

        // JSON and flag go through the same editor, so a single apply() publishes them together.
        // Types without a branch here, including CORP and STATEMENT, land in the corp keys,
        // matching the fallback in getPreferenceByType.
        with(preference.edit()) {
            when (filterType) {
                FilterFragmentListType.FILTER -> {
                    putString(KEY_PREFERENCE_FILTER, Gson().toJson(preferenceFilter))
                    putBoolean(KEY_PREFERENCE_FILTER_IS_NEW, true)
                }
                FilterFragmentListType.CURRENCY_EXCHANGE_HISTORY -> {
                    putString(KEY_PREFERENCE_FILTER_CUR_EX, Gson().toJson(preferenceFilter))
                    putBoolean(KEY_PREFERENCE_FILTER_CUR_EX_IS_NEW, true)
                }
                FilterFragmentListType.SBP -> {
                    putString(KEY_PREFERENCE_FILTER_SBP, Gson().toJson(preferenceFilter))
                    putBoolean(KEY_PREFERENCE_FILTER_SBP_IS_NEW, true)
                }
                FilterFragmentListType.SBP_B2B -> {
                    putString(KEY_PREFERENCE_FILTER_SBP_B2B, Gson().toJson(preferenceFilter))
                    putBoolean(KEY_PREFERENCE_FILTER_SBP_B2B_IS_NEW, true)
                }
                else -> {
                    putString(KEY_PREFERENCE_FILTER_CORP, Gson().toJson(preferenceFilter))
                    putBoolean(KEY_PREFERENCE_FILTER_IS_NEW_CORP, true)
                }
            }
            apply()
        }
    }

    /**
     * Overwrites only the flag and leaves the stored JSON alone. STATEMENT and other unlisted
     * types are ignored.
     */
    override fun setFilterActuality(isActual: Boolean) {
        when (filterType) {
            FilterFragmentListType.FILTER -> {
                preference.edit().putBoolean(KEY_PREFERENCE_FILTER_IS_NEW, isActual).apply()
            }

            FilterFragmentListType.CURRENCY_EXCHANGE_HISTORY -> {
                preference.edit().putBoolean(KEY_PREFERENCE_FILTER_CUR_EX_IS_NEW, isActual).apply()
            }

            FilterFragmentListType.SBP -> {
                preference.edit().putBoolean(KEY_PREFERENCE_FILTER_SBP_IS_NEW, isActual).apply()
            }

            FilterFragmentListType.SBP_B2B -> {
                preference.edit().putBoolean(KEY_PREFERENCE_FILTER_SBP_B2B_IS_NEW, isActual).apply()
            }

            FilterFragmentListType.CORP -> {
                preference.edit().putBoolean(KEY_PREFERENCE_FILTER_IS_NEW_CORP, isActual).apply()
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Null input, or a period getDate cannot turn into dates (ALL_TIME), gives a null request.
     */
    private fun filterMap(filter: FilterPreference?): FilterRequest? =
        when (filter) {
            null -> null
            else -> {
                val date = getDate(filter.date) ?: return null
                FilterRequest(date.first, date.second)
            }
        }

    /**
     * Turns a period into a start/end pair formatted by DateUtil. The dates are computed from the
     * device clock at call time, so a saved TODAY filter moves forward each day.
     */
    private fun getDate(
        dateFilterElement: DateFilterElement?
    ): Pair<String, String>? {

        dateFilterElement ?: return null

        val startDay = Calendar.getInstance()
        val endDay = Calendar.getInstance()
        return when (dateFilterElement.type) {
            FilterElementType.TODAY -> {
                Pair(
                    DateUtil.formatDateServerEasy(startDay.timeInMillis),
                    DateUtil.formatDateServerEasy(endDay.timeInMillis)
                )
            }
            FilterElementType.YESTERDAY -> {
                // Calendar is lenient by default, so day 0 rolls back: on 1 March this becomes 28
                // or 29 February. Both ends of the pair are that same day.
                startDay.set(Calendar.DAY_OF_MONTH, startDay.get(Calendar.DAY_OF_MONTH) - 1)
                Pair(
                    DateUtil.formatDateServerEasy(startDay.timeInMillis),
                    DateUtil.formatDateServerEasy(startDay.timeInMillis)
                )
            }
            FilterElementType.CURRENT_MONTH -> {
                // The range runs from the 1st up to now; for example, on 15 June it is 1 June to
                // 15 June.
                startDay.set(Calendar.DAY_OF_MONTH, 1)
                Pair(
                    DateUtil.formatDateServerEasy(startDay.timeInMillis),
                    DateUtil.formatDateServerEasy(endDay.timeInMillis)
                )
            }
            FilterElementType.LAST_MONTH -> {
                // The month is stepped back and the day set to 1 before any field is read again.
                // So 31 March resolves to 1 February rather than overflowing, and January rolls
                // back to December of the previous year.
                startDay.set(Calendar.MONTH, startDay.get(Calendar.MONTH) - 1)
                startDay.set(Calendar.DAY_OF_MONTH, 1)
                // endDay copies its month, last day and year from startDay. On 10 January 2024,
                // startDay is 1 December 2023; endDay gets December, then day 31, then year 2023,
                // giving 31 December 2023.
                endDay.set(Calendar.MONTH, startDay.get(Calendar.MONTH))
                endDay.set(
                    Calendar.DAY_OF_MONTH,
                    startDay.getActualMaximum(Calendar.DAY_OF_MONTH)
                )
                endDay.set(Calendar.YEAR, startDay.get(Calendar.YEAR))
                Pair(
                    DateUtil.formatDateServerEasy(startDay.timeInMillis),
                    DateUtil.formatDateServerEasy(endDay.timeInMillis)
                )
            }
            // ALL_TIME yields no range here; returning null makes filterMap return null.
            FilterElementType.ALL_TIME -> {
                startDay.set(Calendar.DAY_OF_MONTH, endDay.get(Calendar.DAY_OF_MONTH) - 7)
                null
            }
            else -> {
                // HAND_SELECT, and any type not matched above, passes the typed strings to
                // DateUtil. The !! throws if either field holds null.
                Pair(
                    DateUtil.formatDateServerEasy(dateFilterElement.handSelectStartDate.get()!!),
                    DateUtil.formatDateServerEasy(dateFilterElement.handSelectEndDate.get()!!)
                )
            }
        }
    }

    /**
     * STATEMENT defaults to YESTERDAY; every other list type defaults to ALL_TIME.
     */
    private fun getDefaultFilterDescription(): Pair<Boolean, FilterElementType> =
        when (filterType) {
            FilterFragmentListType.STATEMENT -> {
                Pair(true, FilterElementType.YESTERDAY)
            }
            else -> Pair(true, FilterElementType.ALL_TIME)
        }

    private fun getDefaultFilterPreference(): FilterPreference {
        // Maps each period to its label from dateFactory; HAND_SELECT gets no label here.
        val strings = hashMapOf<FilterElementType, String>()
        // ALL_TIME is offered only for the listed types, so STATEMENT defaults carry no ALL_TIME
        // label.
        if (listOf(FilterFragmentListType.FILTER, FilterFragmentListType.CORP,
                FilterFragmentListType.CURRENCY_EXCHANGE_HISTORY, FilterFragmentListType.SBP,
                FilterFragmentListType.SBP_B2B
            ).contains(filterType)
        ) strings[FilterElementType.ALL_TIME] = dateFactory.getStringDate(FilterElementType.ALL_TIME)
        strings[FilterElementType.TODAY] = dateFactory.getStringDate(FilterElementType.TODAY)
        strings[FilterElementType.YESTERDAY] = dateFactory.getStringDate(FilterElementType.YESTERDAY)
        strings[FilterElementType.CURRENT_MONTH] = dateFactory.getStringDate(FilterElementType.CURRENT_MONTH)
        strings[FilterElementType.LAST_MONTH] = dateFactory.getStringDate(FilterElementType.LAST_MONTH)
        // The two hand-select dates start as empty strings, which the validation treats as not
        // filled in.
        return FilterPreference(
            DateFilterElement(
                getDefaultFilterDescription(),
                strings,
                ObservableField(""),
                ObservableField("")
            )
        )
    }

    /**
     * Returns the stored JSON for this list type, or an empty string when the key is absent.
     * Unlisted types read the corp key.
     */
    private fun getPreferenceByType() = when (filterType) {
        FilterFragmentListType.FILTER -> preference.getString(KEY_PREFERENCE_FILTER, "")
        FilterFragmentListType.CURRENCY_EXCHANGE_HISTORY -> preference.getString(KEY_PREFERENCE_FILTER_CUR_EX, "" )
        FilterFragmentListType.SBP -> preference.getString(KEY_PREFERENCE_FILTER_SBP, "")
        FilterFragmentListType.SBP_B2B -> preference.getString(KEY_PREFERENCE_FILTER_SBP_B2B, "" )
        else -> preference.getString(KEY_PREFERENCE_FILTER_CORP, "")
    }
    /**
     * Each list type has a JSON key and an is-new flag key. Changing a value makes filters saved
     * under the old key unreachable.
     */
    companion object {
        private const val KEY_PREFERENCE_FILTER = "key_preference_filter"
        private const val KEY_PREFERENCE_FILTER_CORP = "key_preference_filter_corp"
        private const val KEY_PREFERENCE_FILTER_IS_NEW_CORP = "key_preference_filter_is_new_corp"
        private const val KEY_PREFERENCE_FILTER_IS_NEW = "key_preference_filter_is_new"
        private const val KEY_PREFERENCE_FILTER_CUR_EX = "key_preference_filter_cur_ex"
        private const val KEY_PREFERENCE_FILTER_CUR_EX_IS_NEW = "key_preference_filter_cur_ex_is_new"
        private const val KEY_PREFERENCE_FILTER_SBP = "key_preference_filter_sbp"
        private const val KEY_PREFERENCE_FILTER_SBP_IS_NEW = "key_preference_filter_sbp_is_new"
        private const val KEY_PREFERENCE_FILTER_SBP_B2B = "key_preference_filter_sbp_b2b"
        private const val KEY_PREFERENCE_FILTER_SBP_B2B_IS_NEW = "key_preference_filter_sbp_b2b_is_new"
    }
}
