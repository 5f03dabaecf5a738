/*
 * Wraps a single-view layout whose root is itself the skeleton view, so the binding holds one view
 * twice: as its root and as the named field. Inflating against a parent without attaching lets the
 * root take that parent's layout params before it is optionally added.
 */
package ru.calrerel.dbosme.documentsmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ru.calrerel.dbosme.documentsmenu.R;

public final class DocumentsMenuCountSkeletonBinding implements ViewBinding {
  private final View rootView;

  public final View documentsCountSkeleton;

  private DocumentsMenuCountSkeletonBinding(View rootView, View documentsCountSkeleton) {
    this.rootView = rootView;
    this.documentsCountSkeleton = documentsCountSkeleton;
  }

  public static DocumentsMenuCountSkeletonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done here, because the layout's root is the skeleton view itself.
    View documentsCountSkeleton = rootView;
    return new DocumentsMenuCountSkeletonBinding(rootView, documentsCountSkeleton);
  }

  public static DocumentsMenuCountSkeletonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DocumentsMenuCountSkeletonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.documents_menu_count_skeleton, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
