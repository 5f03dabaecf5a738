/*
 * Single callback signalling that monitored data has been set.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

interface OnMonitoredDataSetListener {
    fun onMonitoredDataSet()
}
