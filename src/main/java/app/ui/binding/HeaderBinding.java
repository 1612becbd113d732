/*
 * Binds a layout whose root view is itself a TextView. There are no children to look up, so bind
 * wraps the root directly, and the same view is exposed as the root and as textView.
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
 * Binding for the header layout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private HeaderBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Returns the same view as getRoot, typed as TextView.
   */
  @NonNull
  public TextView getRootView() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Both fields refer to the same view. No missing-view exception is possible here; a root that
    // is not a TextView fails at the cast instead.
    return new HeaderBinding((TextView) rootView, (TextView) rootView);
  }
}
