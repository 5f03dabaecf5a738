/*
 * Wraps the badge cell layout, whose root view is itself a BadgeCell, so root and badgeCell are
 * the same object. inflateWithParent inflates the layout and hands the result to bind, which casts
 * it. A null view makes bind throw NullPointerException, and a non-BadgeCell root makes the cast
 * throw ClassCastException.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.telvolin.money.uikit.UikitLayoutIds;
import ru.telvolin.money.uikit.components.BadgeCell;

public final class BadgeCellBinding implements androidx.viewbinding.ViewBinding {
   public final BadgeCell root;
   public final BadgeCell badgeCell;

   public BadgeCellBinding(BadgeCell root, BadgeCell badge) {
      this.root = root;
      this.badgeCell = badge;
   }

   public static BadgeCellBinding bind(View rootView) {
      if (rootView != null) {
         BadgeCell cell = (BadgeCell)rootView;
         return new BadgeCellBinding(cell, cell);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   public static BadgeCellBinding inflateWithParent(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent
   ) {
      // Inflates without attaching, so parent only supplies layout params here. If attachToParent
      // is true, parent must be non-null, or addView throws.
      View view = inflater.inflate(UikitLayoutIds.badgeCell, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public BadgeCell getRoot() {
      return this.root;
   }
}
