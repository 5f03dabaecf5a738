/*
 * Binds the progress card layout, whose root is a FrameLayout, to typed fields for its avatar,
 * texts, divider, icon, barrier and progress bar. inflate and inflateWithParent inflate the layout
 * without attaching it, optionally add it to the parent, and pass the new view to bind. bind
 * checks nine children in a fixed order and throws on the first missing one, naming it by resource
 * name.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class ProgressCardBinding implements androidx.viewbinding.ViewBinding {
   public final FrameLayout root;
   public final ImageView avatar;
   public final Barrier barrier;
   public final FrameLayout container;
   public final TextView header;
   public final TextView valueText;
   public final View divider;
   public final TextView counter;
   public final ImageView icon;
   public final TextView button;
   public final ProgressBar snackbarProgressBar;

   /**
    * Parameter and field names differ: leadingIcon becomes avatar, title becomes header, subtitle
    * becomes valueText, caption becomes counter, secondaryText becomes button and progress becomes
    * snackbarProgressBar.
    */
   public ProgressCardBinding(
      FrameLayout root,
      ImageView leadingIcon,
      Barrier barrier,
      FrameLayout container,
      TextView title,
      TextView subtitle,
      View divider,
      TextView caption,
      ImageView icon,
      TextView secondaryText,
      ProgressBar progress
   ) {
      this.root = root;
      this.avatar = leadingIcon;
      this.barrier = barrier;
      this.container = container;
      this.header = title;
      this.valueText = subtitle;
      this.divider = divider;
      this.counter = caption;
      this.icon = icon;
      this.button = secondaryText;
      this.snackbarProgressBar = progress;
   }

   public static ProgressCardBinding bind(View view) {
      // id tracks the latest lookup, so the exception at the end names the view that was not
      // found. For example, if title is missing, id equals title's id when the throw runs.
      int id = UikitIdsSecondary.leadingIcon;
      ImageView leadingIcon = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (leadingIcon != null) {
         id = UikitIdsSecondary.barrier;
         Barrier barrier = (Barrier)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
         if (barrier != null) {
            // The root view also serves as the container.
            FrameLayout container = (FrameLayout)view;
            id = UikitIdsSecondary.title;
            TextView title = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (title != null) {
               id = UikitIdsSecondary.subtitle;
               TextView subtitle = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
               if (subtitle != null) {
                  id = UikitIdsSecondary.divider;
                  View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                  if (divider != null) {
                     id = UikitIdsSecondary.caption;
                     TextView caption = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                     if (caption != null) {
                        id = UikitIdsSecondary.icon;
                        ImageView icon = (ImageView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (icon != null) {
                           id = UikitIdsSecondary.secondaryText;
                           TextView secondaryText = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                           if (secondaryText != null) {
                              id = UikitIdsSecondary.progress;
                              ProgressBar progress = (ProgressBar)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                              if (progress != null) {
                                 // container is passed twice, so root and container refer to the
                                 // same FrameLayout. The cast above throws ClassCastException if
                                 // the root is not a FrameLayout, but only after leadingIcon and
                                 // barrier have been found.
                                 return new ProgressCardBinding(container, leadingIcon, barrier, container, title, subtitle, divider, caption,
                                    icon, secondaryText, progress);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
   }

   /**
    * Passes no parent and attachToParent false, so the view is inflated without parent layout
    * params and addView is never reached.
    */
   public static ProgressCardBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static ProgressCardBinding inflateWithParent(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent
   ) {
      // Inflates with attach false so that a parent, when given, only supplies layout params. If
      // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
      View view = inflater.inflate(UikitLayoutIds.progressCard, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public FrameLayout getRoot() {
      return this.root;
   }
}
