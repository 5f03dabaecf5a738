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
    private val tax = "ST00012|Name=УФК по г. Москве|PersonalAcc=03100643000000017300|BankName=ГУ Банка России|BIC=004525988|" +
        "CorrespAcc=40102810545370000003|PayeeINN=7727406020|KPP=770801001|Sum=150000|Purpose=Налог|CBC=18210102010011000110|" +
        "OKTMO=45000000|DrawerStatus=01"

    @Test
    fun aTaxQrFillsABudgetPayment() {
        val model = parser.mapToQrModel(tax).getOrThrow()

        assertEquals(ScriptType.TAX_PAYMENT, model.scriptType)
        assertEquals("7727406020", model.payeeINN)
        assertEquals("18210102010011000110", model.bcc)
        assertEquals("45000000", model.oktmo)
    }

    @Test
    fun theCharsetDigitPicksTheEncoding() {
        val bytes = tax.toByteArray(charset("UTF-8"))
        assertEquals(tax, parser.decodeTextByCharset(tax, bytes))
    }

    @Test
    fun aTextWithoutTheServiceHeaderIsRefused() {
        assertTrue(parser.mapToQrModel("hello").isFailure)
    }
}
