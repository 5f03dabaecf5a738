/*
 * Holds the state of a budget payment form as observable fields that data binding can read and
 * update, on top of the base payment details. Each ObservableField input (stage through oktmo) has
 * a matching error field that the view can bind to show validation text. GIS GMP state is kept in
 * its own view-state object.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_budget

import androidx.databinding.ObservableField

import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment

/**
 * dateTax and numberTax start as "0", taxPeriod and oktmo start empty, and the other inputs start
 * with no value. taxPeriod is val, so its holder object is fixed even though its content can
 * change.
 */
class DetailsBudgetPayment(
    var stage: ObservableField<String> = ObservableField<String>(),
    var compilerStatus: ObservableField<String> = ObservableField<String>(),
    var bcc: ObservableField<String> = ObservableField<String>(),
    var baseTaxPayment: ObservableField<String> = ObservableField<String>(),
    var dateTax: ObservableField<String> = ObservableField("0"),
    val taxPeriod: ObservableField<String> = ObservableField(""),
    var numberTax: ObservableField<String> = ObservableField("0"),
    var oktmo: ObservableField<String> = ObservableField(""),
    var taxPmtType: String? = null, // вид платежа

    val gisGmpViewState: GisGmpViewState = GisGmpViewState(),

    //Ошибки
    val errorStage: ObservableField<String> = ObservableField<String>(),
    val errorCompilerStatus: ObservableField<String> = ObservableField<String>(),
    val errorBcc: ObservableField<String> = ObservableField<String>(),
    val errorTaxPeriod: ObservableField<String> = ObservableField<String>(),
    val errorBaseTaxPayment: ObservableField<String> = ObservableField<String>(),
    val errorDateTax: ObservableField<String> = ObservableField<String>(),
    val errorNumberTax: ObservableField<String> = ObservableField<String>(),
    val errorOktmo: ObservableField<String> = ObservableField<String>()
) : DetailsBasePayment()
