package ru.calrerel.dbosme.select.api.domain.inn

import ru.calrerel.dbosme.select.api.domain.inn.model.Inn

interface OnInnSelectedListener {
    /**
     * inn may be null. requestKey arrives as a String, unlike the launcher's Int.
     */
    fun onInnSelected(inn: Inn?, requestKey: String)
}
