/*
 * Binds a layout holding a single RecyclerView that inflate adds into a required parent. bind then
 * finds the list under that parent, which becomes the root. A missing list throws with its
 * resource name, and a null parent throws before any inflation.
 */
package ru.telvolin.money.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.telvolin.money.uikit.UikitIdsSecondary;
import ru.telvolin.money.uikit.UikitLayoutIds;

public final class RecyclerListBinding implements androidx.viewbinding.ViewBinding {
   public final RecyclerView list;
   public final View root;

   public RecyclerListBinding(View root, RecyclerView list) {
      this.root = root;
      this.list = list;
   }

   public static RecyclerListBinding bind(View view) {
      int id = UikitIdsSecondary.list;
      RecyclerView list = (RecyclerView)androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (list != null) {
         return new RecyclerListBinding(view, list);
      } else {
         throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
      }
   }

   public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if (parent != null) {
         // Two-argument inflate with a non-null parent attaches the layout there, so bind receives
         // the parent rather than a new view.
         inflater.inflate(UikitLayoutIds.recyclerList, parent);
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
