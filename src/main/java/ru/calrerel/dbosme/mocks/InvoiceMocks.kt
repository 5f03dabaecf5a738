/*
 * Builds fixed invoice responses by parsing hard-coded JSON text with Gson into the invoice API's
 * response classes, so callers get the same typed objects a parsed server reply would give. Both
 * functions follow the same path: a JSON string literal goes to a new Gson instance, and the
 * instance maps it onto the target class by reflection. No state is kept between calls, so the
 * functions can be called in any order and any number of times. Each call returns a newly parsed
 * object, so a caller that changes one result does not affect the next call.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson

import ru.calrerel.dbosme.invoice.api.data.InvoiceChargesResponse
import ru.calrerel.dbosme.invoice.api.data.InvoiceListResponse

/**
 * A stateless singleton. Neither function reads or writes a field, so calls from several threads
 * do not share data beyond the immutable string literals.
 */
object InvoiceMocks {
    fun getInvoiceList(): InvoiceListResponse =
        Gson().fromJson(
            "{" +
                "   \"errorCode\": 0," +
                "   \"chargesList\": [{" +
                "     \"chargeDate\": \"2021-03-11\", " +
                "\"validUntil\": \"2021-12-12\", " +
                "\"amount\": 999.99," +
                "     \"chargeType\": \"TAX\"," +
                "     \"chargeTypeName\": \"Налоги и сборы\"," +
                "     \"chargeReason\": \"Супер мега гипер Налог на доходы физических лиц с доходов, полученных от осуществления деятельности физическими лицами, зарегистрированными в качестве индивидуальных предпринимателей, нотариусов, занимающихся частной практик...\"," +
                "     \"chargeStatus\": \"unpaid\"," +
                "     \"payeeName\": \"ИФНС России по г.Балашихе Московской области\"," +
                "     \"payeeINN\": \"5001000789\"," +
                "     \"payeeKPP\": \"500101001\"," +
                "     \"payeeAccountNumber\": \"40101810845250010102\"," +
                "     \"payeeBankName\": \"ГУ БАНКА РОССИИ ПО ЦФО//УФК ПО Г. МОСКВЕ г. Москва\"," +
                "     \"payeeBankBIC\": \"044525000\"," +
                "     \"taxStatus\": \"09\"," +
                "     \"pmtBasisCode\": \"ЗД\"," +
                "     \"taxPeriod\": \"15.07.2020\"," +
                "     \"taxDocNum\": \"0\"," +
                "     \"taxDocDt\": \"0\"," +
                "     \"taxPmtType\": \"0\"," +
                "     \"treasureBranch\": \"УФК по Московской области \"," +
                "     \"imageId\": \"TAX\"," +
                "     \"BCC\": \"18210102020012100110\"," +
                "     \"OKTMO\": \"46704000\"," +
                "     \"UIN\": \"18205001200018309922\"," +
                "     \"isTaxMode\": true" +
                "  }, {" +
                "     \"chargeDate\": \"2021-03-11\"," +
                "     \"amount\": 8194.87," +
                "     \"chargeType\": \"MOSENERGO\"," +
                "     \"chargeTypeName\": \"Электричество\"," +
                "     \"chargeReason\": \"Выставлен счет за электричество по договору от 15.09.2019\"," +
                "     \"chargeStatus\": \"inprogress\"," +
                "     \"payeeName\": \"Мосэнергосбыт\"," +
                "     \"payeeINN\": \"5001000789\"," +
                "     \"payeeKPP\": \"500101001\"," +
                "     \"payeeAccountNumber\": \"40101810845250010102\"," +
                "     \"payeeBankName\": \"ГУ БАНКА РОССИИ ПО ЦФО//УФК ПО Г. МОСКВЕ г. Москва\"," +
                "     \"payeeBankBIC\": \"044525000\"," +
                "     \"taxStatus\": \"09\"," +
                "     \"pmtBasisCode\": \"ЗД\"," +
                "     \"taxPeriod\": \"15.07.2020\"," +
                "     \"taxDocNum\": \"0\"," +
                "     \"taxDocDt\": \"0\"," +
                "     \"taxPmtType\": \"0\"," +
                "     \"treasureBranch\": \"УФК по Московской области \"," +
                "     \"imageId\": \"MOSENERGO\"," +
                "     \"BCC\": \"18210102020012100110\"," +
                "     \"OKTMO\": \"46704000\"," +
                "     \"UIN\": \"18205001200018309922\"," +
                "     \"isTaxMode\": false" +
                "   }, {" +
                "     \"chargeDate\": \"2021-03-11\"," +
                "     \"amount\": 8194.87," +
                "     \"chargeType\": \"REALESTATE\"," +
                "     \"chargeTypeName\": \"Недвижимость,земля \", " +
                "\"chargeReason\": \"Платеж по земельному налогу за 2020 год\"," +
                "     \"chargeStatus\": \"finished\"," +
                "     \"payeeName\": \"УФК по Московской области (Управление Федеральной службы государственной регистрации, кадастра и картографии по Московской области)\"," +
                "     \"payeeINN\": \"5001000789\"," +
                "     \"payeeKPP\": \"500101001\"," +
                "     \"payeeAccountNumber\": \"40101810845250010102\"," +
                "     \"payeeBankName\": \"ГУ БАНКА РОССИИ ПО ЦФО//УФК ПО Г. МОСКВЕ г. Москва\"," +
                "     \"payeeBankBIC\": \"044525000\"," +
                "     \"taxStatus\": \"09\"," +
                "     \"pmtBasisCode\": \"ЗД\"," +
                "     \"taxPeriod\": \"15.07.2020\"," +
                "     \"taxDocNum\": \"0\"," +
                "     \"taxDocDt\": \"0\"," +
                "     \"taxPmtType\": \"0\"," +
                "     \"treasureBranch\": \"УФК по Московской области \"," +
                "     \"imageId\": \"REALESTATE\"," +
                "     \"BCC\": \"18210102020012100110\"," +
                "     \"OKTMO\": \"46704000\"," +
                "     \"UIN\": \"18205001200018309922\"," +
                "     \"isTaxMode\": true" +
                "   }, {" +
                "     \"chargeDate\": \"2021-03-11\"," +
                "     \"amount\": 89999194.87," +
                "     \"chargeType\": \"DOGM\"," +
                "     \"chargeTypeName\": \"Обучение\"," +
                "     \"chargeReason\": \"Оплата обучения сотрудников за 1 квартал 2021 года по договору №1507 от 19.12.2020\"," +
                "     \"chargeStatus\": \"rejected\"," +
                "     \"payeeName\": \"Московская Международная Академия\"," +
                "     \"payeeINN\": \"5001000789\"," +
                "     \"payeeKPP\": \"500101001\"," +
                "     \"payeeAccountNumber\": \"40101810845250010102\"," +
                "     \"payeeBankName\": \"ГУ БАНКА РОССИИ ПО ЦФО//УФК ПО Г. МОСКВЕ г.  Москва\"," +
                "     \"payeeBankBIC\": \"044525000\"," +
                "     \"taxStatus\": \"09\"," +
                "     \"pmtBasisCode\": \"ЗД\"," +
                "     \"taxPeriod\": \"15.07.2020\"," +
                "     \"taxDocNum\": \"0\"," +
                "     \"taxDocDt\": \"0\"," +
                "     \"taxPmtType\": \"0\"," +
                "     \"treasureBranch\": \"УФК по Московской области \"," +
                "     \"imageId\": \"DOGM\"," +
                "     \"BCC\": \"18210102020012100110\"," +
                "     \"OKTMO\": \"46704000\"," +
                "     \"UIN\": \"18205001200018309922\"," +
                "     \"isTaxMode\": false" +
                "   }, {" +
                "     \"chargeDate\": \"2021-03-11\"," +
                "     \"amount\": 5001," +
                "     \"discountedAmount\": 2500.50," +
                "     \"chargeType\": \"FINES\"," +
                "     \"chargeTypeName\": \"Штрафы ГИБДД\"," +
                "     \"chargeReason\": \"Начисление с активной скидкой - рег номером авто и иным названием параметров, НДС не облагается\"," +
                "     \"chargeStatus\": \"unpaid\"," +
                "     \"payeeName\": \"Московская административная дорожная инспекция\"," +
                "     \"payeeINN\": \"7707821043\"," +
                "     \"payeeKPP\": \"770701001\"," +
                "     \"payeeOGRN\": \"5137746161790\"," +
                "     \"payeeAccountNumber\": \"03100643000000017300\"," +
                "     \"payeeBankName\": \"ГУ Банка России по ЦФО\"," +
                "     \"payeeBankBIC\": \"004525988\"," +
                "     \"payeeBankAccount\": \"40102810545370000003\"," +
                "     \"taxStatus\": \"24\"," +
                "     \"pmtBasisCode\": \"0\"," +
                "     \"taxPeriod\": \"0\"," +
                "     \"taxDocNum\": \"0\"," +
                "     \"taxDocDt\": \"0\"," +
                "     \"discountDate\": \"2021-12-21\"," +
                "     \"discountSize\": \"50\"," +
                "     \"registrationPlate\": \"Т000ЕТ777\"," +
                "     \"imageId\": \"FINES\"," +
                "     \"BCC\": \"78211630020018000140\"," +
                "     \"OKTMO\": \"45382000\"," +
                "     \"UIN\": \"0356043000031849266478983\"," +
                "     \"isTaxMode\": false" +
                "   }, {" +
                "     \"chargeDate\": \"2021-05-01\"," +
                "     \"amount\": 5001," +
                "     \"discountedAmount\": 2500.50," +
                "     \"chargeType\": \"FINES\"," +
                "     \"chargeTypeName\": \"Штрафы ГИБДД\"," +
                "     \"chargeReason\": \"Начисление со скидкой, но без даты действия скидки, НДС не облагается\"," +
                "     \"chargeStatus\": \"unpaid\"," +
                "     \"payeeName\": \"Московская административная дорожная инспекция\"," +
                "     \"payeeINN\": \"7707821043\"," +
                "     \"payeeKPP\": \"770701001\"," +
                "     \"payeeOGRN\": \"5137746161790\"," +
                "     \"payeeAccountNumber\": \"03100643000000017300\"," +
                "     \"payeeBankName\": \"ГУ Банка России по ЦФО\"," +
                "     \"payeeBankBIC\": \"004525988\"," +
                "     \"payeeBankAccount\": \"40102810545370000003\"," +
                "     \"taxStatus\": \"24\"," +
                "     \"pmtBasisCode\": \"0\"," +
                "     \"taxPeriod\": \"0\"," +
                "     \"taxDocNum\": \"0\"," +
                "     \"taxDocDt\": \"0\"," +
                "     \"discountSize\": \"50\"," +
                "     \"imageId\": \"FINES\"," +
                "     \"BCC\": \"78211630020018000140\"," +
                "     \"OKTMO\": \"45382000\"," +
                "     \"UIN\": \"0356043000021674319898365\"," +
                "     \"isTaxMode\": false" +
                "   }, {" +
                "     \"chargeDate\": \"2021-05-11\"," +
                "     \"amount\": 5001," +
                "     \"discountedAmount\": 2500.50," +
                "     \"chargeType\": \"FINES\"," +
                "     \"chargeTypeName\": \"Штрафы ГИБДД\"," +
                "     \"chargeReason\": \"Начисление без упоминания налога в назначении платежа\"," +
                "     \"chargeStatus\": \"finished\"," +
                "     \"payeeName\": \"Московская административная дорожная инспекция\"," +
                "     \"payeeINN\": \"7707821043\"," +
                "     \"payeeKPP\": \"770701001\"," +
                "     \"payeeOGRN\": \"5137746161790\"," +
                "     \"payeeAccountNumber\": \"03100643000000017300\"," +
                "     \"payeeBankName\": \"ГУ Банка России по ЦФО\"," +
                "     \"payeeBankBIC\": \"004525988\"," +
                "     \"payeeBankAccount\": \"40102810545370000003\"," +
                "     \"taxStatus\": \"24\"," +
                "     \"pmtBasisCode\": \"0\"," +
                "     \"taxPeriod\": \"0\"," +
                "     \"taxDocNum\": \"0\"," +
                "     \"taxDocDt\": \"0\"," +
                "     \"discountDate\": \"2021-12-21\"," +
                "     \"discountSize\": \"50\"," +
                "     \"imageId\": \"FINES\"," +
                "     \"BCC\": \"78211630020018000140\"," +
                "     \"OKTMO\": \"45382000\"," +
                "     \"UIN\": \"0356043000002144921979839\"," +
                "     \"isTaxMode\": true" +
                "   }]," +
                "   \"count\": 7," +
                "   \"unpaidCount\": 4," +
                "   \"organizationId\": 43055192628 }", InvoiceListResponse::class.java
        )

    /**
     * Parses a one-line JSON reply with errorCode 0 and a nested chargesRequestResult object that
     * holds a single chargesReqId string. Gson maps the nested object onto whatever type
     * InvoiceChargesResponse declares for that property. Like getInvoiceList, it creates a new
     * Gson on every call and returns a separate object each time.
     */
    fun getInvoiceRequest(): InvoiceChargesResponse =
        Gson().fromJson(
            "{\"errorCode\":0,\"chargesRequestResult\":{\"chargesReqId\":\"00000000-0000-0000-0000-000000000000\"}}",
            InvoiceChargesResponse::class.java
        )
}
