/*
 * Tests QrPaymentModelParser on decoded payment-QR texts. mapToQrModel splits a "|"-separated text
 * into named fields and returns a Result with the payment model, or a failure when the service
 * header is missing. decodeTextByCharset turns the raw bytes back into text in the encoding that
 * the header's charset digit selects. Each test builds on the shared tax string, changing only the
 * fields it checks. The class runs under Robolectric.
 */
package ru.calrerel.dbosme.paymentqr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentqr.presentation.QrPaymentModelParser

/** scan-payment-qr: a decoded payment QR (ГОСТ Р 56042) fills the payment; a text that is not one is refused. */
@RunWith(RobolectricTestRunner::class)
class QrPaymentModelParserTest {
    private val parser = QrPaymentModelParser()
    /**
     * Its header ends in charset digit 2, which the tests pair with UTF-8 bytes. Sum is given in
     * kopecks, as the "0,50" case below shows.
     */
    private val tax = "ST00012|Name=УФК по г. Москве|PersonalAcc=03100643000000017300|BankName=ГУ Банка России|BIC=004525988|" +
        "CorrespAcc=40102810545370000003|PayeeINN=7727406020|KPP=770801001|Sum=150000|Purpose=Налог|CBC=18210102010011000110|" +
        "OKTMO=45000000|DrawerStatus=01"

    @Test
    fun aTaxQrFillsABudgetPayment() {
        val model = parser.mapToQrModel(tax).getOrThrow()

        assertEquals(ScriptType.TAX_PAYMENT, model.scriptType)
        assertEquals("7727406020", model.payeeINN)
        // The QR's CBC field is exposed on the model as bcc.
        assertEquals("18210102010011000110", model.bcc)
        assertEquals("45000000", model.oktmo)
    }

    @Test
    fun aTaxQrKeepsItsTaxPeriod() {
        // A field appended after all the others is still picked up by name.
        assertEquals("МС.12.2026", parser.mapToQrModel("$tax|TaxPeriod=МС.12.2026").getOrThrow().taxPeriod)
    }

    @Test
    fun theCharsetDigitPicksTheEncoding() {
        val bytes = tax.toByteArray(charset("UTF-8"))
        // A header with digit 2 decoded from UTF-8 bytes must give back the identical text.
        assertEquals(tax, parser.decodeTextByCharset(tax, bytes))
    }

    /** A Windows-1251 code keeps its purpose whole (an underscore, an "=" in it) and its kopecks under a rouble. */
    @Test
    fun aWindows1251CodeKeepsItsPurposeAndAmount() {
        // Digit 1 selects Windows-1251. Sum=50 kopecks must show as "0,50", that is 50 / 100 with
        // a comma and two decimals. The purpose contains its own "=", so only a field's first "="
        // may separate its name from its value.
        val code = tax.replace("ST00012", "ST00011").replace("Sum=150000", "Sum=50")
            .replace("Purpose=Налог", "Purpose=Налог_за 2026 год, пени=0")
        // decodeTextByCharset returns a nullable string, hence the !! before parsing.
        val model = parser.mapToQrModel(parser.decodeTextByCharset(code, code.toByteArray(charset("Windows-1251")))!!).getOrThrow()

        assertEquals("Налог_за 2026 год, пени=0", model.destination)
        assertEquals("0,50", model.amount)
    }

    @Test
    fun aTextWithoutTheServiceHeaderIsRefused() {
        // A text without the header yields a failed Result rather than a thrown exception.
        assertTrue(parser.mapToQrModel("hello").isFailure)
    }
}
