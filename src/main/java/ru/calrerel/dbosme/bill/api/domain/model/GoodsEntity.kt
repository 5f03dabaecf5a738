/*
 * One goods line of a bill; amounts stay strings, tax fields are nullable, currency is an integer.
 */
package ru.calrerel.dbosme.bill.api.domain.model

data class GoodsEntity(
        val pos: Int,
        val name: String,
        val count: String,
        val unit: String,
        val price: String,
        val currency: Int,
        val tax: String?,
        val taxAmount: String?,
        val taxIncluding: Boolean?,
        val totalPrice: String
)
