/*
 * Wraps the park_you_go_dialog layout, whose ConstraintLayout root holds a QR code image and its
 * description, two buttons, two ConstraintLayout Groups and a loading FrameLayout. inflate creates
 * the tree and passes it to bind. bind looks up all seven children in order and returns a binding
 * only when every lookup succeeds; otherwise it throws with the name of the first missing ID. The
 * Groups give callers one handle each for switching a set of referenced views between the enabled
 * and disabled presentations.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the park_you_go_dialog layout.
 */
public final class ParkYouGoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrCodeIv;

  @NonNull
  public final TextView qrCodeDescTv;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so changing
   * this one field shows or hides that whole set at once.
   */
  @NonNull
  public final Group enabledStateGroup;

  @NonNull
  public final Group disabledStateGroup;

  @NonNull
  public final FrameLayout loadingLayout;

  private ParkYouGoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView qrCodeIv,
      @NonNull TextView qrCodeDescTv, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull Group enabledStateGroup,
      @NonNull Group disabledStateGroup, @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.qrCodeIv = qrCodeIv;
    this.qrCodeDescTv = qrCodeDescTv;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.enabledStateGroup = enabledStateGroup;
    this.disabledStateGroup = disabledStateGroup;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkYouGoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the dialog's own root comes back; parent, which may be null,
    // only supplies layout params unless attachToParent also requests the addView below.
    View root = inflater.inflate(R.layout.park_you_go_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkYouGoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break carries the failing ID out of the block. For
    // example, if disabled_state_group is missing, the first five lookups succeed, loading_layout
    // is never searched, and the message names disabled_state_group.
    missingId: {
      id = R.id.qr_code_iv;
      ImageView qrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIv == null) {
        break missingId;
      }

      id = R.id.qr_code_desc_tv;
      TextView qrCodeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDescTv == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.enabled_state_group;
      Group enabledStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (enabledStateGroup == null) {
        break missingId;
      }

      id = R.id.disabled_state_group;
      Group disabledStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (disabledStateGroup == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check; a root of another type throws
      // ClassCastException even though all seven children were found.
      return new ParkYouGoDialogBinding((ConstraintLayout) rootView, qrCodeIv, qrCodeDescTv,
          primaryButton, secondaryButton, enabledStateGroup, disabledStateGroup, loadingLayout);
    }
    // This line is reached only through a break, which turns the numeric ID into a resource name
    // so the NullPointerException names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
