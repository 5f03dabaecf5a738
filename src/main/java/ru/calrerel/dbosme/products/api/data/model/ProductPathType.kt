package ru.calrerel.dbosme.products.api.data.model

/**
 * value holds each constant's string. Keep it verbatim, including the spelling "standartAppl".
 */
enum class ProductPathType(val value: String) {
    STANDARD("standartAppl"),
    APPLICATION("application"),
    LINK("link"),
    INFO("info")
}
