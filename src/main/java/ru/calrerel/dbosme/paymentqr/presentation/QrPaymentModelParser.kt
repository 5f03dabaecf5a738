/*
 * Turns scanned payment QR data into a QrPaymentModel. decodeTextByCharset converts raw bytes to
 * text, choosing the charset from a digit in a header string. mapToQrModel checks the header,
 * splits the rest into key=value pairs, requires five keys, picks a ScriptType, then normalises
 * each field. A literal "null" counts as absent, and numeric fields must be digits only. Failures
 * come back as Result.failure(QrParsingException) and are not thrown.
 */
package ru.calrerel.dbosme.paymentqr.presentation

import android.text.TextUtils
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel
import ru.calrerel.dbosme.paymentqr.domain.QrParsingException

class QrPaymentModelParser : IQrPaymentModelParser {
    /**
     * Decodes as Windows-1251 first, and decodes the same bytes again as UTF-8 only when the
     * Windows-1251 text does not fully match paymentRegex.
     */
    private fun buildStringForWin1251(bytesMessage: ByteArray): String {
        val charWin1251 = Charset.forName(CHARACTER_WINDOWS_1251)
        val winString = String(bytesMessage, charWin1251)
        if (!paymentRegex.matches(winString)) {
            val charUTF8 = Charset.forName(CHARACTER_UTF_8)
            return String(bytesMessage, charUTF8)
        }
        return winString
    }

    /**
     * Returns null instead of failing, so a non-numeric value becomes an absent field; callers
     * decide whether absence is an error.
     */
    private fun checkDigitsOnly(number: String): String? {
        if (!TextUtils.isDigitsOnly(number)) {
            return null
        }
        return number
    }

    /**
     * Checks key presence only; empty or "null" values still pass here and are rejected later by
     * the required-field chains in mapToQrModel.
     */
    private fun checkEssentialParameters(qrParamMap: HashMap<String, String>): Boolean {
        return qrParamMap.keys.contains(NAME) &&
                qrParamMap.keys.contains(PERSONAL_ACC) &&
                qrParamMap.keys.contains(BANK_NAME) &&
                qrParamMap.keys.contains(BIC) &&
                qrParamMap.keys.contains(CORRESP_ACC)
    }

    /**
     * The comparison ignores case, so "NULL" or "Null" also become null.
     */
    private fun checkNullString(string: String): String? {
        return if (string.lowercase(Locale.ROOT) == "null") {
            null
        } else {
            string
        }
    }

    /**
     * Anything not exactly 20 characters gives null, which makes mapToQrModel fail when no usable
     * TechCode is present. With 20 characters, a leading '0' gives TAX_PAYMENT, e.g.
     * "01234567890123456789". Otherwise TAX_PAYMENT needs a full match against one of the
     * patterns, and everything else is PAYMENT.
     */
    private fun defineScriptTypeByMask(payeeNumber: String?): ScriptType? {
        if (payeeNumber.isNullOrEmpty() || (payeeNumber.length != PAYEE_NUMBER_LENGTH)) {
            return null
        }

        return if (payeeNumber[0] == PAYEE_NUMBER_INDICATOR_OF_TAX_PAYMENT) {
            ScriptType.TAX_PAYMENT
        } else if (patterns.any { pattern -> pattern.matcher(payeeNumber).matches() }) {
            ScriptType.TAX_PAYMENT
        } else {
            ScriptType.PAYMENT
        }
    }

    /**
     * Only the exact strings "02" and "03" are recognised; any other TechCode value returns null
     * so the account mask decides instead.
     */
    private fun defineScriptTypeByTechCode(qrParamMap: HashMap<String, String>): ScriptType? {
        if (!qrParamMap.containsKey(TECH_CODE)) {
            return null
        }
        return when (qrParamMap[TECH_CODE]) {
            TECH_CODE_PAYMENT_VALUE -> ScriptType.PAYMENT
            TECH_CODE_TAX_PAYMENT_VALUE -> ScriptType.TAX_PAYMENT
            else -> null
        }
    }

