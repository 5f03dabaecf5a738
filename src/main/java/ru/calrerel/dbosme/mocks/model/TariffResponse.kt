/*
 * Holds a single top-level constant, a raw string carrying a fixed JSON body that describes tariff
 * packages, for code that needs a tariff reply without building one.
 */
package ru.calrerel.dbosme.mocks.model

/**
 * Because this is a raw string, the \" inside the pack name reaches the JSON parser as an escaped
 * quote. Price and currency code are strings, while monthsCount and errorCode are numbers, so any
 * model parsing this must type them the same way.
 */
val tariffResponse = """{
    "tariffPacks":
    [
        {
        "tariffPackId": "MTS_RKO_PACKAGE_START",
        "tariffPackName": "Пакет услуг \"Лайт\"",
        "isCurrent": true,
        "dividends": true,
        "monthlyPrice": "450.15",
        "monthlyPriceCur": "810",
        "monthsCount": 1,
        "packOptions":
            [
                {
                "optionPoint": "1.1",
                "optionName": "Переводы физическим лицам",
                "shortOptionDesc": "0 #Р# - переводы физическим лицам"
                },
                {
                "optionPoint": "1.2",
                "optionName": "Пополнения",
                "shortOptionDesc": "Бесплатные пополнения от 5 #Р#"
                },
                {
                "optionPoint": "1.3",
                "optionName": "Ведение счета",
                "shortOptionDesc": "Бесплатное ведение счета"
                },    
                {
                "optionPoint": "1.4",
                "optionName": "Карты",
                "shortOptionDesc": "До 5 корпоративных карт"
                },
                {
                "optionPoint": "1.5",
                "optionName": "Печенье",
                "shortOptionDesc": "Печенье в подарок"
                }                 
            ]
        }
    ],
    "url":"http://tarif",
    "errorCode": 0
}"""
