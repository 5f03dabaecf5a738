/*
 * Calling place that NoOpenAccountsViewHolder uses to choose its description text.
 */
package ru.calrerel.dbosme.framework.list_header

enum class ViewCallingPlace {
    INVOICE, DOCUMENTS
}
