package ru.calrerel.dbosme.core.coroutines

import kotlinx.coroutines.Job

/**
 * Holds jobs so they can be cancelled together.
 */
class CompositeJob {

    private val jobs = mutableListOf<Job>()

    @Synchronized
    fun add(job: Job) {
        jobs.add(job)
    }

    @Synchronized
    fun cancelAll() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    /** Cancels the jobs held so far and keeps only [job]. */
    fun refilledWith(job: Job) {
        cancelAll()
        add(job)
    }
}
