/*
 * Callback contract that lets its holder close a document sheet.
 */
package ru.calrerel.dbosme.statement.api.document

interface DocumentSheetDismissListener {

    fun dismissSheet()

}
