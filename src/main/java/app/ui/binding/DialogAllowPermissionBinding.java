/*
 * Binds a dialog layout that has a confirm button and a dismiss button under a LinearLayout root.
 * inflate builds the view tree and passes it to bind, which checks both buttons in turn. The
 * binding is constructed only once both buttons exist, and a missing one produces an exception
 * naming it.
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
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;

/**
 * Binding for the dialog_allow_permission layout.
 */
public final class DialogAllowPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final TransparentButton dismissButton;

  /**
   * Private, so every instance comes from bind with both buttons already found.
   */
  private DialogAllowPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButton confirmButton, @NonNull TransparentButton dismissButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllowPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root layout params from parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_allow_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllowPermissionBinding bind(@NonNull View rootView) {
    int id;
    // confirm_button is checked before dismiss_button. If only dismiss_button is absent, id has
    // already moved to dismiss_button's id, and that is the name the exception reports.
    missingId: {
      id = R.id.confirm_button;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      TransparentButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      return new DialogAllowPermissionBinding((LinearLayout) rootView, confirmButton,
          dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
