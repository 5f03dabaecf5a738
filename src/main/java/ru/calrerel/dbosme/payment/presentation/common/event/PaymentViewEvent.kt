package ru.calrerel.dbosme.payment.presentation.common.event

/**
 * События, используемые при взаимодействии с UI
 * */
public interface PaymentViewEvent
