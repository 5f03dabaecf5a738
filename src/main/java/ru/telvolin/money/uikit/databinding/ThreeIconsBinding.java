/*
 * Binds three ImageViews from a layout that inflate adds into a required parent and then locates
 * beneath that parent, which becomes the root. bind looks up firstIcon, secondIcon and thirdIcon
 * in that order and throws on the first missing one, naming its resource.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class ThreeIconsBinding implements androidx.viewbinding.ViewBinding {
   public final ImageView backgroundOvalChecked;
   public final ImageView backgroundOvalUnchecked;
   public final ImageView thirdIcon;
   public final View root;

   /**
    * firstIcon is stored as backgroundOvalChecked and secondIcon as backgroundOvalUnchecked;
    * thirdIcon keeps its name.
    */
   public ThreeIconsBinding(
      View root,
      ImageView firstIcon,
      ImageView secondIcon,
      ImageView thirdIcon
   ) {
      this.root = root;
      this.backgroundOvalChecked = firstIcon;
      this.backgroundOvalUnchecked = secondIcon;
      this.thirdIcon = thirdIcon;
   }

   public static ThreeIconsBinding bind(View view) {
      // id is overwritten before each lookup so the exception reports the view that failed. For
      // example, a missing secondIcon leaves id at secondIcon's id.
      int id = UikitIdsSecondary.firstIcon;
      ImageView firstIcon = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (firstIcon != null) {
         id = UikitIdsSecondary.secondIcon;
         ImageView secondIcon = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
         if (secondIcon != null) {
            id = UikitIdsSecondary.thirdIcon;
            ImageView thirdIcon = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (thirdIcon != null) {
               return new ThreeIconsBinding(view, firstIcon, secondIcon, thirdIcon);
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static ThreeIconsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // parent must be non-null, because the layout is attached to it and then bound through it.
      if (parent != null) {
         inflater.inflate(UikitLayoutIds.threeIcons, parent);
         return bind(parent);
      } else {
         throw new NullPointerException("parent");
      }
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
