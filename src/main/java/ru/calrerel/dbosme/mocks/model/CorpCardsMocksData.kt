/*
 * Holds fixed JSON replies as raw-string constants: a card list with tariffs and per-card
 * services, three small cashback replies, and an informational text block. Each is a top-level
 * value that nothing here parses. Every one ends with a top-level errorCode of 0. Cards and
 * services are linked only by matching cardId values inside the list reply.
 */
package ru.calrerel.dbosme.mocks.model

/**
 * All four cards share one accountNumber. Each service entry points at one card by cardId, and the
 * four statuses Activated, Deactivated, ActivProc and DeactivProc occur once each. Optional fields
 * differ per card: only the first two carry amount, the third and fourth carry blockDate, and only
 * the fourth carries closingDate. The single tariff has tariffType virtual, which matches only the
 * fourth card's cardType. The first two cards share a cardNumber mask but have distinct cardId
 * values.
 */
internal val cardsListResponse: String = """{
    "cardsList":
    [  
        {
        "accountNumber": "40702810100000000001",
        "cardId": "12345",
        "cardFirstName": "Тест",
        "cardLastName": "Тестов",
        "cardMiddleName": "Тестович",
        "shortCardFIO": "Тестов Т.Т.",
        "cardFIO": "Тестов Тест Тестович",
        "cardNumber": "1234XXXXXXXX5678",
        "cardCur": "810",
        "startDate": "2020-05-01",
        "expDate": "2020-05-07",
        "cardProdName": "MC Bussines",
        "cardStatus": "active",
        "statusDesc": "Активна",
        "cardSystem": "MC",
        "amount": "500",
        "cardType": "standard"
        }, 
        {
        "accountNumber": "40702810100000000001",
        "cardId": "121",
        "cardFirstName": "Тест",
        "cardLastName": "Тестов",
        "cardMiddleName": "Тестович",
        "shortCardFIO": "Тестов Т.Т.",
        "cardFIO": "Тестов Тест Тестович",
        "cardNumber": "1234XXXXXXXX5678",
        "cardCur": "810",
        "startDate": "2020-05-01",
        "expDate": "2020-05-07",
        "cardProdName": "MC Bussines",
        "cardStatus": "active",
        "statusDesc": "Активна",
        "cardSystem": "MC",
        "amount": "500",
        "cardType": "standard"
        },
        {
        "accountNumber": "40702810100000000001",
        "cardId": "123456",
        "cardFirstName": "Проверк",
        "cardLastName": "Проверкин",
        "cardMiddleName": "Проверкович",
        "shortCardFIO": "Проверкин П.П.",
        "cardFIO": "Тестов Тест Тестович",
        "cardNumber": "1234XXXXXXXX8765",
        "cardCur": "810",
        "startDate": "2020-05-02",
        "expDate": "2020-05-07",
        "blockDate": "2020-05-06",
        "cardProdName": "MC Bussines",
        "cardStatus": "active",
        "statusDesc": "Активна",
        "cardSystem": "MasterCard",
        "cardType": "rko"
        },
        {
        "accountNumber": "40702810100000000001",
        "cardId": "123457",
        "cardFirstName": "Тест",
        "cardLastName": "Тестов",
        "cardMiddleName": "Тестович",
        "shortCardFIO": "Тестов Т.Т.",
        "cardFIO": "Тестов Тест Тестович",
        "cardNumber": "1234XXXXXXXX5555",
        "cardCur": "810",
        "startDate": "2020-05-03",
        "expDate": "2020-05-07",
        "closingDate": "2020-05-06",
        "blockDate": "2020-05-05",
        "cardProdName": "MC Bussines",
        "cardStatus": "active",
        "statusDesc": "Активна",
        "cardSystem": "MC",
        "cardType": "virtual"
    }
    ],
    "tariffs":
    [
        {
        "tariffType": "virtual",
        "url": "ссылка",
        "urlType": "word"
        }
    ],
    "services":
    [
        {
        "cardId": "12345",
        "svcCode": "MTS_CASHBKK_CORP",
        "status": "Activated",
        "clientServName": "Программа лояльности «Cashback»"
   },
       {
        "cardId": "121",
        "svcCode": "MTS_CASHBKK_CORP",
        "status": "Deactivated",
        "clientServName": "Программа лояльности «Cashback»"
   },
   {
        "cardId": "123456",
        "svcCode": "MTS_CASHBKK_CORP",
        "status": "ActivProc",
        "clientServName": "Программа лояльности «Cashback»"
   },
   {
        "cardId": "123457",
        "svcCode": "MTS_CASHBKK_CORP",
        "status": "DeactivProc",
        "clientServName": "Программа лояльности «Cashback»"
   }
    ],
"errorCode": 0
}"""

/**
 * Wraps otpId and a four-character phone string in a presignrequest object.
 */
internal val corpCashbackPreSignResponse: String = """{    
    "presignrequest": {
        "otpId": "otp_test_id",
        "phone": "1234"
    },
    "errorCode": 0
}"""

/**
 * signResult carries a single id string in hyphenated UUID form.
 */
internal val corpCashbackSignResponse: String = """{    
    "signResult": {
        "id": "e586adc5-0874-495a-806f-7652357551c5"
    },
    "errorCode": 0
}"""

/**
 * cardsApplResult pairs an issueId string with the processingStatus value finished.
 */
internal val corpCashbackResultResponse: String = """{    
    "cardsApplResult": {
        "issueId": "00000000-0000-0000-0000-000000000000",
        "processingStatus": "finished"
    },
    "errorCode": 0
}"""

/**
 * A top-level title, an absolute https url and urlType pdf sit beside infoText. infoText is a
 * three-item array whose entries each hold title, descr and picLink string fields.
 */
internal val infoTextResponse: String = """{    
    "title": "Получайте кешбек до 5% за расходные операции по корпоративным картам",
    "url": "https://bank.example/upload/static/cashback-loyalty-rules.pdf",
    "urlType": "pdf",
    "infoText":
    [
        {
        "title": "Базовый кешбэк 0,5%",
        "descr": "На все остальные категории",
        "picLink": "Повышенный кешбэк 5%"
        },
        {
        "title": "Повышенный кешбек 5%",
        "descr": "За такси, курьеров, мебель, страховые и юридические услуги",
        "picLink": ""
        },
        {
        "title": "Обязательное условие",
        "descr": "Расходы по карте от 10 000 руб",
        "picLink": ""
        }
    ],
    "errorCode": 0
}"""
