/*
 * Single-method callback that a caller implements to be told of loading.
 */
package ru.calrerel.dbosme.pincode.api

interface OnLoadingListener {
    fun onLoading()
}
