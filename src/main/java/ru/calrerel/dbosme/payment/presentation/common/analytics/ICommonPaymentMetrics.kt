/*
 * Fixes the payment metrics contract to the base IPaymentScreen type.
 */
package ru.calrerel.dbosme.payment.presentation.common.analytics

interface ICommonPaymentMetrics : IPaymentMetrics<IPaymentScreen>
