/*
 * Result contract that passes a bare ArrayList of payment control errors, under a key separate
 * from OperationResultContractor's.
 */
package ru.calrerel.dbosme.smsconfirm.navigation

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentControlError

object SmsConfirmPartlySuccessContractor :
    ResultContract<ArrayList<PaymentControlError>>("sms.confirm.partly.success.result.key")
