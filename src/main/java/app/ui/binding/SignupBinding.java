/*
 * Binds the signup layout, whose root is itself a TextView, so no child views are looked up. bind
 * only casts the given view and wraps it, and getRoot and getRootView both return that same
 * reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdatec.R;

/**
 * Binding for the signup layout.
 */
public final class SignupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SignupBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Same result as getRoot, typed as TextView.
   */
  @NonNull
  public TextView getRootView() {
    return rootView;
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupBinding bind(@NonNull View rootView) {
    // No id lookups happen here. The only failure is a ClassCastException when the view is not a
    // TextView.
    return new SignupBinding((TextView) rootView);
  }
}
