/*
 * A WorkManager worker that, on each run, restarts the app job through the injected IAppJobHelper
 * when appIsLife is true, and stops it otherwise.
 */
package ru.calrerel.dbosme.service

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.calrerel.dbosme.framework.common.IAppJobHelper

class AppJobService(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams), KoinComponent {

    override fun doWork(): Result {
        // Resolved lazily from Koin on first use inside doWork.
        val appJobHelper: IAppJobHelper by inject()

        if (appJobHelper.appIsLife()) {
            appJobHelper.startAppJob(false)
        } else {
            appJobHelper.stopAppJob()
        }

        return Result.success()
    }
}
