/*
 * Shared on/off switch for the antifraud back ends and the container.
 */
package ru.calrerel.dbosme.antifraud

interface IAntifraud {

    fun enableAntifraud()

    fun disableAntifraud()
}
