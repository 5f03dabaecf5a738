/*
 * Enumerates personal onboarding kinds, each paired with its string value.
 */
package ru.calrerel.dbosme.products.api.domain.model

enum class PersonalOnboardType(val value: String) {
    MAIN_ONBOARD("mainonboard"),
    ONBOARD("onboard")
}
