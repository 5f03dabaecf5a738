/*
 * Lists three product group ids, each paired with its lowercase string value.
 */
package ru.calrerel.dbosme.products.api.domain.model

enum class GroupId(val value: String) {
    MAIN_PAGE("main_page"),

    CORP_CARDS("corp_cards"),

    PARTNER("partner"),
}
