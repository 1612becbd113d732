/*
 * Gives typed access to the views of the activity_account_qr_code layout. inflate builds the view
 * tree without a parent and passes it to bind. bind looks up six required views by id under the
 * root and hands them, with the root, to the private constructor. The lookups run in a fixed order
 * and stop at the first missing id, which becomes a NullPointerException naming that resource. The
 * finished object only holds these references in final fields and keeps no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the activity_account_qr_code layout.
 */
public final class ActivityAccountQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final ImageView qrCodeIv;

  @NonNull
  public final TextView qrCodeDescTv;

  @NonNull
  public final PrimaryButton addCardButton;

  /**
   * This is a ConstraintLayout Group, so setting its visibility applies to every view it
   * references and a caller can show or hide that whole set in one call.
   */
  @NonNull
  public final Group disabledStateGroup;

  @NonNull
  public final FrameLayout loadingLayout;

  private ActivityAccountQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull IndigoToolbar toolbar, @NonNull ImageView qrCodeIv, @NonNull TextView qrCodeDescTv,
      @NonNull PrimaryButton addCardButton, @NonNull Group disabledStateGroup,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.qrCodeIv = qrCodeIv;
    this.qrCodeDescTv = qrCodeDescTv;
    this.addCardButton = addCardButton;
    this.disabledStateGroup = disabledStateGroup;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot turn the root element's layout_ attributes into
    // layout params, and attaching the returned root is left to the caller.
    return bind(inflater.inflate(R.layout.activity_account_qr_code, null, false));
  }

  @NonNull
  public static ActivityAccountQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the failing id, so
    // the code after the block reports exactly that one.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      id = R.id.add_card_button;
      PrimaryButton addCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addCardButton == null) {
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

      // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
      return new ActivityAccountQrCodeBinding((LinearLayout) rootView, toolbar, qrCodeIv,
          qrCodeDescTv, addCardButton, disabledStateGroup, loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
