/*
 * Binds a layout whose FrameLayout root holds one required ProgressLoader. bind looks that view up
 * by ID and throws NullPointerException with the resource name if it is absent. inflate creates
 * the layout, adds it to the parent if asked, and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdatec.designsystem.view.ProgressLoader;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressLoaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressLoader progressLoader;

  private ProgressLoaderBinding(FrameLayout rootView,
      ProgressLoader progressLoader) {
    this.rootView = rootView;
    this.progressLoader = progressLoader;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProgressLoaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362948;
      ProgressLoader progressLoader = (ProgressLoader) ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the loader has been found.
      return new ProgressLoaderBinding((FrameLayout) rootView, progressLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProgressLoaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // This class has only the three-argument inflate; parent may be null when attachToParent is
    // false, and then it supplies no layout params.
    View root = inflater.inflate(2131558540, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
