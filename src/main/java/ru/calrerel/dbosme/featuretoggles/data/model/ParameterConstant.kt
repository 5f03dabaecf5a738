/*
 * Typed preference keys with fallback values for the remote parameters. Each object pairs a key
 * starting with "parameter_" with a default value. That prefix matches PARAMETER_PREFIX in
 * RemoteTogglesStorage, so fetched values are stored under these exact keys. The type argument
 * decides how RemoteParameterProviderImpl parses the stored string: Long, Int or an unparsed
 * String. A Min/Max pair of objects forms one range there, with the Min value as the start and the
 * Max value as the inclusive end.
 */
package ru.calrerel.dbosme.featuretoggles.data.model

interface ParameterConstant<T> {

    /**
     * This must match the remote config key exactly, prefix included; otherwise the value is never
     * found and the default is always used.
     */
    val key: String
    /**
     * Returned when the key is absent from preferences or its stored string does not parse as T.
     */
    val default: T

    // Срочные вклады
    object DepositMinAmount : ParameterConstant<Long> {
        override val key: String
            get() = "parameter_deposit_min_amount"
        override val default: Long
            get() = 50_000L
    }

    object DepositMaxAmount : ParameterConstant<Long> {
        override val key: String
            get() = "parameter_deposit_max_amount"
        override val default: Long
            get() = 400_000_000L
    }

    object DepositMinTerm : ParameterConstant<Int> {
        override val key: String
            get() = "parameter_deposit_min_term"
        override val default: Int
            get() = 1
    }

    object DepositMaxTerm : ParameterConstant<Int> {
        override val key: String
            get() = "parameter_deposit_max_term"
        /**
         * Upper bound of depositTermRange when nothing has been fetched, which gives a default
         * range of 1..730.
         */
        override val default: Int
            get() = 730
    }

    // Транши
    object TrancheMinAmount : ParameterConstant<Long> {
        override val key: String
            get() = "parameter_tranche_min_amount"
        override val default: Long
            get() = TRANCHE_MIN_AMOUNT
    }

    object TrancheMaxAmount : ParameterConstant<Long> {
        override val key: String
            get() = "parameter_tranche_max_amount"
        override val default: Long
            get() = TRANCHE_MAX_AMOUNT
    }

    object TrancheMinTerm : ParameterConstant<Int> {
        override val key: String
            get() = "parameter_tranche_min_term"
        override val default: Int
            get() = TRANCHE_MIN_TERM
    }

    object TrancheMaxTerm : ParameterConstant<Int> {
        override val key: String
            get() = "parameter_tranche_max_term"
        /**
         * The default upper bound comes from TRANCHE_DEFAULT_TERM, so trancheTermRange defaults to
         * 1..180.
         */
        override val default: Int
            get() = TRANCHE_DEFAULT_TERM
    }

    // Ссылки
    object RkoCardTariffUrl : ParameterConstant<String> {
        override val key: String
            get() = "parameter_rko_card_tariff"

        /**
         * This link and the two below are returned as they are whenever no remote string has been
         * stored for their keys.
         */
        override val default: String
            get() = "https://docs.example/tariffs/rko-card-tariff.pdf"
    }

    object CardAccountTariffUrl : ParameterConstant<String> {
        override val key: String
            get() = "parameter_common_card_tariff"

        override val default: String
            get() = "https://docs.example/tariffs/card-tariff.pdf"
    }

    object PercentConditionsPdfUrl : ParameterConstant<String> {
        override val key: String
            get() = "parameter_common_bank_terms"

        override val default: String
            get() = "https://docs.example/terms/banking-service-terms.pdf"
    }

    companion object {
        // параметры транша
        private const val TRANCHE_MIN_AMOUNT = 10L
        /**
         * This has the same value as the DepositMaxAmount default, so the default tranche amount
         * range is 10..400_000_000.
         */
        private const val TRANCHE_MAX_AMOUNT = 400_000_000L
        private const val TRANCHE_MIN_TERM = 1
        private const val TRANCHE_DEFAULT_TERM = 180
    }
}
