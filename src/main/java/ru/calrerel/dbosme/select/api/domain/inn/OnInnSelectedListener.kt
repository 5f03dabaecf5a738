package ru.calrerel.dbosme.select.api.domain.inn

import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

interface OnInnSelectedListener {
    /**
     * tag is the one given when the sheet was opened, or null when none was given.
     */
    fun onInnSelected(item: Inn, tag: String?)
}
