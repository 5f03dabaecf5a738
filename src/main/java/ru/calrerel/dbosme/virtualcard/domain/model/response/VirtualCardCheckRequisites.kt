package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardCheckRequisites {
    /**
     * A function rather than a property, so implementers may compute the id.
     */
    fun getCheckId(): String
}
