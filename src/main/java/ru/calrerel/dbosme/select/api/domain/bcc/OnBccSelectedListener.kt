package ru.calrerel.dbosme.select.api.domain.bcc

import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

interface OnBccSelectedListener {
    /**
     * tag is the one given when the sheet was opened, or null when none was given.
     */
    fun onBccSelected(item: Bcc, tag: String?)
}
