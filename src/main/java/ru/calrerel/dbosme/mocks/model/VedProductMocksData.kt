/*
 * Defines four raw-string JSON bodies for the VED product flow: pre-sign, sign, result and
 * currency list, each ending with errorCode 0.
 */
package ru.calrerel.dbosme.mocks.model

val vedProductPreSignResponse = """{    
    "presignrequest": {
        "otpId": "otp_test_id",
        "phone": "1234"
    },
    "errorCode": 0
}"""

val vedProductSignResponse = """{    
    "signResult": {
        "applid": "e586adc5-0874-495a-806f-7652357551c5"
    },
    "errorCode": 0
}"""

/**
 * Carries the same applid as vedProductSignResponse, so code that links a sign reply to its result
 * finds a match.
 */
val vedProductResultResponse = """{
    "applResult": {
        "applid": "e586adc5-0874-495a-806f-7652357551c5",
        "processingStatus": "sent"
    },
    "errorCode": 0
}"""

val vedProductCurrencyListResponse = """{
    "currList": [
        {
            "currCode": "USD",
            "currName": "Доллар США"
        },
        {
            "currCode": "EUR",
            "currName": "Евро"
        },
        {
            "currCode": "TRY",
            "currName": "Турецкая лира"
        }
    ],
    "errorCode": 0
}"""
