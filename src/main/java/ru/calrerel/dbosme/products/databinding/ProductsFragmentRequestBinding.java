/*
 * Binds the products_fragment_request layout: inflate builds the view tree, and bind looks up
 * twenty-four required child views by id, storing each in a public final field. The root
 * LinearLayoutCompat is kept privately and returned by getRoot. Lookups run one after another in a
 * fixed order, and the first one that finds nothing stops the binding with a NullPointerException
 * naming that id. Callers get either a binding whose child fields are all non-null or an
 * exception.
 */
package ru.calrerel.dbosme.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2;
import ru.calrerel.dbosme.products.R;

public final class ProductsFragmentRequestBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns the narrower LinearLayoutCompat
     * type rather than View.
     */
    private final LinearLayoutCompat rootView;
    /**
     * The form inputs come in pairs of a TextInputLayout container and its TextInputEditText, for
     * area, cards, email, employees, name, phone, terminal and turnover. Each half of a pair is
     * looked up by its own id, so a layout missing either one makes bind throw.
     */
    public final TextInputLayout areaContainer;
    public final TextInputEditText areaText;
    /**
     * Typed as plain View, so bind does no cast for it and accepts a view of any class with this
     * id.
     */
    public final View bufferView;
    public final TextInputLayout cardsContainer;
    public final TextInputEditText cardsText;
    public final LinearLayout descriptionContainer;
    public final TextInputLayout emailContainer;
    public final TextInputEditText emailText;
    public final TextInputLayout employeesContainer;
    public final TextInputEditText employeesText;
    public final LinearLayoutCompat fieldsContainer;
    /**
     * fieldsTitle, policy and title are the three plain TextView fields; bind checks only their id
     * and their TextView type.
     */
    public final TextView fieldsTitle;
    public final TextInputLayout nameContainer;
    public final TextInputEditText nameText;
    public final TextInputLayout phoneContainer;
    public final TextInputEditText phoneText;
    public final TextView policy;
    /**
     * ButtonCell2 is a custom view class, and the cast in bind fails if the view with this id is
     * of any other class.
     */
    public final ButtonCell2 sendButton;
    public final TextInputLayout terminalContainer;
    public final TextInputEditText terminalText;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextInputLayout turnoverContainer;
    public final TextInputEditText turnoverText;

    /**
     * Parameters arrive in the same order as the fields are declared, which is also the order bind
     * looks them up. Swapping two arguments of the same type, such as two TextInputLayout values,
     * would still compile but would bind the wrong views.
     */
    private ProductsFragmentRequestBinding(LinearLayoutCompat linearLayoutCompat, TextInputLayout textInputLayout, TextInputEditText textInputEditText, View view, TextInputLayout textInputLayout2, TextInputEditText textInputEditText2, LinearLayout linearLayout, TextInputLayout textInputLayout3, TextInputEditText textInputEditText3, TextInputLayout textInputLayout4, TextInputEditText textInputEditText4, LinearLayoutCompat linearLayoutCompat2, TextView textView, TextInputLayout textInputLayout5, TextInputEditText textInputEditText5, TextInputLayout textInputLayout6, TextInputEditText textInputEditText6, TextView textView2, ButtonCell2 buttonCell2, TextInputLayout textInputLayout7, TextInputEditText textInputEditText7, TextView textView3, Toolbar toolbar, TextInputLayout textInputLayout8, TextInputEditText textInputEditText8) {
        this.rootView = linearLayoutCompat;
        this.areaContainer = textInputLayout;
        this.areaText = textInputEditText;
        this.bufferView = view;
        this.cardsContainer = textInputLayout2;
        this.cardsText = textInputEditText2;
        this.descriptionContainer = linearLayout;
        this.emailContainer = textInputLayout3;
        this.emailText = textInputEditText3;
        this.employeesContainer = textInputLayout4;
        this.employeesText = textInputEditText4;
        this.fieldsContainer = linearLayoutCompat2;
        this.fieldsTitle = textView;
        this.nameContainer = textInputLayout5;
        this.nameText = textInputEditText5;
        this.phoneContainer = textInputLayout6;
        this.phoneText = textInputEditText6;
        this.policy = textView2;
        this.sendButton = buttonCell2;
        this.terminalContainer = textInputLayout7;
        this.terminalText = textInputEditText7;
        this.title = textView3;
        this.toolbar = toolbar;
        this.turnoverContainer = textInputLayout8;
        this.turnoverText = textInputEditText8;
    }

    /**
     * Each step stores the id it is about to look up in id before searching. When a lookup returns
     * null, the variable still holds that id, so the exception after the nested blocks can name
     * it.
     */
    public static ProductsFragmentRequestBinding bind(View view) {
        int id = R.id.areaContainer;
        // ViewBindings.findChildViewById returns null when no child view has the id. If a view
        // exists but has another type, the cast to TextInputLayout throws ClassCastException
        // instead.
        TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        // Example: if areaContainer and areaText exist but bufferView is missing, control falls
        // through every closing brace with id equal to R.id.bufferView. The message then names
        // bufferView, not any later id that might also be missing.
        if (textInputLayout != null) {
            id = R.id.areaText;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
            if (textInputEditText != null) {
                id = R.id.bufferView;
                // bufferView is checked for null like the others, so it is required even though no
                // cast constrains its type.
                View bufferView = ViewBindings.findChildViewById(view, id);
                if (bufferView != null) {
                    id = R.id.cardsContainer;
                    TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                    if (textInputLayout2 != null) {
                        id = R.id.cardsText;
                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                        if (textInputEditText2 != null) {
                            id = R.id.descriptionContainer;
                            // This plain LinearLayout contrasts with fieldsContainer, which must
                            // be a LinearLayoutCompat. Changing either view's class in the layout
                            // needs the matching field type changed too.
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.emailContainer;
                                TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                if (textInputLayout3 != null) {
                                    id = R.id.emailText;
                                    TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                    if (textInputEditText3 != null) {
                                        id = R.id.employeesContainer;
                                        TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                        if (textInputLayout4 != null) {
                                            id = R.id.employeesText;
                                            TextInputEditText textInputEditText4 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                            if (textInputEditText4 != null) {
                                                id = R.id.fieldsContainer;
                                                // fieldsContainer and the root share the
                                                // LinearLayoutCompat type but are different views:
                                                // this one is found by id under the root, while the
                                                // root is the view passed in.
                                                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                                                if (linearLayoutCompat != null) {
                                                    id = R.id.fieldsTitle;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView != null) {
                                                        id = R.id.nameContainer;
                                                        TextInputLayout textInputLayout5 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                        if (textInputLayout5 != null) {
                                                            id = R.id.nameText;
                                                            TextInputEditText textInputEditText5 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                                            if (textInputEditText5 != null) {
                                                                id = R.id.phoneContainer;
                                                                TextInputLayout textInputLayout6 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                if (textInputLayout6 != null) {
                                                                    id = R.id.phoneText;
                                                                    TextInputEditText textInputEditText6 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                                                    if (textInputEditText6 != null) {
                                                                        id = R.id.policy;
                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (textView2 != null) {
                                                                            id = R.id.sendButton;
                                                                            ButtonCell2 buttonCell2 = (ButtonCell2) ViewBindings.findChildViewById(view, id);
                                                                            if (buttonCell2 != null) {
                                                                                id = R.id.terminalContainer;
                                                                                TextInputLayout textInputLayout7 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (textInputLayout7 != null) {
                                                                                    id = R.id.terminalText;
                                                                                    TextInputEditText textInputEditText7 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                                                                    if (textInputEditText7 != null) {
                                                                                        id = R.id.title;
                                                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (textView3 != null) {
                                                                                            id = R.id.toolbar;
                                                                                            // This Toolbar is the androidx.appcompat class, so a
                                                                                            // platform android.widget.Toolbar with this id would
                                                                                            // fail the cast.
                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                                                                            if (toolbar != null) {
                                                                                                id = R.id.turnoverContainer;
                                                                                                TextInputLayout textInputLayout8 = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (textInputLayout8 != null) {
                                                                                                    id = R.id.turnoverText;
                                                                                                    TextInputEditText textInputEditText8 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                                                                                    if (textInputEditText8 != null) {
                                                                                                        // Reached only when all twenty-four lookups succeed.
                                                                                                        // The root is cast to LinearLayoutCompat only at
                                                                                                        // this point, so a root of another type throws
                                                                                                        // ClassCastException after every child was found.
                                                                                                        return new ProductsFragmentRequestBinding((LinearLayoutCompat) view, textInputLayout, textInputEditText, bufferView, textInputLayout2, textInputEditText2, linearLayout, textInputLayout3, textInputEditText3, textInputLayout4, textInputEditText4, linearLayoutCompat, textView, textInputLayout5, textInputEditText5, textInputLayout6, textInputEditText6, textView2, buttonCell2, textInputLayout7, textInputEditText7, textView3, toolbar, textInputLayout8, textInputEditText8);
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
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // The exception is a NullPointerException even though the cause is a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is never
     * attached.
     */
    public static ProductsFragmentRequestBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ProductsFragmentRequestBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the LinearLayoutCompat itself,
        // which bind needs as its root. With true it would return viewGroup, and bind would search
        // and cast the parent.
        View inflate = layoutInflater.inflate(R.layout.products_fragment_request, viewGroup, false);
        // The view is added by hand instead, and viewGroup must be non-null when attachToParent is
        // true or addView throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the freshly inflated view, so a layout lacking any required id fails here
        // at inflate time rather than on later field access.
        return bind(inflate);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
