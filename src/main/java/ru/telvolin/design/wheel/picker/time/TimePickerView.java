/*
 * Declares setters for hour and minute as plain ints, with no getters.
 */
package ru.telvolin.design.wheel.picker.time;

public interface TimePickerView {

    void setHour(int i);

    void setMinute(int i);
}
