/*
 * Simulates the GIS GMP check by cycling through five outcomes on successive calls, so each error
 * and success path can be exercised in turn. A counter held in the singleton object picks the
 * outcome and persists across all callers. The result therefore depends only on call order, not on
 * any input.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.paymentcreate.api.data.response.GisGmpResponse

internal object GisGmpMocks {
    /**
     * Number of calls made so far; it is read before the increment, so the first call sees 0.
     */
    private var checkGisGmp = 0
    fun checkGisGmp(): GisGmpResponse {
        // Call 1 throws a technical IllegalStateException, and calls 2 and 3 throw
        // BusinessDataException with codes 1793 and 1602. Call 4 returns a UIP with two field
        // discrepancies and call 5 a UIP with none. Call 6 starts over at the technical error.
        when (checkGisGmp++ % 5) {
            0 -> {
                // tech error
                throw IllegalStateException("Tech error")
            }
            1 -> {
                throw BusinessDataException(1793)
            }
            2 -> {
                throw BusinessDataException(1602)
            }
            3 -> {
                // Each discrepancy gives the mismatched field, its value, and a user-facing
                // message with a description; here they cover the payee account number and the tax
                // document date.
                return Gson().fromJson(
                    "{\n" +
                            "    \"uipResult\": {\n" +
                            "        \"UIP\": \"12345678912345678912\",\n" +
                            "        \"discrepanciesUip\": [\n" +
                            "            {\n" +
                            "                \"fieldName\": \"payeeAccountNumber\",\n" +
                            "                \"fieldValue\": \"0322000011000000220044\",\n" +
                            "                \"message\": \"Не совпадает номер счёта получателя\",\n" +
                            "                \"messageDesc\": \"Номер счета получателя в начислении\"\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"fieldName\": \"taxDocDt\",\n" +
                            "                \"fieldValue\": \"07.04.2022\",\n" +
                            "                \"message\": \"Не совпадает дата налогового документа\",\n" +
                            "                \"messageDesc\": \"Дата налогового документа в начислении\"\n" +
                            "            }\n" +
                            "        ]\n" +
                            "    },\n" +
                            "    \"errorCode\": 0\n" +
                            "}",
                    GisGmpResponse::class.java
                )
            }
            else -> {
                return Gson().fromJson(
                    "{\n" +
                            "    \"uipResult\": {\n" +
                            "        \"UIP\": \"12345678912345678912\"\n" +
                            "    },\n" +
                            "    \"errorCode\": 0\n" +
                            "}",
                    GisGmpResponse::class.java
                )
            }
        }

    }
}
