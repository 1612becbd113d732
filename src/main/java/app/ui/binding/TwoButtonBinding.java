/*
 * Binds two_button, a ConstraintLayout holding two AppCompatButtons. inflate creates the tree and
 * optionally attaches it, and bind finds both buttons by ID or throws a NullPointerException
 * naming the one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  private TwoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton centeredButton, @NonNull AppCompatButton fullButton) {
    this.rootView = rootView;
    // firstButton holds the view from centered_button and secondButton the one from full_button,
    // following the argument order in bind.
    this.firstButton = centeredButton;
    this.secondButton = fullButton;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // centered_button is checked first, so when both buttons are missing the message names only
      // centered_button.
      id = R.id.centered_button;
      AppCompatButton centeredButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (centeredButton == null) {
        break missingId;
      }

      id = R.id.full_button;
      AppCompatButton fullButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (fullButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new TwoButtonBinding((ConstraintLayout) rootView, centeredButton, fullButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
