/*
 * Gives typed access to the icon, the editable input and the error text of the
 * text_view_with_error layout. inflate creates the layout and hands its root to bind. bind
 * resolves the three children in order and builds the object only when all are found. On the first
 * missing child it throws a NullPointerException naming that child's resource.
 */
package com.evdatec.designsystem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the text_view_with_error layout.
 */
public final class TextViewWithErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView errorText;

  private TextViewWithErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull EditText input, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewWithErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. The root is added to parent only when attachToParent is true, and then a
    // null parent throws.
    View root = inflater.inflate(R.layout.text_view_with_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewWithErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the missing view. The
    // order is icon, input, error_text.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. Binding a root of another type fails here, after every
      // child lookup has passed.
      return new TextViewWithErrorBinding((LinearLayout) rootView, icon, input, errorText);
    }
    // getResourceName gives the full name of the missing id, e.g. the entry error_text with its
    // package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
