/*
 * Declares stepping, confirm and reset actions plus getters for the year and a Month.
 */
package ru.telvolin.design.wheel.picker.date;

public interface DatePickerView {

    void selectNext();

    void selectPrevious();

    void confirm();

    void reset();

    int getYear();

    Month getMonth();
}
