/*
 * Copies the domain OrderPrintRequest field by field into the Gson-annotated data-layer class of
 * the same name.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import ru.calrerel.dbosme.currencyexchange.api.domain.model.OrderPrintRequest as ApiOrderPrintRequest

fun ApiOrderPrintRequest.toData() =
    OrderPrintRequest(
        userId = userId,
        orgId = orgId,
        applId = applId
    )
