/*
 * Wraps the item_fallback layout, whose root is held as a plain View with no child lookups.
 * inflate creates the view tree and hands it to bind, which only wraps the given root.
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
 * Binding for the item_fallback layout.
 */
public final class ItemFallbackBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemFallbackBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, if given, only supplies layout parameters;
    // attaching happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.item_fallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFallbackBinding bind(@NonNull View rootView) {
    return new ItemFallbackBinding((View) rootView);
  }
}
