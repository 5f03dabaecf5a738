/*
 * Holds typed references to the views of the fragment_payment_type_template layout, so callers
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up every required child by ID, wraps the three included sub-layouts in
 * their own bindings, and fails fast if any of them is absent. Once an instance exists, all public
 * fields are final and non-null. The object keeps only these references, and getRoot returns the
 * same ConstraintLayout that bind received.
 */
package ru.calrerel.dbosme.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;

import ru.calrerel.dbosme.framework.databinding.PartEmptyOpenAccountsBinding;
import ru.calrerel.dbosme.template.R;

public final class FragmentPaymentTypeTemplateBinding implements ViewBinding {
   public final AppBarLayout appBar;
   public final FrameLayout bottomContent;
   public final HorizontalScrollView chipGroupContainer;
   public final CollapsingToolbarLayout collapsingLayout;
   public final CoordinatorLayout coordinatorLayout;
   /**
    * Binding for the included empty-accounts sub-layout. It is built from the view found under
    * R.id.empty_accounts rather than stored as a plain view reference.
    */
   public final PartEmptyOpenAccountsBinding emptyAccounts;
   public final TextView emptyTemplatesMessage;
   /**
    * Wrapper for the included error sub-layout. Its own bind requires the error view's children to
    * be present.
    */
   public final PartErrorTemplatesBinding error;
   public final RelativeLayout header;
   /**
    * A second AppBarLayout, distinct from appBar and looked up under its own ID.
    */
   public final AppBarLayout headerBar;
   public final NestedScrollView headerContainer;
   public final ImageView iconPlus;
   public final FrameLayout loader;
   public final ConstraintLayout operationLayout;
   /**
    * Binding for the included sub-layout found under R.id.paymentTypes.
    */
   public final PartPaymentTypesBinding paymentTypes;
   public final RecyclerView recyclerView;
   public final SwipeRefreshLayout swipeRefresh;
   public final ConstraintLayout templatesLayout;
   public final TextView titleTemplate;
   public final Toolbar toolbar;
   public final ChipGroup usersChipGroup;
   /**
    * The inflated layout's root, exposed only through getRoot.
    */
   private final ConstraintLayout rootView;

