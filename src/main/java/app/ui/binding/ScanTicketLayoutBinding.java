/*
 * Binds scan_ticket_layout, a LinearLayout root holding noPermissionText and
 * requestPermissionButton. inflate builds the tree, optionally attaches it and calls bind. bind
 * finds no_permission_text, then request_permission_button, and builds the binding, or throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;

/**
 * Binding for the scan_ticket_layout layout.
 */
public final class ScanTicketLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noPermissionText;

  @NonNull
  public final PrimaryButton requestPermissionButton;

  private ScanTicketLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noPermissionText, @NonNull PrimaryButton requestPermissionButton) {
    this.rootView = rootView;
    this.noPermissionText = noPermissionText;
    this.requestPermissionButton = requestPermissionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to parent. The
    // attach happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scan_ticket_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanTicketLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both ids are absent the message names no_permission_text.
      id = R.id.no_permission_text;
      TextView noPermissionText = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionText == null) {
        break missingId;
      }

      id = R.id.request_permission_button;
      PrimaryButton requestPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionButton == null) {
        break missingId;
      }

      // Both references are non-null here, and the constructor stores them unchanged.
      return new ScanTicketLayoutBinding((LinearLayout) rootView, noPermissionText,
          requestPermissionButton);
    }
    // getResourceName yields the package-qualified name of the failed id, which reads better in a
    // crash log than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
