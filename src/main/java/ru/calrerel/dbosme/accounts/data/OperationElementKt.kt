/*
 * Builds the pre-sign data for cancelling a payment from an operation row, and JvmName sets the
 * Java class name for this top-level function.
 */
@file:JvmName("OperationElementKt")

package ru.calrerel.dbosme.accounts.data

import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData

/**
 * If account is null, the !! throws a NullPointerException. Otherwise subtitle becomes the payment
 * description and number becomes the document number.
 */
fun OperationElement.toPaymentCancelPreSignData() =
   PaymentCancelPreSignData(
      documentId = documentId,
      amount = amount,
      documentNum = number,
      currency = currency,
      payerAccountNumber = payerAccount,
      payeeAccountNumber = account!!,
      paymentDesc = subtitle
   )
