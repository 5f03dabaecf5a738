/*
 * Kinds of link, each keyed by a lowercase string. getUrlType maps an exact string back to its
 * constant and throws IllegalArgumentException for any other string, including one that differs
 * only in case.
 */
package ru.calrerel.dbosme.framework.utils

enum class UrlType(val type: String) {
    URL(type = "url"),
    PDF(type = "pdf"),
    DEEPLINK(type = "deeplink"),
    PRODUCT(type = "product"),
    TG(type = "tg");

    companion object {
        fun getUrlType(type: String) =
            when (type) {
                PDF.type -> PDF
                URL.type -> URL
                DEEPLINK.type -> DEEPLINK
                PRODUCT.type -> PRODUCT
                TG.type -> TG
                else -> throw IllegalArgumentException("Unknown UrlType $type")
            }
    }
}
