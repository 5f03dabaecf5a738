package ru.calrerel.dbosme.select.api.domain.bic

interface IBicSheetLauncher {
    /**
     * Opens the sheet as a child of the launcher's fragment. The tag comes back with the selection
     * so one listener can tell several sheets apart.
     */
    fun open(
        tag: String? = null,
        initialSearchText: String? = null,
        title: String? = null,
        resultLimit: Int = 20,
    )
}
