/*
 * Holds one fixed accounts-list reply as a JSON document inside a Kotlin raw string, so the inner
 * quotes need no escaping. Nothing here parses or serves it. As a top-level val it is set once and
 * yields the same text on every read. The seven accounts differ in type code, status, archive flag
 * and which optional fields they carry. The top-level errorCode is 0.
 */
package ru.calrerel.dbosme.mocks.model

/**
 * Every account has a transfers array of exactly three entries, with scriptType 1, 2 and 3 in that
 * order. isIn and isOut appear only on scriptType 2 entries whose isAvailable is true; the fifth
 * account, for example, has isIn true and isOut false. Optional fields follow typeCode: amtBlocked
 * on RKO_ETP, hasCards and cardCount on RKO_MSB_CC, and the dep fields on DEP_ACC. closeDate
 * appears only where status is closed, and of those two accounts one is archived and one is not.
 * Because this is a raw string, the backslash-quote pairs in the deposit name reach the JSON as
 * escapes, and a dollar sign before a name would become a Kotlin template.
 */
internal val accountsListResponse: String = """{
    "accounts": [
        {
            "accountHash": "hskf3kh5j",
            "accountNumber": "40702810100000000555",
            "customerINN": "1234567890",
            "status": "open",
            "openDate": "2019-07-11",
            "typeTitle": "Расчетный счет",
            "typeCode":"RKO",
            "accountTitle": "Мой счет",
            "currency": "810",
            "amount": 12345.01,
            "hasRestrictions": "Расходные операции ограничены",
            "bankFileTxt": "Платеж в очереди",
            "bankFilesSum": "На сумму 3 555,25",
            "archive": false,
             "transfers": [
                {
                    "scriptType": 1,
                    "isAvailable": true
                },
                {
                    "scriptType": 2,
                    "isAvailable": true,
                    "isIn": true,
                    "isOut": true
                },
                {
                    "scriptType": 3,
                    "isAvailable": true
                }
            ]
        },
        {
            "accountHash": "hskf3khd5j",
            "accountNumber": "55502810100000000555",
            "customerINN": "1234567890",
            "status": "open",
            "openDate": "2019-07-11",
            "typeTitle": "Спецсчёт для госзакупок",
            "typeCode":"RKO_ETP",
            "accountTitle": "Мой счет",
            "currency": "810",
            "amount": 2000000.00,
            "amtBlocked": 200000.00,
            "archive": false,
             "transfers": [
                {
                    "scriptType": 1,
                    "isAvailable": true
                },
                {
                    "scriptType": 2,
                    "isAvailable": true,
                    "isIn": true,
                    "isOut": true
                },
                {
                    "scriptType": 3,
                    "isAvailable": true
                }
            ]
        },
        {
            "accountHash": "jhf6j4h35k",
            "accountNumber": "40702810100000000234",
            "customerINN": "1234567890",
            "status": "closed",
            "openDate": "2019-11-17",
            "closeDate": "2020-01-15",
            "archive": true,
            "typeTitle": "Расчетный счет",
            "typeCode":"RKO",
            "accountTitle": "Мой счет 3",
            "currency": "810",
            "amount": 0,
            "hasRestrictions": "3 ограничения по счету",
            "bankFileTxt": "8 платежей в очереди",
            "bankFilesSum": "На сумму 325,25",
            "archive": true,
            "transfers": [
                {
                    "scriptType": 1,
                    "isAvailable": false
                },
                {
                    "scriptType": 2,
                    "isAvailable": false
                },
                {
                    "scriptType": 3,
                    "isAvailable": false
                }
            ]
        },
        {
            "accountHash": "4hg35jh3g",
            "accountNumber": "40702810100000000111",
            "customerINN": "1234567890",
            "status": "open",
            "openDate": "2019-09-12",
            "typeTitle": "Карточный",
            "typeCode":"RKO_MSB_CC",    
            "accountTitle": "Карта",
            "currency": "810",
            "amount": 123.45,
            "hasCards": true,
            "cardCount": 1,
            "cardNum": "1234",
            "archive": false,
            "transfers":
            [
                {
                    "scriptType": 1,
                    "isAvailable": false
                },
                {
                    "scriptType": 2,
                    "isAvailable": true,
                    "isIn": true,
                    "isOut": true
                },
                {
                    "scriptType": 3,
                    "isAvailable": false
                }
            ]
        },
        {
            "accountHash": "565dfgd4gdfs",
            "accountNumber": "40702810100000000112",
            "customerINN": "1234567890",
            "status": "open",
            "openDate": "2019-09-15",
            "typeTitle": "Карточный",
            "typeCode":"RKO_MSB_CC",    
            "accountTitle": "Карта",
            "currency": "810",
            "amount": 55555,
            "hasCards": true,
            "cardCount": 2,
            "archive": false,
            "transfers": [
                {
                    "scriptType": 1,
                    "isAvailable": false
                },
                {
                    "scriptType": 2,
                    "isAvailable": true,
                    "isIn": true,
                    "isOut": false
                },
                {
                    "scriptType": 3,
                    "isAvailable": false
                }
            ]
        },
        {
            "accountHash": "45jh325hj",
            "accountNumber": "40702810100000000123",
            "customerINN": "1234567890",
            "status": "closed",
            "openDate": "2019-10-11",
            "closeDate": "2020-01-15",
            "archive": false,
            "typeTitle": "Расчетный",
            "typeCode":"RKO",
            "accountTitle": "Мой счет 2",
            "currency": "810",
            "amount": 0,
            "archive": false,
            "transfers": [
                {
                    "scriptType": 1,
                    "isAvailable": false
                },
                {
                    "scriptType": 2,
                    "isAvailable": false
                },
                {
                    "scriptType": 3,
                    "isAvailable": false
                }
            ]
        },
        {
            "accountHash": "45jh325hj",
            "accountNumber": "42102810100000000123",
            "customerINN": "1234567890",
            "status": "open",
            "openDate": "2019-10-11",
            "typeTitle": "Депозит",
            "typeCode":"DEP_ACC",    
            "accountTitle": "Мой счет 2",
            "currency": "810",
            "amount": "0",
            "depTypeName": "Депозит \"Классический\"",
            "depEndDate": "2021-10-11",
            "depRate": "8.2",
            "perAmount": 123.45,
            "perAmountCur": "810",
            "archive": false,
            "transfers": [
                {
                    "scriptType": 1,
                    "isAvailable": false
                },
                {
                    "scriptType": 2,
                    "isAvailable": false
                },
                {
                    "scriptType": 3,
                    "isAvailable": false
                }
            ]
        }
    ],
    "errorCode": 0
}"""
