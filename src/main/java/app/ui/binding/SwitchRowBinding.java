/*
 * Binds a row that holds a SwitchCompat and a TextView label, both required. bind looks them up in
 * order and throws NullPointerException naming the first missing ID. inflate adds the layout's
 * views directly into the given parent and binds that parent, so getRoot then returns the parent
 * rather than a new view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever was passed to bind, which may be the caller's
   * parent group.
   */
  private final View rootView;

  public final SwitchCompat switchControl;

  public final TextView label;

  private SwitchRowBinding(View rootView, SwitchCompat switchControl,
      TextView label) {
    this.rootView = rootView;
    this.switchControl = switchControl;
    this.label = label;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SwitchRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362580;
      SwitchCompat switchControl = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = 2131362581;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SwitchRowBinding(rootView, switchControl, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // The layout is inflated straight into the parent, which then serves as the root.
  public static SwitchRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Fails with a named exception before inflating, because this variant has no use without a
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent because parent is non-null here. The view it returns is
    // dropped, since bind searches the parent itself.
    inflater.inflate(2131558681, parent);
    return bind(parent);
  }
}
