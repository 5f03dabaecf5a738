/*
 * Declares an empty interface in the payment domain API, requiring no members.
 */
package ru.calrerel.dbosme.payment.api.domain

interface IPaymentInteractor
