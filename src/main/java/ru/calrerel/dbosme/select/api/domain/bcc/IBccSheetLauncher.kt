package ru.calrerel.dbosme.select.api.domain.bcc

interface IBccSheetLauncher {
    /**
     * requestKey is an Int here, but listeners receive it as a String.
     */
    fun open(title: String, hint: String, query: String, requestKey: Int)
}
