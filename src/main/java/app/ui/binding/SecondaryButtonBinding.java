/*
 * Gives typed access to the secondary_button layout, a LinearLayout root holding one
 * SecondaryButton found under R.id.cancel. inflate() creates the tree detached, attaches it when
 * asked, and passes it to bind(). bind() throws with that id's resource name if the button is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.SecondaryButton;

public final class SecondaryButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondaryButton button;

  /**
   * The view found under R.id.cancel is stored in the field named button.
   */
  private SecondaryButtonBinding(@NonNull LinearLayout rootView, @NonNull SecondaryButton cancel) {
    this.rootView = rootView;
    this.button = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind() gets the LinearLayout itself. Passing true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.secondary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryButtonBinding bind(@NonNull View rootView) {
    // id holds the looked-up id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      SecondaryButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException here, after the
      // button was already found.
      return new SecondaryButtonBinding((LinearLayout) rootView, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
