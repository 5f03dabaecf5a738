/*
 * Names three positions a scroll can target: top, center, bottom.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

enum class ScrollPosition {
    TOP, CENTER, BOTTOM
}
