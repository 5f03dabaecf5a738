/*
 * Calendar selection modes: a single day, a period, or monthly payments.
 */
package ru.telvolin.money.uikit.viewdata;

public enum CalendarMode {
   SELECT_ONE_DAY,
   SELECT_PERIOD,
   MONTHLY_PAYMENTS
}
