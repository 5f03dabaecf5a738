package ru.calrerel.dbosme.view.pincode

/**
 * Интерфейс для реализации методов вызова при авторизации
 */
interface OnAuthNavigationListener {

    /**
     * Метод вызываемый после успешной авторизации
     */
    fun onAuthComplete()
}
