/*
 * Defines four independent top-level raw-string constants, each a complete JSON body for one
 * tax-box step: info screen, status, sign and pre-sign. They share no runtime state, and every one
 * ends with errorCode 0.
 */
package ru.calrerel.dbosme.mocks.model

/**
 * Has three infoText entries, the last with an empty picLink, and four percentBlock tiers whose
 * titles and rates are display text rather than numbers.
 */
val taxBoxInfoResponse = """{    
    "title": "Упростите оплату налогов и зарабатывайте на средствах, зарезервированных для налоговых платежей",
    "url": "https://www.bank.example/upload/static/loyalty-program-rules.pdf",
    "urlType": "pdf",
    "infoText":
    [
        {
        "title": "Экономия времени",
        "descr": "Сервис позволит своевременно оплачивать налоги во избежание долгов и штрафов",
        "picLink": "pictureLink"
        },
        {
        "title": "Экономия средств",
        "descr": "Не нужно искать средства на оплату налогов в последний день - нужная сумма на счёте",
        "picLink": "pictureLink"
        },
        {
        "title": "Контроль расходов",
        "descr": "Средства можно переводить на оплату налогов или между своими счетами",
        "picLink": ""
        }
    ],
    "percentBlock":
    [
        {
        "percentTitle": "До 50 000 ₽",
        "percentDescr": "0,5% годовых"
        },
        {
        "percentTitle": "До 50 000 ₽ - 100 000 ₽",
        "percentDescr": "1% годовых"
        },
        {
        "percentTitle": "До 100 000 ₽ - 500 000 ₽",
        "percentDescr": "2% годовых"
        },
        {
        "percentTitle": "До 500 000 ₽ - 1 000 000 ₽",
        "percentDescr": "3% годовых"
        }
    ],
    "errorCode": 0
}"""

/**
 * statusCode is a quoted string here, unlike the numeric errorCode.
 */
val taxBoxStatus = """{    
    "orgId": "770204535235",
    "statusCode": "4",
    "errorCode": 0
}"""

/**
 * The sign result exposes its identifier under the key id, whereas vedProductSignResponse carries
 * the same value under applid.
 */
val taxBoxSignResponse = """{    
    "signResult": {
        "id": "e586adc5-0874-495a-806f-7652357551c5"
    },
    "errorCode": 0
}"""

val taxBoxPreSignResponse = """{    
    "presignrequest": {
        "otpId": "otp_test_id",
        "phone": "1234"
    },
    "errorCode": 0
}"""
