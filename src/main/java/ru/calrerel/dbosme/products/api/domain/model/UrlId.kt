/*
 * Each constant holds its lowercase string in value, so TARIFFS holds "tariffs".
 */
package ru.calrerel.dbosme.products.api.domain.model

enum class UrlId(val value: String) {
    PD("pd"),
    ACCRULES("accrules"),
    TARIFFS("tariffs")
}
