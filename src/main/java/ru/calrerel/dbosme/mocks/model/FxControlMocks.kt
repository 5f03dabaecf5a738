/*
 * Builds a contracts response from twenty generated contract objects, plus a fixed list of
 * contract currencies. The contract strings are assembled first and then joined into
 * fetchContractsResponse. This depends on top-level initializers running in declaration order.
 */
package ru.calrerel.dbosme.mocks.model

import ru.calrerel.dbosme.framework.utils.emptyString

private const val CONTRACTS_LIST_SIZE = 20

private val contracts = ArrayList<String>(CONTRACTS_LIST_SIZE).apply {
    for (i in 0 until CONTRACTS_LIST_SIZE) {
        // i % 3 picks the registration variant. A result of 0 adds a registration with a
        // nonResident block, 1 adds an empty registration object, and 2 appends emptyString().
        // Over i from 0 to 19 this gives 7, 7 and 6 contracts.
        val kind = i % 3

        // Each branch that adds a field begins with a comma, so it continues the object right
        // after operationCode.
        add(
            """
                    {
                        "name": "Organization $i",
                        "type": "export",
                        "number": "$i",
                        "date": "01.01.2023",
                        "currency": "USD",
                        "amount": "5999.9",
                        "obligationsLessThan600k": "false",
                        "operationCode": "10100"${
                if (kind == 0)
                    """,
                                "registration": {
                                    "nonResident": {
                                        "name": "non-resident name $i",
                                        "country": "USA",
                                        "endDate": "01.01.2024"
                                    }
                                }
                                """.trimIndent()
                else if (kind == 1)
                    """,
                                "registration": {}"""
                else emptyString()
            }
                    }
                    """.trimIndent()
        )
    }
}


/**
 * joinToString uses its default ", " separator, turning the twenty objects into one array body.
 * This string is not passed through trimIndent.
 */
val fetchContractsResponse = """
    {
        "errorCode": 0,
        "contracts": [
            ${contracts.joinToString()}
        ]
    }
"""


val fetchContractCurrenciesResponse = """
    {
        "errorCode": 0,
        "currencies": ["RUB","USD","EUR","GBP","CHF","CNY"]
    }
""".trimIndent()
