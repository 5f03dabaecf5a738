/*
 * Wraps an optional VED product pre-sign request result as presignrequest.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.ved.model

interface VedProductPreSignResult {
    val presignrequest: VedProductPreSignRequestResult?
}
