/*
 * Contract for checking app liveness and background state, and starting or stopping an app job.
 */
package ru.calrerel.dbosme.framework.common

interface IAppJobHelper {

    fun saveStateApp()

    fun appIsLife(): Boolean

    fun appIsBackground(): Boolean

    fun extendLifeApp()

    fun startAppJob(needToStartNow: Boolean)

    fun stopAppJob()

    fun onLoginSuccess()

    fun onPinCodeShown()

}
