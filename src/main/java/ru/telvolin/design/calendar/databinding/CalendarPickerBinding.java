/*
 * Binds the calendar picker layout, a <merge> layout that has no root of its own. inflate inflates
 * CalendarLayouts.layoutPicker straight into the given parent and then binds the parent itself.
 * bind looks up twenty child views one after another, gives up at the first one that is absent,
 * and wraps them with the parent in a single object of public final fields. Callers reach the
 * header, pager, date picker, labels and buttons through those fields, and getRoot returns the
 * parent rather than a view from the layout.
 */
package ru.telvolin.design.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ru.telvolin.design.Button;
import ru.telvolin.design.RoundButton;
import ru.telvolin.design.calendar.CalendarIds;
import ru.telvolin.design.calendar.CalendarLayouts;
import ru.telvolin.design.wheel.picker.date.DatePicker;

public final class CalendarPickerBinding implements ViewBinding {
    /**
     * Holds whatever view was passed to bind. After inflate this is the parent the layout was
     * merged into, which is why it is typed as a plain View.
     */
    public final View rootView;

    /**
     * ConstraintLayout Barrier found under CalendarIds.headerId.
     */
    public final Barrier topBarrier;

    /**
     * ViewPager2 found under CalendarIds.yearId.
     */
    public final ViewPager2 pager;

    /**
     * Found under CalendarIds.monthId.
     */
    public final FrameLayout headerContainer;

    /**
     * A ru.telvolin.design.Button, not android.widget.Button, found under CalendarIds.pagerId.
     */
    public final Button applyButton;

    /**
     * Found under CalendarIds.applyButtonId.
     */
    public final DatePicker datePicker;

    /**
     * Found under CalendarIds.cancelButtonId.
     */
    public final FrameLayout pickerContainer;

    /**
     * Found under CalendarIds.dividerId.
     */
    public final LinearLayout yearContainer;

    /**
     * Found under CalendarIds.titleId.
     */
    public final TextView yearLabel;

    /**
     * Found under CalendarIds.subtitleId.
     */
    public final LinearLayout monthContainer;

    /**
     * Found under CalendarIds.startButtonId.
     */
    public final TextView monthLabel;

    /**
     * A RoundButton found under CalendarIds.endButtonId.
     */
    public final RoundButton prevButton;

    /**
     * A RoundButton found under CalendarIds.closeButtonId.
     */
    public final RoundButton nextButton;

    /**
     * Found under CalendarIds.labelId.
     */
    public final TextView dayLabel;

    /**
     * Found under CalendarIds.contentId.
     */
    public final LinearLayout weekContainer;

    /**
     * Found under CalendarIds.footerId.
     */
    public final TextView weekLabel;

    /**
     * Also a ru.telvolin.design.Button, found under CalendarIds.okButtonId.
     */
    public final Button cancelButton;

    /**
     * Found under CalendarIds.rootId.
     */
    public final LinearLayout footerContainer;

    /**
     * Found under CalendarIds.toolbarId.
     */
    public final LinearLayout buttonContainer;

    /**
     * A second Barrier, found under CalendarIds.hintId.
     */
    public final Barrier bottomBarrier;

    /**
     * Untyped View found under CalendarIds.barrierId. It is never cast, so any view type is
     * accepted.
     */
    public final View dividerView;

    /**
     * Stores the given views as they are, with no null checks. bind calls it only once every
     * lookup has succeeded; a direct caller gets no such guarantee.
     */
    public CalendarPickerBinding(View rootView, Barrier topBarrier, ViewPager2 pager,
                                 FrameLayout headerContainer, Button applyButton, DatePicker datePicker,
                                 FrameLayout pickerContainer, LinearLayout yearContainer, TextView yearLabel,
                                 LinearLayout monthContainer, TextView monthLabel, RoundButton prevButton,
                                 RoundButton nextButton, TextView dayLabel, LinearLayout weekContainer,
                                 TextView weekLabel, Button cancelButton, LinearLayout footerContainer,
                                 LinearLayout buttonContainer, Barrier bottomBarrier, View dividerView) {
        this.rootView = rootView;
        this.topBarrier = topBarrier;
        this.pager = pager;
        this.headerContainer = headerContainer;
        this.applyButton = applyButton;
        this.datePicker = datePicker;
        this.pickerContainer = pickerContainer;
        this.yearContainer = yearContainer;
        this.yearLabel = yearLabel;
        this.monthContainer = monthContainer;
        this.monthLabel = monthLabel;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.dayLabel = dayLabel;
        this.weekContainer = weekContainer;
        this.weekLabel = weekLabel;
        this.cancelButton = cancelButton;
        this.footerContainer = footerContainer;
        this.buttonContainer = buttonContainer;
        this.bottomBarrier = bottomBarrier;
        this.dividerView = dividerView;
    }

