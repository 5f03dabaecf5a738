package ru.calrerel.dbosme.bill.api.domain.model;

/**
 * Базовый класс для моделей доменного слоя счетов
 */
public abstract class BillDomainModel {
}
