/*
 * Callback through which a host receives the Account the user chose.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import ru.calrerel.dbosme.swift.presentation.model.Account

interface OnAccountSelectedListener {

    fun onAccountSelected(account: Account)

}
