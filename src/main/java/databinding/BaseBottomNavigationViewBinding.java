/*
 * Binds the base_bottom_navigation_view layout, whose root wraps a single bottom navigation view.
 * Unlike the activity bindings, inflate takes a parent and a flag and attaches the root itself
 * only when asked. bind then finds the bottom navigation view under the root and fails with a
 * NullPointerException naming its id if it is absent.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for the base_bottom_navigation_view layout.
 */
public final class BaseBottomNavigationViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  private BaseBottomNavigationViewBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root's layout_ attributes be
    // resolved for that parent without adding it yet, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.base_bottom_navigation_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBottomNavigationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new BaseBottomNavigationViewBinding((FrameLayout) rootView, bottomNavigationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
