/*
 * Lists the units of measure for invoice goods, each holding its short label text in value.
 */
package ru.calrerel.dbosme.bill.domain.model

/**
 * Единица измерения для счета-фактуры
 *
 * @param value  значение
 */
enum class GoodsUnit(val value: String) {
    KILOGRAM("кг"),
    METER("м"),
    METER2("м2"),
    METER3("м3"),
    LITER("л"),
    PIECE("шт"),
    SERVICE("услуга"),
    HOUR("час"),
    DAY("день"),
    MONTH("месяц"),
    PACKAGE("упаковка"),
    CONVENTIONAL_UNIT("усл.ед")
}
