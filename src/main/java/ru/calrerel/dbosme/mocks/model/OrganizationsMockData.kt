/*
 * Provides a canned organization-info response: one user's profile, a ved flag and a list of two
 * organizations the user can act for. Each organization carries its INN, default and dividends
 * flags, an allSign right and a role name. Only the second organization adds a roleDesc block
 * list.
 */
package ru.calrerel.dbosme.mocks.model

/**
 * The two orglist entries share the same orgId. They differ in name, INN, isDefault and the
 * allSign rightState, which is false on the default entry and true on the other. Code that selects
 * an organization by orgId alone cannot tell them apart. roleDesc is a typed block list: article_1
 * and description hold text, space_1 has no text, and pointlist carries a points array of text
 * items. A renderer therefore has to switch on type and tolerate missing keys. errorCode follows
 * userInfo rather than leading the object.
 */
val organizationInfoResponse = """
        {
            "userInfo": {
              "userId": 12312323,
                "lastName": "Иванов",
                "firstName": "Иван",
                "middleName": "Тестович",
                "shortName": "Иванов И.Т.",
                "phone": "123123",
                "email": "user@mail.example",
                "ved": true,
                "orglist": [
                    {
                        "orgId": 43055192628,
                        "name": "ООО Тестовая компания",
                        "INN": "1234567890",
                        "isDefault": true,
                        "dividends": true,
                        "rights": [
                            {
                                "rightCode": "allSign",
                                "rightState": false
                            }
                        ],
                        "roleName": "Оператор"
                    },
                  {
                        "orgId": 43055192628,
                        "name": "ООО Тестовая 2",
                        "INN": "1234567892",
                        "dividends": true,
                        "isDefault": false,
                        "rights": [
                            {
                                "rightCode": "allSign",
                                "rightState": true
                            }
                        ],
                        "roleName": "Оператор",
                        "roleDesc": [
                            {
                                "type": "article_1",
                                "text": "Нет права подписи"
                            },
                            {
                                "type": "description",
                                "text": "У вас ограниченный доступ, некоторые действия недоступны:"
                            },
                            {
                                "type": "space_1"
                            },
                            {
                                "type": "pointlist",
                                "points": [
                                    {
                                        "text": "отправка платежа"
                                    },
                                    {
                                        "text": "отправка писем в банк ДСФ"
                                    },
                                    {
                                        "text": "оформление депозита, кредита и некоторых других продуктов"
                                    },
                                    {
                                        "text": "пополнение и закрытие депозита"
                                    },
                                    {
                                        "text": "закрытие и смена PIN-кода карты"
                                    }
                                ]
                            }
                        ]
                    }
                ]
            },
            "errorCode": 0
        }
    """.trimIndent()
