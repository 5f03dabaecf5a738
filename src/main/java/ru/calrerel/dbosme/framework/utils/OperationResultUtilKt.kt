/*
 * String status values for an operation result: error, warning, finished and in progress.
 */
@file:JvmName("OperationResultUtilKt")

package ru.calrerel.dbosme.framework.utils

const val ERROR_STATUS = "error"

const val WARNING_STATUS = "warning"

const val FINISHED_STATUS = "finished"

const val IN_PROGRESS_STATUS = "inprogress"
