package ru.calrerel.dbosme.products.api.domain.model

/**
 * A link found in a description as "[text|url]".
 */
data class UrlData(val text: String, val url: String)
