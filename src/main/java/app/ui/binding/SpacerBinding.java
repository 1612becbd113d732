/*
 * Binds the spacer layout, a single root view of any View type with nothing inside it to look up.
 * inflate builds it and may attach it; bind wraps whatever view it gets without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdatec.R;

/**
 * Binding for the spacer layout.
 */
public final class SpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot.
   */
  @NonNull
  public View getRootView() {
    return rootView;
  }

  @NonNull
  public static SpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacerBinding bind(@NonNull View rootView) {
    // Casting to View cannot fail, so bind accepts any view and never throws here.
    return new SpacerBinding((View) rootView);
  }
}
