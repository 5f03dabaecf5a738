/*
 * Holds typed references to an error sub-layout with three text views and an image under a
 * ConstraintLayout root. FragmentPaymentTypeTemplateBinding and FragmentTemplateCreateBinding call
 * bind on their included error views. bind resolves each child in turn and throws, naming the
 * first missing ID, so a bad include fails while the outer binding is being built.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.template.R;

public final class PartErrorTemplatesBinding implements ViewBinding {
   public final TextView descriptionError;
   public final TextView errorMessage;
   public final ImageView imageNlo;
   public final TextView repeatLabel;
   /**
    * The root view again, under a public name. rootLayout and getRoot return the same object.
    */
   public final ConstraintLayout rootLayout;
   private final ConstraintLayout rootView;

   private PartErrorTemplatesBinding(ConstraintLayout rootView, TextView descriptionError, TextView errorMessage, ImageView imageNlo, TextView repeatLabel, ConstraintLayout rootLayout) {
      this.rootView = rootView;
      this.descriptionError = descriptionError;
      this.errorMessage = errorMessage;
      this.imageNlo = imageNlo;
      this.repeatLabel = repeatLabel;
      this.rootLayout = rootLayout;
   }

   /**
    * The lookup order is descriptionError, errorMessage, imageNlo, repeatLabel. The root needs no
    * lookup, because the passed view is the root.
    */
   public static PartErrorTemplatesBinding bind(View view) {
      int id = R.id.descriptionError;
      TextView descriptionError = (TextView)ViewBindings.findChildViewById(view, id);
      if (descriptionError != null) {
         id = R.id.errorMessage;
         TextView errorMessage = (TextView)ViewBindings.findChildViewById(view, id);
         if (errorMessage != null) {
            id = R.id.imageNlo;
            ImageView imageNlo = (ImageView)ViewBindings.findChildViewById(view, id);
            if (imageNlo != null) {
               id = R.id.repeatLabel;
               TextView repeatLabel = (TextView)ViewBindings.findChildViewById(view, id);
               if (repeatLabel != null) {
                  // The cast requires the included view's root to be a ConstraintLayout.
                  ConstraintLayout rootLayout = (ConstraintLayout)view;
                  return new PartErrorTemplatesBinding((ConstraintLayout)view, descriptionError, errorMessage, imageNlo, repeatLabel, rootLayout);
               }
            }
         }
      }

      // id holds the ID of the first child that was not found.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static PartErrorTemplatesBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * parent must be non-null when attachToParent is true.
    */
   public static PartErrorTemplatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.part_error_templates, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
