package ru.calrerel.dbosme.select.api.domain.bcc

import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

interface OnBccSelectedListener {
    /**
     * bcc may be null. requestKey arrives as a String, unlike the launcher's Int.
     */
    fun onBccSelected(bcc: Bcc?, requestKey: String)
}
