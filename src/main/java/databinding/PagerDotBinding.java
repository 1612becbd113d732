/*
 * Wraps the pager_dot layout: a FrameLayout root with two child views, dotInactive and dotActive.
 * inflate creates one dot, optionally adds it to parent, and passes it to bind. bind finds both
 * children by ID and builds the object only when it finds both, so the caller can switch between
 * the two dot views without further checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the pager_dot layout.
 */
public final class PagerDotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dotInactive;

  @NonNull
  public final View dotActive;

  private PagerDotBinding(@NonNull FrameLayout rootView, @NonNull View dotInactive,
      @NonNull View dotActive) {
    this.rootView = rootView;
    this.dotInactive = dotInactive;
    this.dotActive = dotActive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attachToRoot false, so it returns the dot's
    // own root; a true attachToParent then adds that root to parent.
    View root = inflater.inflate(R.layout.pager_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerDotBinding bind(@NonNull View rootView) {
    int id;
    // dot_inactive is checked before dot_active, so when both are absent the exception names
    // dot_inactive, because id still holds the first ID that failed.
    missingId: {
      id = R.id.dot_inactive;
      View dotInactive = ViewBindings.findChildViewById(rootView, id);
      if (dotInactive == null) {
        break missingId;
      }

      id = R.id.dot_active;
      View dotActive = ViewBindings.findChildViewById(rootView, id);
      if (dotActive == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, and it runs only after both children have
      // been found.
      return new PagerDotBinding((FrameLayout) rootView, dotInactive, dotActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
