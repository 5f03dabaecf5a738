/*
 * Groups two independent checks. One rejects the eight-zero and eleven-zero values, and the other
 * accepts only lengths eight or eleven or the single "0".
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

object OktmoValidators {

    class OktmoFullLengthValidator(override val message: String) : ValidatorPayment<String> {

        companion object {
            const val OKTMO_EIGHT_ZEROES = "00000000"
            const val OKTMO_ELEVEN_ZEROES = "00000000000"
        }

        /**
         * Ignores length entirely, so empty or wrong-length strings pass here.
         */
        override fun validate(value: String): Boolean {
            return !(value == OKTMO_EIGHT_ZEROES || value == OKTMO_ELEVEN_ZEROES)
        }
    }

    class OktmoNotFullLengthValidator(override val message: String) : ValidatorPayment<String> {

        override fun validate(value: String): Boolean {
            return value.length == 8 ||
                    value.length == 11 ||
                    (value.length == 1 && value == "0")
        }
    }
}
