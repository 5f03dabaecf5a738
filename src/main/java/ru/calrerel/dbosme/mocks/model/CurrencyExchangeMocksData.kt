/*
 * Supplies canned JSON response bodies for a currency-exchange flow: an availability check, a
 * quote, a submission, a result poll, application details, a dated history list and a print
 * export. All but listResponse are computed once at initialization. listResponse is a getter, so
 * it is rebuilt with new random amounts on every read. The result, the details and the first list
 * entry share one applId, so moving between those responses stays consistent.
 */
package ru.calrerel.dbosme.mocks.model

import kotlin.random.Random

/**
 * Minimal success body with only errorCode 0 and no payload.
 */
val checkAvailabilityResponse = """
        {
            "errorCode": 0
        }
    """.trimIndent()

/**
 * The quote's numbers agree with each other: secPrice 30.1 times buyQuoteQty 100 gives
 * sellQuoteQty 3010. The message and isOfflineAvailable keys sit beside result, not inside it, and
 * applId is the string "0".
 */
val quoteResponse = """
        {
            "errorCode": 0,
            "applId": "0",
            "result": {
                          "secPrice": 30.1,
                          "buyQuoteQty": 100,
                          "sellQuoteQty": 3010,
                          "lifetime": 15
                      },
            message: "Обращаем ваше внимание на то, что покупка Арабских дирхамов осуществляется только под предстоящий платёж. Направьте в Банк Заявку на обмен валюты вместе с Заявлением на перевод и необходимыми документами. Дождитесь, когда мы проверим документы и свяжемся с вами для согласования курса",
            isOfflineAvailable: true
        }
    """.trimIndent()

/**
 * Same shape as checkAvailabilityResponse, so a submission reports success without returning an
 * identifier.
 */
val submitResponse = """
        {
            "errorCode": 0
        }
    """.trimIndent()

/**
 * Reports status completed for the same applId used in infoResponse and the first listResponse
 * entry.
 */
val resultResponse = """
        {
            "errorCode": 0,
            "applResult": {
                "applId": "e586adc5-0874-495a-806f-765235755111",
                "applStatus": "completed"
            }
        }
    """.trimIndent()

/**
 * Here amounts and secPrice are JSON strings, while quoteResponse and listResponse carry them as
 * numbers, so a parser for this body must accept string values. Dates include a +0300 offset.
 */
val infoResponse = """
        {
          "errorCode": 0,
          "details": {
            "applId": "e586adc5-0874-495a-806f-765235755111",
            "applNum": "123",
            "createDate": "2022-02-25T10:10:10+0300",
            "statusDate": "2023-02-01T10:10:10+0300",
            "status": "completed",
            "accountFrom": "123",
            "accountTo": "1234",
            "orgName": "Тест",
            "secPrice": "1234.0",
            "sellQuoteQty": "1234.6",
            "sellCcy": "RUB",
            "buyQuoteQty": "123.07",
            "buyCcy": "USD"
          }
        }
    """.trimIndent()

/**
 * Declared with get(), so each read runs the template again and draws three fresh buyQuoteQty
 * values from Random.nextLong(1L, 10000L), each between 1 and 9999 inclusive. The rest of the body
 * stays fixed, including pageNum 0, lastPage false and count 300. Conversions are grouped under
 * date keys: one group holds one conversion and the other holds two, mixing online and offline
 * applType values.
 */
val listResponse get() = """
        {
          "errorCode": 0,
          "pageNum": 0,
          "lastPage": false,
          "count": 300,
          "conversionList": [
            {
              "date": "2023-03-13",
              "conversion": [
                {
                  "applId": "e586adc5-0874-495a-806f-765235755111",
                  "applNum": 123,
                  "applType": "online",
                  "status": "completed",
                  "statusDate": "2023-03-13 07:10:10",
                  "sellQuoteQty": 1234.60,
                  "buyQuoteQty": ${Random.nextLong(1L, 10000L)},
                  "buyCcy": "USD",
                  "sellCcy": "RUB"
                }
              ]
            },
            {
              "date": "2023-01-25",
              "conversion": [
                {
                  "applId": "e586adc5-0874-495a-806f-765235755113",
                  "applNum": 123,
                  "applType": "offline",
                  "status": "completed",
                  "statusDate": "2023-01-25 07:10:10",
                  "sellQuoteQty": 123.00,
                  "buyQuoteQty": ${Random.nextLong(1L, 10000L)},
                  "buyCcy": "EUR",
                  "sellCcy": "RUB"
                },
                {
                  "applId": "e586adc5-0874-495a-806f-765235755112",
                  "applNum": 123,
                  "applType": "online",
                  "status": "completed",
                  "statusDate": "2023-01-25 07:10:10",
                  "sellQuoteQty": 123.00,
                  "buyQuoteQty": ${Random.nextLong(1L, 10000L)},
                  "buyCcy": "CHF",
                  "sellCcy": "RUB"
                }
              ]
            }
          ]
        }
    """.trimIndent()

/**
 * Export success body with a document url and a validTo field.
 */
val orderPrintResponse = """
        {
            "errorCode": 0,
            "exportResult": {
                "url": "https://docs.example/upload/iblock/36f/Doc-Tarif-Credit-pro-1.pdf",
                "validTo": ""
            }
        }
    """.trimIndent()
