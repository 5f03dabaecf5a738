/*
 * Wraps the single banner shown for credits.
 */
package ru.calrerel.dbosme.credit.api.domain.model

interface CreditBannerModel {

    val banner: CreditBanner
}
