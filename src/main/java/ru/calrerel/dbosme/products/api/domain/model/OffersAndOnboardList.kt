/*
 * Pairs the personal offers with an onboarding list that may be null.
 */
package ru.calrerel.dbosme.products.api.domain.model

import ru.calrerel.dbosme.products.api.data.model.PersonalOffer

class OffersAndOnboardList(
    val offers: List<PersonalOffer>,
    val onboardList: List<PersonalOnboard>?
)
