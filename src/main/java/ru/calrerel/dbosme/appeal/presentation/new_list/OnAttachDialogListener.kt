/*
 * Callback that asks the host to open an attach dialog for a key and title.
 */
package ru.calrerel.dbosme.appeal.presentation.new_list

interface OnAttachDialogListener {
    fun openAttachDialog(key: String, title: String)
}
