/*
 * Wraps an inflated filter_chip_button layout so the chip container, its label and its remove icon
 * are reached through typed fields. inflate builds the tree and passes it to bind, which checks
 * the three children in order and fails fast on the first absent one.
 */
package com.evdatec.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the filter_chip_button layout.
 */
public final class FilterChipButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chipButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView buttonRemove;

  private FilterChipButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chipButton,
      @NonNull TextView label, @NonNull ImageView buttonRemove) {
    this.rootView = rootView;
    this.chipButton = chipButton;
    this.label = label;
    this.buttonRemove = buttonRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so parent may be null only when it is
    // false.
    View root = inflater.inflate(R.layout.filter_chip_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChipButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run chip_button, label, button_remove; id holds the current one, so the exception
    // names the first missing view even when later ones are missing too.
    missingId: {
      id = R.id.chip_button;
      LinearLayout chipButton = ViewBindings.findChildViewById(rootView, id);
      if (chipButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.button_remove;
      ImageView buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      // chip_button is a separate LinearLayout found below the root, not the root itself, which
      // must also be a LinearLayout for this cast.
      return new FilterChipButtonBinding((LinearLayout) rootView, chipButton, label, buttonRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
