/*
 * Defines canned JSON response bodies as top-level strings trimmed with trimIndent, each with an
 * errorCode of 0 and one payload object or list. The bank list is built when first accessed: a
 * private limit constant sizes a List generator, and its identical element strings are joined with
 * commas into the array. All the other bodies are fixed literals, computed once on first access,
 * and none of them depends on another.
 */
package ru.calrerel.dbosme.mocks.model

val fetchSenderResponse = """
    {
        "errorCode": 0,
        "sender": {
            "name": "OMEGA LLC",
            "inn": "5410017991",
            "city": "Novosibirsk",
            "address": "OKRUZHNAYA STR., 29"
        }
    }
""".trimIndent()

/**
 * Sets how many bank entries fetchBanksResponse holds, and it is visible only in this file. A
 * value of 0 gives an empty bankList array, because joinToString on an empty list yields an empty
 * string.
 */
private const val BANKS_LIST_LIMIT = 20
/**
 * List(BANKS_LIST_LIMIT) repeats the same object 20 times, so every entry has the same code.
 * joinToString separates them with its default ", ". Interpolation runs before trimIndent, so the
 * inserted lines count toward the common indentation. Being indented deeper than the outer lines,
 * they leave it at four spaces.
 */
val fetchBanksResponse = """
    {
        "errorCode": 0,
        "bankList": [
            ${List(BANKS_LIST_LIMIT) {
                """{
                        "code": "AEGONL2U",
                        "name": "AEGON BANK N.V.",
                        "country": "Netherlands",
                        "city": "Amsterdam",
                        "address": "Thomas R. Malthusstraat 1, 1-3"
                    }"""
            }.joinToString()}
        ]
    }
""".trimIndent()

/**
 * Holds four entries, each made of a short alphabetic name and a free-text description.
 */
val fetchPaymentCodesResponse = """
    {
        "errorCode": 0,
        "paymentCodesList": [
            {
                "name": "GOD",
                "description": "Оплата за товар. Готовые товары, закупки любого характера, оплата по документ. аккредитивам, инкассо, авансовые платежи и пр."
            },
            {
                "name": "STR",
                "description": "Платеж за услуги. Транспортные, туристические, коммуникационные, страховые, информационные, компьютерные, финансовые, патентные, лицензионные, спортивные, развлекательные, государственные и другие коммерческие услуги"
            },
            {
                "name": "CTF",
                "description": "Капитальные операции. Трансграничный перевод капитала, приобретение/продажа нефинансовых активов, прямое инвестирование, инвестиционные ценные бумаги и другие инвестиции"
            },
            {
                "name": "OCA",
                "description": "Прочие операции. Текущие операции, перечисление заработной платы, инвестиционных доходов, бонусов, дивидендов, стипендий, пенсий, пожертвования, не связанные с недвижимостью, членских взносов, оплаты труда сотрудников, нанятых в течение одного года, платежей в зарубежные страны, включая компенсации, и пр."
            }
        ]
    }
""".trimIndent()

/**
 * Holds five items whose code values are strings containing spaces, so they must be read as text
 * and not parsed as numbers.
 */
val fetchTnVedItemsResponse = """
    {
        "errorCode": 0,
        "tnVedItems": [
            {
                "code": "0601 10 100 0",
                "description": "Гиацинты"
            },
            {
                "code": "0601 10 200 0",
                "description": "Нарциссы"
            },
            {
                "code": "0601 10 300 0",
                "description": "Тюльпаны"
            },
            {
                "code": "0601 10 400 0",
                "description": "Гладиолусы"
            },
            {
                "code": "0601 10 900 0",
                "description": "Прочие"
            }
        ]
    }
""".trimIndent()

/**
 * Each name is a quoted five-digit string, so JSON parsers read it as a string, not as a number.
 */
val fetchOperationCodesResponse = """
    {
        "errorCode": 0,
        "operationCodesList": [
            {
                "name": "10100",
                "description": "Расчетные операции нерезидентов по предоплате резиденту за вывозимые из России товары (авансовые платежи), в том числе по агентскому договору, договору поручения"
            },
            {
                "name": "10200",
                "description": "Обозначает осуществляемые нерезидентом расчеты резиденту в случае наличия отсрочки платежа за вывозимую из РФ продукцию (отсрочка платежа)"
            },
            {
                "name": "11000",
                "description": "Это расчетные операции резидента по предоплате нерезиденту за ввозимые в Россию товары (авансовые платежи), в том числе по агентскому договору, договору поручения"
            },
            {
                "name": "11200",
                "description": "Обозначает проведение расчетов резидента, если нерезидентом дана отсрочка платежа за ввезенную в Россию продукцию (отсрочка платежа)"
            },
            {
                "name": "12050",
                "description": "Оплата нерезидента в пользу резидента за товары, реализуемые заграницей без их ввоза в Россию"
            }
        ]
    }
""".trimIndent()
