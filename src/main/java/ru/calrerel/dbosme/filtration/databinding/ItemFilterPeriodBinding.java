/*
 * Binds the item_filter_period layout, a ConstraintLayout root with twenty required children: ten
 * TextViews, three LinearLayouts, six RadioButtons and one RadioGroup. bind looks up every child
 * by id in a fixed sequence and passes them all to the private constructor in one call, so a
 * binding exists only when the layout supplies every view. Both inflate overloads end in bind. A
 * missing view stops the process with a NullPointerException naming its resource.
 */
package ru.calrerel.dbosme.filtration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.filtration.R;

public final class ItemFilterPeriodBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView currentMonthHint;

    /**
     * Field names are camel-cased forms of the ids: dateEnd comes from R.id.date_end and dateStart
     * from R.id.date_start. Search the layout for the underscored forms.
     */
    @NonNull
    public final TextView dateEnd;

    @NonNull
    public final TextView dateStart;

    /**
     * Found via R.id.end_layout; startLayout is found the same way via R.id.start_layout.
     */
    @NonNull
    public final LinearLayout endLayout;

    @NonNull
    public final TextView lastMonthHint;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * bind only confirms that each of the six RadioButton fields exists; it sets no checked state
     * on any of them.
     */
    @NonNull
    public final RadioButton radioButtonAllTime;

    @NonNull
    public final RadioButton radioButtonCurrentMonth;

    @NonNull
    public final RadioButton radioButtonHandSelect;

    @NonNull
    public final RadioButton radioButtonLastMonth;

    @NonNull
    public final RadioButton radioButtonToday;

    @NonNull
    public final RadioButton radioButtonYesterday;

    /**
     * Held apart from the buttons: nothing in this class ties radioGroup to the six RadioButton
     * fields.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final LinearLayout startLayout;

    /**
     * The numbered TextView fields take their names straight from their ids, for example
     * textView37 from R.id.textView37.
     */
    @NonNull
    public final TextView textView37;

    @NonNull
    public final TextView textView40;

    @NonNull
    public final TextView textView43;

    @NonNull
    public final TextView textView44;

    @NonNull
    public final TextView todayHint;

    @NonNull
    public final TextView yesterdayHint;

    /**
     * Private so that instances come only from bind, which has already ensured all twenty
     * arguments are non-null. The argument order matches the lookup order in bind.
     */
    private ItemFilterPeriodBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView currentMonthHint, @NonNull TextView dateEnd,
            @NonNull TextView dateStart, @NonNull LinearLayout endLayout,
            @NonNull TextView lastMonthHint, @NonNull LinearLayout linearLayout,
            @NonNull RadioButton radioButtonAllTime,
            @NonNull RadioButton radioButtonCurrentMonth,
            @NonNull RadioButton radioButtonHandSelect,
            @NonNull RadioButton radioButtonLastMonth, @NonNull RadioButton radioButtonToday,
            @NonNull RadioButton radioButtonYesterday, @NonNull RadioGroup radioGroup,
            @NonNull LinearLayout startLayout, @NonNull TextView textView37,
            @NonNull TextView textView40, @NonNull TextView textView43,
            @NonNull TextView textView44, @NonNull TextView todayHint,
            @NonNull TextView yesterdayHint) {
        this.rootView = rootView;
        this.currentMonthHint = currentMonthHint;
        this.dateEnd = dateEnd;
        this.dateStart = dateStart;
        this.endLayout = endLayout;
        this.lastMonthHint = lastMonthHint;
        this.linearLayout = linearLayout;
        this.radioButtonAllTime = radioButtonAllTime;
        this.radioButtonCurrentMonth = radioButtonCurrentMonth;
        this.radioButtonHandSelect = radioButtonHandSelect;
        this.radioButtonLastMonth = radioButtonLastMonth;
        this.radioButtonToday = radioButtonToday;
        this.radioButtonYesterday = radioButtonYesterday;
        this.radioGroup = radioGroup;
        this.startLayout = startLayout;
        this.textView37 = textView37;
        this.textView40 = textView40;
        this.textView43 = textView43;
        this.textView44 = textView44;
        this.todayHint = todayHint;
        this.yesterdayHint = yesterdayHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterPeriodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterPeriodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps root as the inflated item so bind can cast it. attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_filter_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterPeriodBinding bind(@NonNull View rootView) {
        int id;
        // Twenty lookups share one exit. The first one in this sequence that fails sets id and
        // breaks out, so later views are never searched. For example, if start_layout and
        // yesterdayHint were both absent, the message would name only start_layout. yesterdayHint
        // would be reported only once start_layout is present.
        missingId: {
            id = R.id.currentMonthHint;
            TextView currentMonthHint = ViewBindings.findChildViewById(rootView, id);
            if (currentMonthHint == null) {
                break missingId;
            }

            id = R.id.date_end;
            TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
            if (dateEnd == null) {
                break missingId;
            }

            id = R.id.date_start;
            TextView dateStart = ViewBindings.findChildViewById(rootView, id);
            if (dateStart == null) {
                break missingId;
            }

            id = R.id.end_layout;
            LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
            if (endLayout == null) {
                break missingId;
            }

            id = R.id.lastMonthHint;
            TextView lastMonthHint = ViewBindings.findChildViewById(rootView, id);
            if (lastMonthHint == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // Each radio button is looked up directly by its own id, not through radioGroup, so
            // each needs its own id in the layout.
            id = R.id.radioButtonAllTime;
            RadioButton radioButtonAllTime = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonAllTime == null) {
                break missingId;
            }

            id = R.id.radioButtonCurrentMonth;
            RadioButton radioButtonCurrentMonth = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonCurrentMonth == null) {
                break missingId;
            }

            id = R.id.radioButtonHandSelect;
            RadioButton radioButtonHandSelect = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonHandSelect == null) {
                break missingId;
            }

            id = R.id.radioButtonLastMonth;
            RadioButton radioButtonLastMonth = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonLastMonth == null) {
                break missingId;
            }

            id = R.id.radioButtonToday;
            RadioButton radioButtonToday = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonToday == null) {
                break missingId;
            }

            id = R.id.radioButtonYesterday;
            RadioButton radioButtonYesterday = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonYesterday == null) {
                break missingId;
            }

            // The group is resolved after its buttons. This order only affects which missing id is
            // reported first.
            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.start_layout;
            LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.textView37;
            TextView textView37 = ViewBindings.findChildViewById(rootView, id);
            if (textView37 == null) {
                break missingId;
            }

            id = R.id.textView40;
            TextView textView40 = ViewBindings.findChildViewById(rootView, id);
            if (textView40 == null) {
                break missingId;
            }

            id = R.id.textView43;
            TextView textView43 = ViewBindings.findChildViewById(rootView, id);
            if (textView43 == null) {
                break missingId;
            }

            id = R.id.textView44;
            TextView textView44 = ViewBindings.findChildViewById(rootView, id);
            if (textView44 == null) {
                break missingId;
            }

            id = R.id.todayHint;
            TextView todayHint = ViewBindings.findChildViewById(rootView, id);
            if (todayHint == null) {
                break missingId;
            }

            id = R.id.yesterdayHint;
            TextView yesterdayHint = ViewBindings.findChildViewById(rootView, id);
            if (yesterdayHint == null) {
                break missingId;
            }

            // Reached only after all twenty checks pass. The cast needs the root to be a
            // ConstraintLayout, or it throws ClassCastException.
            return new ItemFilterPeriodBinding((ConstraintLayout) rootView, currentMonthHint,
                    dateEnd, dateStart, endLayout, lastMonthHint, linearLayout, radioButtonAllTime,
                    radioButtonCurrentMonth, radioButtonHandSelect, radioButtonLastMonth,
                    radioButtonToday, radioButtonYesterday, radioGroup, startLayout, textView37,
                    textView40, textView43, textView44, todayHint, yesterdayHint);
        }
        // getResourceName turns the failed id into its package:type/entry form, for example one
        // ending in id/date_start, which the message then appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
