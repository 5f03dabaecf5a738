/*
 * Binds a layout whose root view is itself the CalendarMonthViewCell, so no child lookups are
 * needed. inflate creates the view, optionally attaches it, and then bind wraps it, leaving both
 * fields holding the same cell object.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.money.uikit.UikitLayoutIds;
import ru.telvolin.money.uikit.components.calendar.CalendarMonthViewCell;

public final class CalendarCellBinding implements ViewBinding {
    public final CalendarMonthViewCell rootView;
    public final CalendarMonthViewCell cell;

    public CalendarCellBinding(CalendarMonthViewCell calendarMonthViewCell, CalendarMonthViewCell calendarMonthViewCell2) {
        this.rootView = calendarMonthViewCell;
        this.cell = calendarMonthViewCell2;
    }

    public static CalendarCellBinding bind(View view) {
        if (view != null) {
            CalendarMonthViewCell calendarMonthViewCell = (CalendarMonthViewCell) view;
            return new CalendarCellBinding(calendarMonthViewCell, calendarMonthViewCell);
        }
        // Only a null view reaches this line; a non-null view of another class fails earlier with
        // a ClassCastException at the cast.
        throw new NullPointerException("rootView");
    }

    public static CalendarCellBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent supplies LayoutParams without the view being added;
        // z then adds it explicitly, which needs a non-null parent.
        View inflate = layoutInflater.inflate(UikitLayoutIds.layoutIdG, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CalendarMonthViewCell getRoot() {
        return this.rootView;
    }
}
