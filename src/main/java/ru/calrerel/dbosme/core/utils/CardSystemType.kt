/*
 * Maps a payment-system name to a singleton, ignoring case, so "VISA" yields Visa. Any other
 * string, including an empty one, becomes an Unknown that keeps the original text in value.
 */
package ru.calrerel.dbosme.core.utils

sealed class CardSystemType(val value: String) {
    object MasterCard : CardSystemType("MasterCard")
    object Visa : CardSystemType("Visa")
    object Mir : CardSystemType("Mir")
    object UnionPay : CardSystemType("UnionPay")
    /**
     * Unknown is a plain class, so each getType call builds a new instance, and two Unknowns with
     * the same text are not equal.
     */
    class Unknown(value: String) : CardSystemType(value)

    companion object {
        fun getType(type: String): CardSystemType {
            return when {
                type.equals(MasterCard.value, ignoreCase = true) -> MasterCard
                type.equals(Visa.value, ignoreCase = true) -> Visa
                type.equals(Mir.value, ignoreCase = true) -> Mir
                type.equals(UnionPay.value, ignoreCase = true) -> UnionPay
                else -> Unknown(type)
            }
        }
    }
}
