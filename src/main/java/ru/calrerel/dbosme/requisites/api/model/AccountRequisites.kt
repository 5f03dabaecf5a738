/*
 * Holds account and bank requisites mostly as non-null strings, with only KPP optional. It has a
 * single ogrn field plus a hasOgrnIp flag, in place of the model's separate OGRN and OGRNIP
 * fields.
 */
package ru.calrerel.dbosme.requisites.api.model

data class AccountRequisites(
    val account: String,
    val customerName: String,
    val customerAddress: String,
    val customerINN: String,
    val ogrn: String,
    val hasOgrnIp: Boolean,
    val customerKPP: String?,
    val bankName: String,
    val bankAddress: String,
    val bankAccount: String,
    val bankINN: String,
    val BIK: String
)
