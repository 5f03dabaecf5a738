/*
 * Holds a canned country-list response body as a single top-level string, built once when the
 * file's properties are first initialized. It reports errorCode 0 and twenty countries, each with
 * a Russian name and an English nameEng, ordered alphabetically by the Russian name.
 */
package ru.calrerel.dbosme.mocks.model

/**
 * The raw literal opens with a newline and indents every line by four spaces, so trimIndent drops
 * the leading blank line and that common indent, leaving the outer braces at column zero. Every
 * entry repeats the same code value, so entries can be told apart only by name or nameEng; for
 * example Австралия pairs with Australia and КНР with China. The order follows the Russian
 * alphabet, which is why США comes right after Сингапур and Южная Корея comes last.
 */
val fetchCountriesResponse = """
    {
        "errorCode": 0,
        "countryList": [
            {
                code = "",
                name = "Австралия",
                nameEng = "Australia"
            },
            {
                code = "",
                name = "Австрия",
                nameEng = "Austria"
            },
            {
                code = "",
                name = "Азербайджан",
                nameEng = "Azerbaijan"
            },
            {
                code = "",
                name = "Бельгия",
                nameEng = "Belgium"
            },
            {
                code = "",
                name = "Бразилия",
                nameEng = "Brazil"
            },
            {
                code = "",
                name = "Великобритания",
                nameEng = "United Kingdom"
            },
            {
                code = "",
                name = "Венгрия",
                nameEng = "Hungary"
            },
            {
                code = "",
                name = "Германия",
                nameEng = "Germany"
            },
            {
                code = "",
                name = "Грузия",
                nameEng = "Georgia"
            },
            {
                code = "",
                name = "Казахстан",
                nameEng = "Kazakhstan"
            },
            {
                code = "",
                name = "КНР",
                nameEng = "China"
            },
            {
                code = "",
                name = "ОАЭ",
                nameEng = "United Arab Emirates"
            },
            {
                code = "",
                name = "Оман",
                nameEng = "Oman"
            },
            {
                code = "",
                name = "Польша",
                nameEng = "Poland"
            },
            {
                code = "",
                name = "Российская Федерация",
                nameEng = "Russian Federation"
            },
            {
                code = "",
                name = "Сингапур",
                nameEng = "Singapore"
            },
            {
                code = "",
                name = "США",
                nameEng = "USA"
            },
            {
                code = "",
                name = "Тайланд",
                nameEng = "Thailand"
            },
            {
                code = "",
                name = "Франция",
                nameEng = "France"
            },
            {
                code = "",
                name = "Южная Корея",
                nameEng = "South Korea"
            }
        ]
    }""".trimIndent()
