/*
 * Binds the button and loading indicator that base_button inflates directly into a given parent.
 * inflate adds the layout's contents to the parent and then binds the parent itself, so getRoot
 * returns the caller's ViewGroup rather than a new view. bind requires both views under that root
 * and throws a NullPointerException naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the base_button layout.
 */
public final class BaseButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ProgressBar loadingIndicator;

  private BaseButtonBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.button = button;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message parent, before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent immediately.
    inflater.inflate(R.layout.base_button, parent);
    // Binding parent rather than the returned view makes the parent the binding's root; if parent
    // already holds another view with id button or loading_indicator, that view could be matched
    // instead.
    return bind(parent);
  }

  @NonNull
  public static BaseButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Unlike the other bindings, there is no cast here, so any View type is accepted as the
      // root.
      return new BaseButtonBinding(rootView, button, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
