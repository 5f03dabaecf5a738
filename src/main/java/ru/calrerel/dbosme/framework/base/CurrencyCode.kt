/*
 * Enumerates currencies, each with a three-digit numeric code string and a display symbol, and
 * makes them Parcelable by writing only the constant name. Lookup goes two ways: fromCode searches
 * a map built once from all constants keyed by code, and fromName resolves a constant name inside
 * runCatching. RUBLE and RUB are separate constants with different codes. shortName turns RUBLE
 * into "RUB", and fromName turns "RUB" back into RUBLE, so fromName never yields RUB.
 */
package ru.calrerel.dbosme.framework.base

import android.os.Parcel
import android.os.Parcelable

enum class CurrencyCode(val code: String, val symbol: String) : Parcelable {

    // Валюты со спец. символами для отображения
    RUBLE("810", "₽"), USD("840", "$"), EUR("978", "€"),
    /**
     * CNY and JPY share the same symbol, so a symbol alone cannot identify a currency.
     */
    GBP("826", "£"), CHF("756", "₣"), CNY("156", "¥"), JPY("392", "¥"),
    PLN("985", "zł"), TJS("972", "c"), KZT("398", "₸"),
    KGS("417", "KGS"), AMD("051", "֏"), BYN("933", "Br"),
    AZN("944", "₼"), UZS("860", "UZS"), AED("784", "AED"),
    TRY("949", "₺"), GEL("981", "₾"), MDL("498", "L"),
    OMR("512", "OMR"), INR("356", "₹"),

    // Остальные валюты
    ALL("008", "ALL"), DZD("012", "DZD"), ARS("032", "ARS"), AUD("036", "AUD"),
    /**
     * In this group the symbol repeats the constant name, so display shows letters rather than a
     * sign.
     */
    BSD("044", "BSD"), BHD("048", "BHD"), BDT("050", "BDT"), BBD("052", "BBD"),
    BMD("060", "BMD"), BTN("064", "BTN"), BOB("068", "BOB"), BWP("072", "BWP"),
    BZD("084", "BZD"), SBD("090", "SBD"), BND("096", "BND"), MMK("104", "MMK"),
    BIF("108", "BIF"), KHR("116", "KHR"), CAD("124", "CAD"), CVE("132", "CVE"),
    KYD("136", "KYD"), LKR("144", "LKR"), CLP("152", "CLP"), COP("170", "COP"),
    KMF("174", "KMF"), CRC("188", "CRC"), HRK("191", "HRK"), CUP("192", "CUP"),
    CZK("203", "CZK"), DKK("208", "DKK"), DOP("214", "DOP"), SVC("222", "SVC"),
    ETB("230", "ETB"), ERN("232", "ERN"), FKP("238", "FKP"), FJD("242", "FJD"),
    DJF("262", "DJF"), GMD("270", "GMD"), GIP("292", "GIP"), GTQ("320", "GTQ"),
    GNF("324", "GNF"), GYD("328", "GYD"), HTG("332", "HTG"), HNL("340", "HNL"),
    HKD("344", "HKD"), HUF("348", "HUF"), ISK("352", "ISK"), IDR("360", "IDR"),
    IRR("364", "IRR"), IQD("368", "IQD"), ILS("376", "ILS"), JMD("388", "JMD"),
    JOD("400", "JOD"), KES("404", "KES"), KPW("408", "KPW"), KRW("410", "KRW"),
    KWD("414", "KWD"), LAK("418", "LAK"), LBP("422", "LBP"), LSL("426", "LSL"),
    LRD("430", "LRD"), LYD("434", "LYD"), MOP("446", "MOP"), MWK("454", "MWK"),
    MYR("458", "MYR"), MVR("462", "MVR"), MUR("480", "MUR"), MXN("484", "MXN"),
    MNT("496", "MNT"), MAD("504", "MAD"), NAD("516", "NAD"), NPR("524", "NPR"),
    ANG("532", "ANG"), AWG("533", "AWG"), VUV("548", "VUV"), NZD("554", "NZD"),
    NIO("558", "NIO"), NGN("566", "NGN"), NOK("578", "NOK"), PKR("586", "PKR"),
    PAB("590", "PAB"), PGK("598", "PGK"), PYG("600", "PYG"), PEN("604", "PEN"),
    /**
     * RUB exists alongside RUBLE with a different code: fromCode("643") yields RUB, while
     * fromCode("810") yields RUBLE.
     */
    PHP("608", "PHP"), QAR("634", "QAR"), RUB("643", "RUB"), RWF("646", "RWF"),
    SHP("654", "SHP"), SAR("682", "SAR"), SCR("690", "SCR"), SLL("694", "SLL"),
    SGD("702", "SGD"), VND("704", "VND"), SOS("706", "SOS"), ZAR("710", "ZAR"),
    SSP("728", "SSP"), SZL("748", "SZL"), SEK("752", "SEK"), SYP("760", "SYP"),
    THB("764", "THB"), TOP("776", "TOP"), TTD("780", "TTD"), TND("788", "TND"),
    UGX("800", "UGX"), MKD("807", "MKD"), EGP("818", "EGP"), TZS("834", "TZS"),
    UYU("858", "UYU"), WST("882", "WST"), YER("886", "YER"), TWD("901", "TWD"),
    SLE("925", "SLE"), VED("926", "VED"), VES("928", "VES"), MRU("929", "MRU"),
    STN("930", "STN"), CUC("931", "CUC"), ZWL("932", "ZWL"), TMT("934", "TMT"),
    GHS("936", "GHS"), SDG("938", "SDG"), UYI("940", "UYI"), RSD("941", "RSD"),
    MZN("943", "MZN"), RON("946", "RON"), XAF("950", "XAF"), XCD("951", "XCD"),
    XOF("952", "XOF"), XPF("953", "XPF"), XDR("960", "XDR"), ZMW("967", "ZMW"),
    SRD("968", "SRD"), MGA("969", "MGA"), COU("970", "COU"), AFN("971", "AFN"),
    AOA("973", "AOA"), BGN("975", "BGN"), CDF("976", "CDF"), BAM("977", "BAM"),
    UAH("980", "UAH"), BRL("986", "BRL");

    override fun describeContents(): Int = 0

    /**
     * Only the constant name is written, and createFromParcel reads it back with valueOf, so
     * writer and reader must agree on constant names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    /**
     * For example, RUBLE gives "RUB" and USD gives "USD"; every constant except RUBLE returns its
     * own name.
     */
    val shortName: String
        get() = when (this) {
            RUBLE -> "RUB"
            else -> name
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrencyCode> {
            override fun createFromParcel(parcel: Parcel): CurrencyCode {
                // The !! throws on a null string, and valueOf throws IllegalArgumentException for
                // a name that matches no constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CurrencyCode?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * If two constants shared a code, associateBy would keep only the later one.
         */
        private val mapByCode: Map<String, CurrencyCode> = CurrencyCode.values().associateBy { it.code }

        /**
         * Returns null for an unknown code; matching is on exact strings, so "51" finds nothing
         * while "051" finds AMD.
         */
        fun fromCode(code: String) = mapByCode[code]

        /**
         * Returns a Result: success with the constant, or failure holding valueOf's exception; for
         * example "usd" fails because matching is case-sensitive.
         */
        fun fromName(name: String) = runCatching {
            if (name == "RUB") RUBLE
            else valueOf(name)
        }
    }
}
