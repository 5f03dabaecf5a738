package ru.calrerel.dbosme.paymentcreate.api.presentation

/** VAT mode of a payment: [mode] is the server's taxMode code, [percent] the rate of the six IN/OVER types. */
enum class TaxType(val mode: Int, val percent: Int? = null, val isManual: Boolean = false) {
    NOT_TAX(0),
    TEN_IN(1, 10),
    TEN_OVER(2, 10),
    EIGHTEEN_IN(3, 18),
    EIGHTEEN_OVER(4, 18),
    TWENTY_IN(5, 20),
    TWENTY_OVER(6, 20),
    TAX_ZERO(7),
    TAX_MANUAL_OVER(8, isManual = true),
    TAX_MANUAL_IN(9, isManual = true);

    /** The server's taxMode code. */
    fun mapTaxMode(): Int = mode

    companion object {
        /** An unknown code is no tax. */
        fun getTaxMode(mode: Int): TaxType = values().firstOrNull { it.mode == mode } ?: NOT_TAX
    }
}

