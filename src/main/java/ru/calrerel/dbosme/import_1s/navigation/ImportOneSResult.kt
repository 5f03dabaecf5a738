/*
 * Two-valued outcome of an import, passed through IOneSNavigator.
 */
package ru.calrerel.dbosme.import_1s.navigation

enum class ImportOneSResult {
    SUCCESS,
    FAIL
}
