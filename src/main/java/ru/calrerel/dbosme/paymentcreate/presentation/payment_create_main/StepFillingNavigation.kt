package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

/**
 * Навигация для заполняния данных на каждом шаге
 */
interface StepFillingNavigation {

    /**
     * Checks the input entered on the current filling step.
     */
    fun checkInput()

}
