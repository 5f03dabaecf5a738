/*
 * Presentation-side implementation of the domain print request, holding user, organisation and
 * application ids.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

data class OrderPrintRequest(
    override val userId: Int,
    override val orgId: Long,
    override val applId: String
) : ru.calrerel.dbosme.currencyexchange.api.domain.model.OrderPrintRequest
