/*
 * Pairs the offer list with its shared global sum bounds.
 */
package ru.calrerel.dbosme.credit.api.domain.model

interface IOffersInfo {
    val offers: List<IOfferInfo>

    val params: IOffersGlobalParams
}
