/*
 * Binds the content row layout's child views to typed fields after the layout has been inflated
 * into a caller-supplied parent. inflate adds the layout into that parent, and bind then looks up
 * each required child by id beneath it, so the parent becomes the binding's root. bind throws as
 * soon as one child is missing and names that child's resource.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class ContentRowBinding implements androidx.viewbinding.ViewBinding {
   public final TextView actionText;
   public final View badgeBackgroundInitial;
   public final View badgeBackgroundGradient;
   public final ImageView icon;
   public final FrameLayout iconFrame;
   public final TextView bottomDescription;
   public final TextView badgeText;
   public final TextView valueText;
   public final View root;

   /**
    * Parameters are stored under different field names: background goes to badgeBackgroundInitial,
    * content to badgeBackgroundGradient, titleText to badgeText and subtitleText to
    * bottomDescription. The rest keep their names.
    */
   public ContentRowBinding(
      View root,
      View background,
      View content,
      TextView titleText,
      TextView subtitleText,
      ImageView icon,
      FrameLayout iconFrame,
      TextView valueText,
      TextView actionText
   ) {
      this.root = root;
      this.badgeBackgroundInitial = background;
      this.badgeBackgroundGradient = content;
      this.badgeText = titleText;
      this.bottomDescription = subtitleText;
      this.icon = icon;
      this.iconFrame = iconFrame;
      this.valueText = valueText;
      this.actionText = actionText;
   }

   public static ContentRowBinding bind(View view) {
      // id always holds the id of the most recent lookup, so when a lookup returns null, the
      // exception below reports exactly that view. Lookups run in a fixed order, with background
      // first and actionText last.
      int id = UikitIdsSecondary.background;
      View background = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (background != null) {
         id = UikitIdsSecondary.content;
         View content = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
         if (content != null) {
            id = UikitIdsSecondary.titleText;
            TextView titleText = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
               id = UikitIdsSecondary.subtitleText;
               TextView subtitleText = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
               if (subtitleText != null) {
                  id = UikitIdsSecondary.icon;
                  ImageView icon = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                  if (icon != null) {
                     id = UikitIdsSecondary.iconFrame;
                     FrameLayout iconFrame = (FrameLayout)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                     if (iconFrame != null) {
                        id = UikitIdsSecondary.valueText;
                        TextView valueText = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (valueText != null) {
                           id = UikitIdsSecondary.actionText;
                           TextView actionText = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                           if (actionText != null) {
                              return new ContentRowBinding(view, background, content, titleText, subtitleText, icon, iconFrame, valueText, actionText);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when one of the eight lookups fails; getResourceName turns the id into its
      // resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   public static ContentRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if (parent != null) {
         // With a non-null root and no attach flag, inflate attaches the inflated views to parent,
         // which is why bind is called on parent rather than on a separate inflated view.
         inflater.inflate(UikitLayoutIds.contentRow, parent);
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
