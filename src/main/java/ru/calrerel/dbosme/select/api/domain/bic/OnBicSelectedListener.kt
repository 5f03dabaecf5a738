package ru.calrerel.dbosme.select.api.domain.bic

import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

interface OnBicSelectedListener {
    /**
     * tag is the one given when the sheet was opened, or null when none was given.
     */
    fun onBicSelected(item: Bic, tag: String?)
}
