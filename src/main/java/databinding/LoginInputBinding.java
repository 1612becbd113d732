/*
 * Binds the login_input layout, giving callers a Material TextInputLayout and a TextInputEditText
 * as final fields. inflate builds the tree and passes it to bind, which looks up both by ID in
 * that order and throws, naming the first missing one; the root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the login_input layout.
 */
public final class LoginInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextInputEditText etEditText;

  private LoginInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout textInputLayout, @NonNull TextInputEditText etEditText) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.etEditText = etEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false yields layout params matched to parent without
    // adding the view; the explicit addView then performs the attach, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.login_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Reached only if text_input_layout was found, so a missing edit text on its own makes the
      // message name et_edit_text.
      id = R.id.et_edit_text;
      TextInputEditText etEditText = ViewBindings.findChildViewById(rootView, id);
      if (etEditText == null) {
        break missingId;
      }

      return new LoginInputBinding((LinearLayout) rootView, textInputLayout, etEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
