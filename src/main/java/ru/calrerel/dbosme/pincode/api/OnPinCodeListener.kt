/*
 * Callback that receives the finished PIN as a string, and clicks on the special button.
 */
package ru.calrerel.dbosme.pincode.api

interface OnPinCodeListener {
    fun onPinCodeComplete(pinCode: String)
    fun onSpecButtonClick()
}
