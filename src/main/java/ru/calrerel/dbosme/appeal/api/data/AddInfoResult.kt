/*
 * Groups a list of AddInfo entries into one result.
 */
package ru.calrerel.dbosme.appeal.api.data

interface AddInfoResult {
    val addInfo: List<AddInfo>
}
