/*
 * Remote priority value; here MAX_PRIORITY is 1 and MIN_PRIORITY is 2.
 */
package ru.calrerel.dbosme.featuretoggles.api.domain

interface IRemotePriority {
    val remotePriority: Int

    companion object {
        const val MAX_PRIORITY = 1
        const val MIN_PRIORITY = 2
    }
}