    /**
     * Inserts a comma before the last two digits. For example, "12345" gives "123,45", "42" gives
     * "0,42" and "5" gives "0,05". An empty string passes isDigitsOnly and maps to null. Any
     * non-digit character yields a failure rather than null.
     */
    private fun mapFromPennyToRubles(penny: String?): Result<String?> {
        if (penny == null) return Result.success(null)
        if (!TextUtils.isDigitsOnly(penny)) return Result.failure(QrParsingException())

        val rubles = when (penny.length) {
            0 -> null
            1 -> "0,0$penny"
            2 -> "0,$penny"
            else -> {
                "${penny.substring(0, penny.length - 2)},${
                    penny.substring(
                        penny.length - 2,
                        penny.length,
                    )
                }"
            }
        }
        return Result.success(rubles)
    }

    /**
     * The header needs more than 8 characters, so the payload after index 8 is never empty. It
     * must start with FORMAT_IDENTIFIER, and characters 2 to 6 must be digits. For
     * "ST00012|Name=...", the digits are "00012" and '|' at index 7 is the separator.
     */
    private fun validateServiceInformation(qrCodeString: String): Boolean {
        return (qrCodeString.length > 8) && (qrCodeString.substring(0, 2) == FORMAT_IDENTIFIER)
                && TextUtils.isDigitsOnly(qrCodeString.substring(2, 7))
    }

    /**
     * The length check guarantees that CHARSET_INDEX exists. A charset digit other than '1', '2'
     * or '3' leaves result null.
     */
    override fun decodeTextByCharset(encodingDefinitionString: String?, bytesMessage: ByteArray?): String? {
        var result: String? = null
        if (encodingDefinitionString == null || bytesMessage == null || encodingDefinitionString.length < 7) {
            return null
        }
        when (encodingDefinitionString[CHARSET_INDEX]) {
            '1' -> {
                result = buildStringForWin1251(bytesMessage)
            }
            '2' -> {
                val charUTF8 = Charset.forName(CHARACTER_UTF_8)
                result = String(bytesMessage, charUTF8)
            }
            '3' -> {
                val charKOI = Charset.forName(CHARACTER_KOI8_R)
                result = String(bytesMessage, charKOI)
            }
        }
        return result
    }

    override fun mapToQrModel(qrCodeString: String): Result<QrPaymentModel> {
        if (!validateServiceInformation(qrCodeString)) {
            return Result.failure(QrParsingException())
        }

        // The separator is whatever character sits at index 7, so each code can choose its own
        // delimiter.
        val separator = qrCodeString[SEPARATOR_INDEX]
        // Blank segments are dropped, so a trailing or doubled separator does not produce an
        // invalid pair.
        val qrString = qrCodeString.substring(8, qrCodeString.length)
            .split(separator)
            .filterNot(String::isBlank)

        val qrParamMap = hashMapOf<String, String>()

        qrString.forEach {
            val keyValue = it
                .split("=", limit = 2)
            if (keyValue.size < 2) return Result.failure(QrParsingException())
            // If a key repeats, the later value overwrites the earlier one.
            qrParamMap[keyValue[0]] = keyValue[1]
        }

        if (!checkEssentialParameters(qrParamMap)) {
            return Result.failure(QrParsingException())
        }

        // TechCode takes precedence over the account mask. Parsing fails only when both give null.
        val scriptType = defineScriptTypeByTechCode(qrParamMap)
            ?: defineScriptTypeByMask(qrParamMap[PERSONAL_ACC])
            ?: return Result.failure(QrParsingException())

        // Required fields fail the whole parse if their value is "null", and PersonalAcc and BIC
        // also fail if they contain non-digits.
        val name = qrParamMap[NAME]
            ?.run(::checkNullString) ?: return Result.failure(QrParsingException())
        val personalAcc = qrParamMap[PERSONAL_ACC]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)
            ?: return Result.failure(QrParsingException())

        val bankName = qrParamMap[BANK_NAME]
            ?.run(::checkNullString)
            ?: return Result.failure(QrParsingException())
        val bic = qrParamMap[BIC]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)
            ?: return Result.failure(QrParsingException())
        val correspAcc = qrParamMap[CORRESP_ACC]
            ?.run(::checkNullString)
            ?: return Result.failure(QrParsingException())
        // Optional fields never cause failure. A missing, "null" or non-numeric value simply
        // becomes null in the model.
        val paytInn = qrParamMap[PAYEEE_INN]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)

        val kpp = qrParamMap[KPP]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)

        // sum is null when Sum is absent or "null", and otherwise holds a Result from
        // mapFromPennyToRubles.
        val sum = qrParamMap[SUM]
            ?.run(::checkNullString)
            ?.run(::mapFromPennyToRubles)
        // Only a non-numeric Sum fails here; an empty Sum passes and yields a null amount.
        if (sum?.isFailure == true) return Result.failure(QrParsingException())

        val purpose = qrParamMap[PURPOSE]
            ?.run(::checkNullString)

        val uin = qrParamMap[UIN]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)

        val regType = qrParamMap[REG_TYPE]
            ?.run(::checkNullString)

        val drawerState = qrParamMap[DRAWER_STATUS]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)

        val cbc = qrParamMap[CBC]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)

        val oktmo = qrParamMap[OKTMO]
            ?.run(::checkNullString)
            ?.run(::checkDigitsOnly)

        val paytReason = qrParamMap[PAYT_REASON]
            ?.run(::checkNullString)

        val taxPeriod = qrParamMap[TAX_PERIOD]
            ?.run(::checkNullString)

        val orderNumber = qrParamMap[DOC_NO]
            ?.run(::checkNullString)

        val orderDate = qrParamMap[DOC_DATE]
            ?.run(::checkNullString)

        return Result.success(
            QrPaymentModel(
                scriptType = scriptType,
                payeeName = name,
                payeeAccountNumber = personalAcc,
                payeeBankName = bankName,
                bik = bic,
                payeeBankAccount = correspAcc,
                payeeINN = paytInn,
                payeeKPP = kpp,
                amount = sum?.getOrNull(),
                destination = purpose,
                uin = uin,
                codeIncome = regType,
                compilerStatus = drawerState,
                bcc = cbc,
                oktmo = oktmo,
                paytReason = paytReason,
                taxPeriod = taxPeriod,
                numberTax = orderNumber,
                docDate = orderDate,
            ),
        )
    }

    companion object {
        private const val PAYEE_NUMBER_LENGTH = 20
        private const val PAYEE_NUMBER_INDICATOR_OF_TAX_PAYMENT = '0'
        /**
         * Index into the header for the charset digit; it lies inside the five-digit block that
         * validateServiceInformation checks.
         */
        private const val CHARSET_INDEX = 6
        /**
         * Index of the pair separator, directly after the header digits and before the payload
         * that starts at index 8.
         */
        private const val SEPARATOR_INDEX = 7
        /**
         * Character class of digits, Cyrillic and Latin letters, non-word characters and
         * underscore, used to judge whether Windows-1251 decoding produced acceptable text.
         */
        private val paymentRegex = "[0-9\u0410-\u042f\u0430-\u044fA-Za-z\u0451\u0401\u00eb\u00cb\\d\\W_]*".toRegex()

        private const val CHARACTER_UTF_8 = "UTF-8"
        private const val CHARACTER_WINDOWS_1251 = "Windows-1251"
        private const val CHARACTER_KOI8_R = "KOI8-R"

        // QR code values
        private const val FORMAT_IDENTIFIER = "ST"
        private const val TECH_CODE = "TechCode"
        private const val TECH_CODE_PAYMENT_VALUE = "02"
        private const val TECH_CODE_TAX_PAYMENT_VALUE = "03"

        private const val NAME = "Name"
        private const val PERSONAL_ACC = "PersonalAcc"
        private const val BANK_NAME = "BankName"
        private const val BIC = "BIC"
        private const val CORRESP_ACC = "CorrespAcc"
        private const val PAYEEE_INN = "PayeeINN"
        private const val KPP = "KPP"
        private const val SUM = "Sum"
        private const val PURPOSE = "Purpose"
        private const val UIN = "UIN"
        private const val REG_TYPE = "RegType"
        private const val DRAWER_STATUS = "DrawerStatus"
        private const val CBC = "CBC"
        private const val OKTMO = "OKTMO"
        private const val PAYT_REASON = "PaytReason"
        private const val TAX_PERIOD = "TaxPeriod"
        private const val DOC_NO = "DocNo"
        private const val DOC_DATE = "DocDate"
    }

    /**
     * Each mask matches a whole 20-digit account number, and any match classifies the payment as
     * TAX_PAYMENT in defineScriptTypeByMask.
     */
    private val patterns = listOf(
        Pattern.compile("40101810[0-9]{12}"),
        Pattern.compile("40105810[0-9]{12}"),
        Pattern.compile("40201810[0-9]{12}"),
        Pattern.compile("40204810[0-9]{12}"),
        Pattern.compile("40302810[0-9]{12}"),
        Pattern.compile("40312810[0-9]{12}"),
        Pattern.compile("404[0-9]{2}810[0-9]{12}"),
        Pattern.compile("40501810[0-9]{5}2[0-9]{7}"),
        Pattern.compile("40503810[0-9]{5}4[0-9]{7}"),
        Pattern.compile("40601810[0-9]{5}1[0-9]{7}"),
        Pattern.compile("40601810[0-9]{5}3[0-9]{7}"),
        Pattern.compile("40603810[0-9]{5}4[0-9]{7}"),
        Pattern.compile("40701810[0-9]{5}1[0-9]{7}"),
        Pattern.compile("40701810[0-9]{5}3[0-9]{7}"),
        Pattern.compile("40703810[0-9]{5}4[0-9]{7}"),
    )
}
