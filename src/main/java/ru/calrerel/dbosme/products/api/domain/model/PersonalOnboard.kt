/*
 * Describes the shape of an onboarding item: its page, priority, type and product.
 */
package ru.calrerel.dbosme.products.api.domain.model

interface PersonalOnboard {
    val onboardId: String
    val pageId: String
    val priority: Int
    val onboardType: String
    val product: String
}
