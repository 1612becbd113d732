/*
 * Wraps the view_account_qr_code layout: a LinearLayout root holding a toolbar, an image view, a
 * description text, a button, a ConstraintLayout Group and a FrameLayout. inflate creates the tree
 * against an optional parent, adds it to that parent when asked, and passes it to bind. bind looks
 * up all six children in order and builds the binding only when every lookup succeeds. Otherwise
 * it throws with the name of the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the view_account_qr_code layout.
 */
public final class ViewAccountQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final ImageView ivMyQrCode;

  @NonNull
  public final TextView tvMyQrCodeDescription;

  @NonNull
  public final PrimaryButton addCardButton;

  /**
   * A ConstraintLayout Group draws nothing of its own; setting its visibility applies to each view
   * it references.
   */
  @NonNull
  public final Group gMyQrCodeDisabledState;

  @NonNull
  public final FrameLayout flMyQrCodeLoading;

  private ViewAccountQrCodeBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull ImageView ivMyQrCode, @NonNull TextView tvMyQrCodeDescription,
      @NonNull PrimaryButton addCardButton, @NonNull Group gMyQrCodeDisabledState,
      @NonNull FrameLayout flMyQrCodeLoading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivMyQrCode = ivMyQrCode;
    this.tvMyQrCodeDescription = tvMyQrCodeDescription;
    this.addCardButton = addCardButton;
    this.gMyQrCodeDisabledState = gMyQrCodeDisabledState;
    this.flMyQrCodeLoading = flMyQrCodeLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that the returned view is the layout root
    // itself; here parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_account_qr_code, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountQrCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.iv_my_qr_code;
      ImageView ivMyQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivMyQrCode == null) {
        break missingId;
      }

      id = R.id.tv_my_qr_code_description;
      TextView tvMyQrCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvMyQrCodeDescription == null) {
        break missingId;
      }

      id = R.id.add_card_button;
      PrimaryButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
        break missingId;
      }

      id = R.id.g_my_qr_code_disabled_state;
      // The lookup is by ID alone. The inferred type Group is checked only when the result is
      // assigned, so a different view class under this ID throws ClassCastException.
      Group gMyQrCodeDisabledState = ViewBindings.findChildViewById(rootView, id);
      if (gMyQrCodeDisabledState == null) {
        break missingId;
      }

      id = R.id.fl_my_qr_code_loading;
      FrameLayout flMyQrCodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (flMyQrCodeLoading == null) {
        break missingId;
      }

      return new ViewAccountQrCodeBinding((LinearLayout) rootView, toolbar, ivMyQrCode,
          tvMyQrCodeDescription, addCardButton, gMyQrCodeDisabledState, flMyQrCodeLoading);
    }
    // Only the first failing ID is reported, because each break leaves the block immediately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
