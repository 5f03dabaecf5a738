/*
 * Callback that receives the chosen account's position and account number.
 */
package ru.calrerel.dbosme.accounts.api.presentation

interface SelectAccountListener {

    fun onAccountSelected(position: Int, accountNumber: String)
}
