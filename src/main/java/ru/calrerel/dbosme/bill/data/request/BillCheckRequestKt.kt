/*
 * Turns domain goods entries into request line items. The JvmName annotation sets the Java-visible
 * class name to BillCheckRequestKt.
 */
@file:JvmName("BillCheckRequestKt")

package ru.calrerel.dbosme.bill.data.request

import ru.calrerel.dbosme.bill.api.domain.model.GoodsEntity

internal fun List<GoodsEntity>.toPaidServiceRequests(): List<PaidServiceRequest> =
    map {
        // Each field is copied one to one, so list order and size are kept, and an empty list
        // gives an empty list.
        PaidServiceRequest(
            pos = it.pos,
            name = it.name,
            count = it.count,
            unit = it.unit,
            price = it.price,
            currency = it.currency,
            tax = it.tax,
            taxAmount = it.taxAmount,
            taxIncluding = it.taxIncluding,
            totalPrice = it.totalPrice,
        )
    }
