/*
 * Holds canned bodies for the three payment-cancel steps. Pre-sign returns an OTP id and a phone,
 * sign returns an order id, and result reports that id as finished.
 */
package ru.calrerel.dbosme.mocks.model

val paymentCancelPreSignResponse = """
        {    
            "presignrequest": {
                "otpId": "otp_test_id",
                "phone": "1234"
            },
            "errorCode": 0
        }
    """.trimIndent()

/**
 * This id matches paymentCancelResultResponse, linking the sign step to its result poll.
 */
val paymentCancelSignResponse = """
        {    
            "signResult": {
                "id": "e586adc5-0874-495a-806f-7652357551c5"
            },
            "errorCode": 0
        }
    """.trimIndent()

val paymentCancelResultResponse = """
        {
            "orderResult": {
                "id": "e586adc5-0874-495a-806f-7652357551c5",
                "processingStatus": "finished"
            },
            "errorCode": 0
        }
    """.trimIndent()
