/*
 * Pre-sign response wrapping a PreSignResult with its otpId and phone.
 */
package ru.calrerel.dbosme.virtualcard.domain.model.response

interface VirtualCardPreSign {
    val result: PreSignResult
}
