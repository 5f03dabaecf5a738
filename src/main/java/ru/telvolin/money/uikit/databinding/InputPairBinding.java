/*
 * Binds a layout with two InputCell fields, a month label, a year label, a description, a
 * RecyclerView and left and right arrow images, all looked up under a caller-supplied parent.
 * inflate places the layout's content into that parent and binds the parent as rootView. bind
 * checks eight children in a fixed order. The first missing one aborts with a NullPointerException
 * that names its resource.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;
import ru.telvolin.money.uikit.components.input.InputCell;

public final class InputPairBinding implements ViewBinding {
    public final TextView calendarCellDescription;
    public final InputCell calendarCellDateTo;
    public final ImageView calendarCellArrowLeft;
    public final InputCell calendarCellDateFrom;
    public final RecyclerView calendarCellRecyclerView;
    public final TextView calendarCellMonthTextView;
    public final TextView calendarCellYearTextView;
    public final View rootView;
    public final ImageView calendarCellArrowRight;

    /**
     * Constructor order follows the lookup order in bind, not the field declarations: left arrow,
     * right arrow, from, to, description, month, recycler view, year.
     */
    public InputPairBinding(View view, ImageView imageView, ImageView imageView2, InputCell inputCell, InputCell inputCell2, TextView textView, TextView textView2, RecyclerView recyclerView, TextView textView3) {
        this.rootView = view;
        this.calendarCellArrowLeft = imageView;
        this.calendarCellArrowRight = imageView2;
        this.calendarCellDateFrom = inputCell;
        this.calendarCellDateTo = inputCell2;
        this.calendarCellDescription = textView;
        this.calendarCellMonthTextView = textView2;
        this.calendarCellRecyclerView = recyclerView;
        this.calendarCellYearTextView = textView3;
    }

    public static InputPairBinding bind(View view) {
        // Keeping the current id in i lets the single throw at the end name whichever lookup came
        // back null.
        int i = UikitIdsSecondary.viewIdO;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = UikitIdsSecondary.viewIdP;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = UikitIdsSecondary.viewIdQ;
                // Both InputCell lookups cast directly, so a view of a different class under
                // either id throws ClassCastException instead of the missing-view error.
                InputCell inputCell = (InputCell) ViewBindings.findChildViewById(view, i);
                if (inputCell != null) {
                    i = UikitIdsSecondary.viewIdR;
                    InputCell inputCell2 = (InputCell) ViewBindings.findChildViewById(view, i);
                    if (inputCell2 != null) {
                        i = UikitIdsSecondary.viewIdS;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = UikitIdsSecondary.viewIdT;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = UikitIdsSecondary.viewIdU;
                                // Only the RecyclerView reference is stored; this binding sets no
                                // adapter or layout manager on it.
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = UikitIdsSecondary.viewIdV;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        return new InputPairBinding(view, imageView, imageView2, inputCell, inputCell2, textView, textView2, recyclerView, textView3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: both arrows and the first InputCell present but the second missing leaves i at
        // viewIdR, so that id's resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static InputPairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated views to viewGroup, so bind runs on
            // the parent.
            layoutInflater.inflate(UikitLayoutIds.layoutIdF, viewGroup);
            return bind(viewGroup);
        }
        // Thrown before inflation, because this binding cannot be created without a parent.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