   /**
    * Private, so instances come only from bind, which has already checked that every argument is
    * non-null.
    */
   private FragmentPaymentTypeTemplateBinding(ConstraintLayout rootView, AppBarLayout appBar, FrameLayout bottomContent, HorizontalScrollView chipGroupContainer, CollapsingToolbarLayout collapsingLayout, CoordinatorLayout coordinatorLayout, PartEmptyOpenAccountsBinding emptyAccounts, TextView emptyTemplatesMessage, PartErrorTemplatesBinding error, RelativeLayout header, AppBarLayout headerBar, NestedScrollView headerContainer, ImageView iconPlus, FrameLayout loader, ConstraintLayout operationLayout, PartPaymentTypesBinding paymentTypes, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, ConstraintLayout templatesLayout, TextView titleTemplate, Toolbar toolbar, ChipGroup usersChipGroup) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.bottomContent = bottomContent;
      this.chipGroupContainer = chipGroupContainer;
      this.collapsingLayout = collapsingLayout;
      this.coordinatorLayout = coordinatorLayout;
      this.emptyAccounts = emptyAccounts;
      this.emptyTemplatesMessage = emptyTemplatesMessage;
      this.error = error;
      this.header = header;
      this.headerBar = headerBar;
      this.headerContainer = headerContainer;
      this.iconPlus = iconPlus;
      this.loader = loader;
      this.operationLayout = operationLayout;
      this.paymentTypes = paymentTypes;
      this.recyclerView = recyclerView;
      this.swipeRefresh = swipeRefresh;
      this.templatesLayout = templatesLayout;
      this.titleTemplate = titleTemplate;
      this.toolbar = toolbar;
      this.usersChipGroup = usersChipGroup;
   }

   /**
    * Looks up each required view in a fixed order and goes one nesting level deeper after each
    * successful lookup. The first lookup that returns null stops the descent. id is updated before
    * every lookup, so on failure it still holds the ID that was not found. For example, if the
    * layout lacks swipeRefresh, every lookup up to recyclerView succeeds, id is R.id.swipeRefresh,
    * and the exception names that resource.
    */
   public static FragmentPaymentTypeTemplateBinding bind(View view) {
      // appBar is the outermost check, so a missing appBar skips every other lookup.
      int id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout)ViewBindings.findChildViewById(view, id);
      if (appBar != null) {
         id = R.id.bottomContent;
         FrameLayout bottomContent = (FrameLayout)ViewBindings.findChildViewById(view, id);
         if (bottomContent != null) {
            id = R.id.chipGroupContainer;
            HorizontalScrollView chipGroupContainer = (HorizontalScrollView)ViewBindings.findChildViewById(view, id);
            if (chipGroupContainer != null) {
               id = R.id.collapsingLayout;
               CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout)ViewBindings.findChildViewById(view, id);
               if (collapsingLayout != null) {
                  id = R.id.coordinatorLayout;
                  CoordinatorLayout coordinatorLayout = (CoordinatorLayout)ViewBindings.findChildViewById(view, id);
                  if (coordinatorLayout != null) {
                     id = R.id.empty_accounts;
                     // Included layouts are fetched as plain View and then bound. The same
                     // includedView variable is reused for the error include further down.
                     View includedView = ViewBindings.findChildViewById(view, id);
                     if (includedView != null) {
                        // Binding the include can throw its own exception if a child of the
                        // included layout is missing, before the remaining lookups here run.
                        PartEmptyOpenAccountsBinding emptyAccounts = PartEmptyOpenAccountsBinding.bind(includedView);
                        id = R.id.emptyTemplatesMessage;
                        TextView emptyTemplatesMessage = (TextView)ViewBindings.findChildViewById(view, id);
                        if (emptyTemplatesMessage != null) {
                           id = R.id.error;
                           includedView = ViewBindings.findChildViewById(view, id);
                           if (includedView != null) {
                              PartErrorTemplatesBinding error = PartErrorTemplatesBinding.bind(includedView);
                              id = R.id.header;
                              RelativeLayout header = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                              if (header != null) {
                                 id = R.id.headerBar;
                                 AppBarLayout headerBar = (AppBarLayout)ViewBindings.findChildViewById(view, id);
                                 if (headerBar != null) {
                                    id = R.id.headerContainer;
                                    NestedScrollView headerContainer = (NestedScrollView)ViewBindings.findChildViewById(view, id);
                                    if (headerContainer != null) {
                                       id = R.id.iconPlus;
                                       ImageView iconPlus = (ImageView)ViewBindings.findChildViewById(view, id);
                                       if (iconPlus != null) {
                                          id = R.id.loader;
                                          FrameLayout loader = (FrameLayout)ViewBindings.findChildViewById(view, id);
                                          if (loader != null) {
                                             id = R.id.operationLayout;
                                             ConstraintLayout operationLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                             if (operationLayout != null) {
                                                id = R.id.paymentTypes;
                                                View paymentTypesView = ViewBindings.findChildViewById(view, id);
                                                if (paymentTypesView != null) {
                                                   PartPaymentTypesBinding paymentTypes = PartPaymentTypesBinding.bind(paymentTypesView);
                                                   id = R.id.recyclerView;
                                                   RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                                   if (recyclerView != null) {
                                                      id = R.id.swipeRefresh;
                                                      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, id);
                                                      if (swipeRefresh != null) {
                                                         id = R.id.templatesLayout;
                                                         ConstraintLayout templatesLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
                                                         if (templatesLayout != null) {
                                                            id = R.id.titleTemplate;
                                                            TextView titleTemplate = (TextView)ViewBindings.findChildViewById(view, id);
                                                            if (titleTemplate != null) {
                                                               id = R.id.toolbar;
                                                               Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
                                                               if (toolbar != null) {
                                                                  id = R.id.usersChipGroup;
                                                                  ChipGroup usersChipGroup = (ChipGroup)ViewBindings.findChildViewById(view, id);
                                                                  if (usersChipGroup != null) {
                                                                     // The root is cast to ConstraintLayout, so bind
                                                                     // expects the view passed in to be that type and
                                                                     // throws ClassCastException otherwise.
                                                                     return new FragmentPaymentTypeTemplateBinding((ConstraintLayout)view, appBar, bottomContent, chipGroupContainer, collapsingLayout, coordinatorLayout, emptyAccounts, emptyTemplatesMessage, error, header, headerBar, headerContainer, iconPlus, loader, operationLayout, paymentTypes, recyclerView, swipeRefresh, templatesLayout, titleTemplate, toolbar, usersChipGroup);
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

      // Reached only after a failed lookup. The resource name is resolved from the last assigned
      // id, so the message names the missing view.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    */
   public static FragmentPaymentTypeTemplateBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Always inflates with attachToRoot false, even when attachToParent is true, and then adds the
    * root by hand. Passing parent still lets the inflater create layout params that suit it. When
    * attachToParent is true, parent must be non-null, since addView is called on it.
    */
   public static FragmentPaymentTypeTemplateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_payment_type_template, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   /**
    * Returns the root captured in bind, the same object passed to the constructor.
    */
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
