/*
 * Wraps a LinearLayout-rooted loader layout that has no required children. bind checks for null
 * and casts, and both rootLayout and getRoot give the same view.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.template.R;

public final class PartLoaderDotsTemplateBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   private final LinearLayout rootView;

   private PartLoaderDotsTemplateBinding(LinearLayout rootView, LinearLayout rootLayout) {
      this.rootView = rootView;
      this.rootLayout = rootLayout;
   }

   /**
    * No child is looked up, so this fails only for a null view or one that is not a LinearLayout.
    */
   public static PartLoaderDotsTemplateBinding bind(View view) {
      if (view != null) {
         LinearLayout rootLayout = (LinearLayout)view;
         return new PartLoaderDotsTemplateBinding(rootLayout, rootLayout);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static PartLoaderDotsTemplateBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * parent must be non-null when attachToParent is true. In either case the inflater receives
    * parent but does not attach to it.
    */
   public static PartLoaderDotsTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.part_loader_dots_template, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
