/*
 * Implements IPaymentInteractor for the payment domain, declaring no members of its own.
 */
package ru.calrerel.dbosme.payment.domain

import ru.calrerel.dbosme.payment.api.domain.IPaymentInteractor

class PaymentInteractor :IPaymentInteractor {

}