    @Override
    public View getRoot() {
        // Returns the view passed to bind. After inflate this is the parent ViewGroup, not a view
        // created from the layout.
        return this.rootView;
    }

    /**
     * Each level assigns id before its lookup. When any lookup returns null, control falls out of
     * the nested ifs with id holding that view's id. For example, if the pager is present but
     * nothing matches CalendarIds.monthId, the exception names monthId. Each result is cast as
     * soon as it is found, so a view of the wrong type under an id throws ClassCastException at
     * that step.
     */
    public static CalendarPickerBinding bind(View view) {
        int id = CalendarIds.headerId;
        Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
        if (topBarrier != null) {
            id = CalendarIds.yearId;
            // Each lookup is independent of the previous result; the nesting only enforces the
            // order and the early exit.
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (pager != null) {
                id = CalendarIds.monthId;
                FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (headerContainer != null) {
                    id = CalendarIds.pagerId;
                    Button applyButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (applyButton != null) {
                        id = CalendarIds.applyButtonId;
                        DatePicker datePicker = (DatePicker) ViewBindings.findChildViewById(view, id);
                        if (datePicker != null) {
                            id = CalendarIds.cancelButtonId;
                            FrameLayout pickerContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (pickerContainer != null) {
                                id = CalendarIds.dividerId;
                                LinearLayout yearContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (yearContainer != null) {
                                    id = CalendarIds.titleId;
                                    TextView yearLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (yearLabel != null) {
                                        id = CalendarIds.subtitleId;
                                        LinearLayout monthContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (monthContainer != null) {
                                            id = CalendarIds.startButtonId;
                                            TextView monthLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (monthLabel != null) {
                                                id = CalendarIds.endButtonId;
                                                RoundButton prevButton = (RoundButton) ViewBindings.findChildViewById(view, id);
                                                if (prevButton != null) {
                                                    id = CalendarIds.closeButtonId;
                                                    RoundButton nextButton = (RoundButton) ViewBindings.findChildViewById(view, id);
                                                    if (nextButton != null) {
                                                        id = CalendarIds.labelId;
                                                        TextView dayLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (dayLabel != null) {
                                                            id = CalendarIds.contentId;
                                                            LinearLayout weekContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                            if (weekContainer != null) {
                                                                id = CalendarIds.footerId;
                                                                TextView weekLabel = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (weekLabel != null) {
                                                                    id = CalendarIds.okButtonId;
                                                                    Button cancelButton = (Button) ViewBindings.findChildViewById(view, id);
                                                                    if (cancelButton != null) {
                                                                        id = CalendarIds.rootId;
                                                                        LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (footerContainer != null) {
                                                                            id = CalendarIds.toolbarId;
                                                                            LinearLayout buttonContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (buttonContainer != null) {
                                                                                id = CalendarIds.hintId;
                                                                                Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
                                                                                if (bottomBarrier != null) {
                                                                                    id = CalendarIds.barrierId;
                                                                                    // The last lookup is not cast, so only the presence
                                                                                    // of a view under CalendarIds.barrierId is checked.
                                                                                    View dividerView = ViewBindings.findChildViewById(view, id);
                                                                                    if (dividerView != null) {
                                                                                        // Reached only when all twenty lookups returned
                                                                                        // non-null; view itself becomes rootView.
                                                                                        return new CalendarPickerBinding(view, topBarrier, pager, headerContainer,
                                                                                                applyButton, datePicker, pickerContainer,
                                                                                                yearContainer, yearLabel, monthContainer,
                                                                                                monthLabel, prevButton, nextButton,
                                                                                                dayLabel, weekContainer, weekLabel,
                                                                                                cancelButton, footerContainer, buttonContainer,
                                                                                                bottomBarrier, dividerView);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from any failed level. getResourceName turns the stored id into its
        // package:type/entry name, and throws Resources.NotFoundException if the id is unknown to
        // the resources.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout is a <merge> root, so it is inflated straight into the parent.
    public static CalendarPickerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A <merge> layout cannot be inflated without a parent. Checking here gives a
        // NullPointerException named parent instead of the inflater's own error.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument form attaches to parent, adding the merged views as its children and
        // returning parent, so the return value is not needed.
        inflater.inflate(CalendarLayouts.layoutPicker, parent);
        // bind searches the whole parent, so children the parent already had are searched too, and
        // the parent itself is stored as rootView.
        return bind(parent);
    }
}
