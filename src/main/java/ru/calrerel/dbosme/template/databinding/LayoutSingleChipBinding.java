/*
 * Wraps a layout whose root is a single Chip with no child views, so bind only checks the root and
 * casts it.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import ru.calrerel.dbosme.template.R;

public final class LayoutSingleChipBinding implements ViewBinding {
   private final Chip rootView;

   private LayoutSingleChipBinding(Chip rootView) {
      this.rootView = rootView;
   }

   /**
    * A null view throws NullPointerException with the message rootView. A view that is not a Chip
    * throws ClassCastException at the cast.
    */
   public static LayoutSingleChipBinding bind(View view) {
      if (view != null) {
         return new LayoutSingleChipBinding((Chip)view);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static LayoutSingleChipBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates without attaching and adds the root to parent only when asked. parent must then be
    * non-null.
    */
   public static LayoutSingleChipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_single_chip, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public Chip getRoot() {
      return this.rootView;
   }
}
