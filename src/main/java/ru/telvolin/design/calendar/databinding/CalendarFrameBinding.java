/*
 * Binds the calendar layout, a FrameLayout root holding a CalendarView. inflate builds it from
 * CalendarLayouts.layoutCalendar and passes the root to bind. bind finds the CalendarView and
 * casts the root.
 */
package ru.telvolin.design.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.CalendarView;
import ru.telvolin.design.calendar.CalendarIds;
import ru.telvolin.design.calendar.CalendarLayouts;

public final class CalendarFrameBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final CalendarView calendarView;

    public CalendarFrameBinding(FrameLayout rootView, CalendarView calendarView) {
        this.rootView = rootView;
        this.calendarView = calendarView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * The CalendarView is looked up under CalendarIds.weekdayId. A null result throws a
     * NullPointerException naming that id.
     */
    public static CalendarFrameBinding bind(View view) {
        int id = CalendarIds.weekdayId;
        CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(view, id);
        if (calendarView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The FrameLayout cast runs only after the child has been found.
        return new CalendarFrameBinding((FrameLayout) view, calendarView);
    }

    public static CalendarFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand, so a null parent is allowed only with
        // attachToParent false.
        View root = inflater.inflate(CalendarLayouts.layoutCalendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
