package ru.calrerel.dbosme.select.api.domain.bic

import ru.calrerel.dbosme.select.api.domain.bic.model.Bic

interface OnBicSelectedListener {
    /**
     * bic may be null. requestKey arrives as a String, unlike the launcher's Int.
     */
    fun onBicSelected(bic: Bic?, requestKey: String)
}
