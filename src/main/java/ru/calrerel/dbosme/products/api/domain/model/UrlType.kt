/*
 * Each constant holds its lowercase string in value, so STATIC_PDF holds "static_pdf".
 */
package ru.calrerel.dbosme.products.api.domain.model

enum class UrlType(val value: String) {
    PDF("pdf"),
    STATIC_PDF("static_pdf"),
    URL("url"),
    TG("tg")
}
