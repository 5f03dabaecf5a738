/*
 * Holds a static finished-status check, exposed to Java callers through @JvmStatic.
 */
package ru.calrerel.dbosme.deposit.api.domain

abstract class DepositOperationUtil {
    companion object {
        @JvmStatic
        fun isOperationFinished(result: DepositOperationResult): Boolean {
            // Exact, case-sensitive match on processingStatus, so "Finished" gives false; the
            // result's isFinished flag is never read.
            return result.processingStatus == "finished"
        }
    }
}
