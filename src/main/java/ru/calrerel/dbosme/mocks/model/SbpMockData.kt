/*
 * Defines canned JSON response bodies as top-level strings, each written as a raw string literal
 * and passed through trimIndent so the shared leading indentation is removed. Every body pairs one
 * payload object or field with an errorCode of 0. The values are computed once, on first access to
 * this file's top-level properties, and nothing here shares state or needs calls in a particular
 * order.
 */
package ru.calrerel.dbosme.mocks.model

/**
 * The amount field and the sum parameter inside payload are separate literals, so changing one
 * leaves the other as it is.
 */
val addSbpNewQrResponse = """
    {
        "QrResult": {
            "qrcId": "AS1000670LSS7DN18SJQDNP4B05KLJL3",
            "merchantId" : "MF0000000001",
            "payload" : 
            "https://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL3?type=02&bank=100000000001&sum=10050&cur=RUB&crc=C08B",
            "accountNumber" : "4080281000000000568",
            "amount" : 100.50,
            "type" : "02",
            "brandName" : "Название"
        },
        "errorCode": 0
    }""".trimIndent()

/**
 * Lists six accounts and three merchants, with two, zero and one QR codes in turn. The second
 * merchant leaves out the address and tradeDiscount keys and has an empty qrCodes array, so code
 * reading it meets missing optional fields and an empty list. The first and third merchants reuse
 * the same first qrcId.
 */
val sbpOrganizationResponse = """
    {
        "result": {
          "orgId": 12312323,
          "accounts": [ "40802810400000011002", "40802810300002000836", "40802810100000082344", 
          "40802810800009082344", "40802810300002017515", "40702810500000003858"],
          "merchants": [
            {
            "merchantId": "asdasd1",
            "mcc": "123",
            "brandName": "ООО «Ромашка»",
            "address": "Несколько универсальных и многоразовых QR-кодов 123213213213213213123123123123",
            "tradeDiscount": 0.7,
            "qrCodes" : [
                    {
                        "qrcId": "AS1000670LSS7DN18SJQDNP4B05KLJL2",
                        "name" : "Универсальный QR-код",
                        "payload" : 
                        "https://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL2?type=01&bank=100000000001B&crc=C08B",
                        "accountNumber" : "40802810000000005681",
                        "type" : "0"
                    },
                    {
                        "qrcId": "AS3121000670LSS7DN12SJQDNP434123",
                        "name" : "Универсальный QR-код",
                        "payload" : 
                        "https://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL2?type=01&bank=100000000001&crc=C08B",
                        "accountNumber" : "40802810000000005681",
                        "type" : "0"
                     
                    }
                ]
            },
            {
            "merchantId": "asda12sd",
            "mcc": "124",
            "brandName": "Без адреса и универсальных QR",
            "qrCodes" : [
                ]
            },
            {
            "merchantId": "asdasd",
            "mcc": "123",
            "brandName": "ООО «Ромашка»",
            "address": "1 универсальный",
            "tradeDiscount": 0.7,
            "qrCodes" : [
                    {
                        "qrcId": "AS1000670LSS7DN18SJQDNP4B05KLJL2",
                        "name" : "Универсальный QR-код",
                        "payload" : 
                        "https://qr.nspk.ru/AS1000670LSS7DN18SJQDNP4B05KLJL2?type=01&bank=100000000001B&crc=C08B",
                        "accountNumber" : "40802810000000005681",
                        "type" : "0"
                    }
                ]
            }
          ]
        },
          "errorCode": 0
    }
""".trimIndent()

/**
 * Carries only a state string next to the error code, with no nested object.
 */
val detailsSbpPaymentCancelResponse = """
    {    
        "state": "FINISHED",
        "errorCode": 0
    }
""".trimIndent()

/**
 * The single refId inside signResult is a fixed UUID-format string, so every use returns the same
 * identifier.
 */
val signSbpPaymentCancelResponse = """
    {    
        "signResult": {
            "refId": "e586adc5-0874-495a-806f-7652357551c5"
        },
        "errorCode": 0
    }
""".trimIndent()

/**
 * Returns a fixed otpId and a short phone string inside preSignRequest.
 */
val preSignSbpPaymentCancelResponse = """
    {    
        "preSignRequest": {
            "otpId": "otp_test_id",
            "phone": "1234"
        },
        "errorCode": 0
    }
""".trimIndent()
