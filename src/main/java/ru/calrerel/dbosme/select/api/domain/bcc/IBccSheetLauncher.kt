package ru.calrerel.dbosme.select.api.domain.bcc

interface IBccSheetLauncher {
    /**
     * Opens the sheet as a child of the launcher's fragment. The tag comes back with the selection
     * so one listener can tell several sheets apart.
     */
    fun open(
        requestTag: String? = null,
        initialSearchText: String? = null,
        title: String? = null,
        resultLimit: Int = 20,
    )
}
