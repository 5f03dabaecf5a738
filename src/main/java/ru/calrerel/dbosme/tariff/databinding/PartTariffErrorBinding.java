/*
 * Gives typed access to the views of the part_tariff_error layout. inflate builds the layout's
 * view tree and hands it to bind, which finds each required child by id and builds the binding.
 * Callers then use getRoot and the public fields instead of repeated view lookups. The root view
 * serves as both rootView and rootLayout.
 */
package ru.calrerel.dbosme.tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.calrerel.dbosme.tariff.R;

public final class PartTariffErrorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView descriptionError;

  public final TextView errorMessage;

  public final ImageView imageNlo;

  public final TextView repeatLabel;

  public final ConstraintLayout rootLayout;

  private PartTariffErrorBinding(ConstraintLayout rootView,
      TextView descriptionError, TextView errorMessage,
      ImageView imageNlo, TextView repeatLabel,
      ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.descriptionError = descriptionError;
    this.errorMessage = errorMessage;
    this.imageNlo = imageNlo;
    this.repeatLabel = repeatLabel;
    this.rootLayout = rootLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PartTariffErrorBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static PartTariffErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params; attaching
    // happens separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.part_tariff_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PartTariffErrorBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so control skips the return and reaches the throw.
    missingId: {
      id = R.id.descriptionError;
      TextView descriptionError = ViewBindings.findChildViewById(rootView, id);
      if (descriptionError == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.imageNlo;
      ImageView imageNlo = ViewBindings.findChildViewById(rootView, id);
      if (imageNlo == null) {
        break missingId;
      }

      id = R.id.repeatLabel;
      TextView repeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (repeatLabel == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root class makes this cast throw
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new PartTariffErrorBinding((ConstraintLayout) rootView, descriptionError, errorMessage,
          imageNlo, repeatLabel, rootLayout);
    }
    // getResourceName turns the numeric id into its full resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
