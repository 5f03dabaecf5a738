/*
 * Holds typed references to a CardView-rooted item layout with two images and two text views. bind
 * resolves the child views or throws, and inflate feeds a freshly inflated item to bind.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.template.R;

public final class ItemTemplateBinding implements ViewBinding {
   public final ImageView image;
   public final ImageView imageDots;
   /**
    * The same CardView as the root, exposed publicly. bind takes it straight from the passed view
    * with no lookup.
    */
   public final CardView item;
   public final TextView name;
   public final TextView type;
   private final CardView rootView;

   private ItemTemplateBinding(CardView rootView, ImageView image, ImageView imageDots, CardView item, TextView name, TextView type) {
      this.rootView = rootView;
      this.image = image;
      this.imageDots = imageDots;
      this.item = item;
      this.name = name;
      this.type = type;
   }

   /**
    * Lookups run in the order image, imageDots, name, type. item is never looked up, so it can
    * never be the ID reported as missing.
    */
   public static ItemTemplateBinding bind(View view) {
      int id = R.id.image;
      ImageView image = (ImageView)ViewBindings.findChildViewById(view, id);
      if (image != null) {
         id = R.id.imageDots;
         ImageView imageDots = (ImageView)ViewBindings.findChildViewById(view, id);
         if (imageDots != null) {
            CardView item = (CardView)view;
            id = R.id.name;
            TextView name = (TextView)ViewBindings.findChildViewById(view, id);
            if (name != null) {
               id = R.id.type;
               TextView type = (TextView)ViewBindings.findChildViewById(view, id);
               if (type != null) {
                  return new ItemTemplateBinding((CardView)view, image, imageDots, item, name, type);
               }
            }
         }
      }

      // When a view is missing, id still holds the ID that was looked up last.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemTemplateBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * parent must be non-null when attachToParent is true, because addView is called on it.
    */
   public static ItemTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_template, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public CardView getRoot() {
      return this.rootView;
   }
}
