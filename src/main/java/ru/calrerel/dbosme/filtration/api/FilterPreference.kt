/*
 * Holds an optional date filter element, which is null by default.
 */
package ru.calrerel.dbosme.filtration.api

class FilterPreference(
    var date: DateFilterElement? = null
)
