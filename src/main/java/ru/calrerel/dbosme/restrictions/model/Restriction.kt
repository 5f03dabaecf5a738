/*
 * One restriction's card texts; every field is nullable and the end defaults to null.
 */
package ru.calrerel.dbosme.restrictions.model

data class Restriction(

    val restrictionName: String?,

    val restrictionDescription: String?,

    val blockedAmount: String?,

    val restrictionStart: String?,

    val restrictionEnd: String? = null
)
