/*
 * Holds typed references to the views of the fragment_template_create layout. It wraps three
 * included sub-layouts (bar, error and loader) in their own bindings. inflate builds the view tree
 * and passes its root to bind, which resolves every child or throws. Once an instance exists,
 * every public field is non-null. getRoot returns the ConstraintLayout given to bind.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.calrerel.dbosme.framework.databinding.LayoutToolbarOverlayBinding;
import ru.calrerel.dbosme.template.R;

public final class FragmentTemplateCreateBinding implements ViewBinding {
   /**
    * Binding for the included toolbar overlay layout, one of three includes alongside error and
    * loader.
    */
   public final LayoutToolbarOverlayBinding bar;
   public final AppCompatButton btnNext;
   public final NestedScrollView content;
   public final PartErrorTemplatesBinding error;
   public final TextInputLayout inputName;
   /**
    * Binding for the included dot loader layout, whose own bind only checks that its root is
    * non-null.
    */
   public final PartLoaderDotsTemplateBinding loader;
   /**
    * The editable field itself. inputName is the surrounding TextInputLayout, found under its own
    * ID.
    */
   public final AppCompatEditText name;
   public final RadioButton radioBtnBudget;
   public final RadioButton radioBtnRequisites;
   public final RadioGroup radioGroup;
   public final TextView typeTitle;
   private final ConstraintLayout rootView;

   private FragmentTemplateCreateBinding(ConstraintLayout rootView, LayoutToolbarOverlayBinding bar, AppCompatButton btnNext, NestedScrollView content, PartErrorTemplatesBinding error, TextInputLayout inputName, PartLoaderDotsTemplateBinding loader, AppCompatEditText name, RadioButton radioBtnBudget, RadioButton radioBtnRequisites, RadioGroup radioGroup, TextView typeTitle) {
      this.rootView = rootView;
      this.bar = bar;
      this.btnNext = btnNext;
      this.content = content;
      this.error = error;
      this.inputName = inputName;
      this.loader = loader;
      this.name = name;
      this.radioBtnBudget = radioBtnBudget;
      this.radioBtnRequisites = radioBtnRequisites;
      this.radioGroup = radioGroup;
      this.typeTitle = typeTitle;
   }

   /**
    * Follows the same pattern as the other layout bindings: the first missing ID aborts the nested
    * chain, and id keeps that ID for the error message. For example, if radioGroup is absent, both
    * radio buttons are still found, id becomes R.id.radioGroup, and the exception names it.
    */
   public static FragmentTemplateCreateBinding bind(View view) {
      int id = R.id.bar;
      // The bar include starts the chain. includedView is reused for the error and loader
      // includes.
      View includedView = ViewBindings.findChildViewById(view, id);
      if (includedView != null) {
         LayoutToolbarOverlayBinding bar = LayoutToolbarOverlayBinding.bind(includedView);
         id = R.id.btnNext;
         AppCompatButton btnNext = (AppCompatButton)ViewBindings.findChildViewById(view, id);
         if (btnNext != null) {
            id = R.id.content;
            NestedScrollView content = (NestedScrollView)ViewBindings.findChildViewById(view, id);
            if (content != null) {
               id = R.id.error;
               includedView = ViewBindings.findChildViewById(view, id);
               if (includedView != null) {
                  PartErrorTemplatesBinding error = PartErrorTemplatesBinding.bind(includedView);
                  id = R.id.inputName;
                  TextInputLayout inputName = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                  if (inputName != null) {
                     id = R.id.loader;
                     includedView = ViewBindings.findChildViewById(view, id);
                     if (includedView != null) {
                        // The null case was excluded just above, so here this call can only fail
                        // on its cast to LinearLayout.
                        PartLoaderDotsTemplateBinding loader = PartLoaderDotsTemplateBinding.bind(includedView);
                        id = R.id.name;
                        AppCompatEditText name = (AppCompatEditText)ViewBindings.findChildViewById(view, id);
                        if (name != null) {
                           id = R.id.radioBtnBudget;
                           RadioButton radioBtnBudget = (RadioButton)ViewBindings.findChildViewById(view, id);
                           if (radioBtnBudget != null) {
                              id = R.id.radioBtnRequisites;
                              RadioButton radioBtnRequisites = (RadioButton)ViewBindings.findChildViewById(view, id);
                              if (radioBtnRequisites != null) {
                                 id = R.id.radioGroup;
                                 RadioGroup radioGroup = (RadioGroup)ViewBindings.findChildViewById(view, id);
                                 if (radioGroup != null) {
                                    id = R.id.typeTitle;
                                    TextView typeTitle = (TextView)ViewBindings.findChildViewById(view, id);
                                    if (typeTitle != null) {
                                       // The passed view becomes the root and must be a
                                       // ConstraintLayout.
                                       return new FragmentTemplateCreateBinding((ConstraintLayout)view, bar, btnNext, content, error, inputName, loader, name, radioBtnBudget, radioBtnRequisites, radioGroup, typeTitle);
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

      // Reached only after a failed lookup, with id naming the view that was not found.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static FragmentTemplateCreateBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates without attaching and adds the root to parent only on request. parent must be
    * non-null when attachToParent is true.
    */
   public static FragmentTemplateCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_template_create, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Returns the same view that was given to bind.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
