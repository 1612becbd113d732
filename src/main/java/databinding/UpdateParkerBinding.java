/*
 * Exposes the views of the update_parker layout as typed final fields under a LinearLayout root: a
 * toolbar, three EditTextWithError inputs, a TextViewWithError, two check boxes and two buttons.
 * inflate creates a detached tree, and bind resolves the nine children in a fixed sequence. bind
 * builds the binding only when every child is found. A failed lookup ends the sequence at once and
 * surfaces as a NullPointerException carrying the missing view's resource name, so a layout that
 * drops one of these IDs fails as soon as it is bound rather than at the first use of the field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.TextViewWithError;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;
import com.evdatec.designsystem.view.edittext.EditTextWithError;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the update_parker layout.
 */
public final class UpdateParkerBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields it is private, so callers reach the root only
   * through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final EditTextWithError etFirstName;

  @NonNull
  public final EditTextWithError etLastName;

  @NonNull
  public final EditTextWithError etUpdateParkerEmailAddress;

  @NonNull
  public final TextViewWithError tvVehicles;

  @NonNull
  public final CheckBox cbUpdateParkerMyDetails;

  @NonNull
  public final CheckBox cbUpdateParkerSelfService;

  @NonNull
  public final PrimaryButton buttonAction;

  @NonNull
  public final TransparentButton buttonCancel;

  private UpdateParkerBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull EditTextWithError etFirstName, @NonNull EditTextWithError etLastName,
      @NonNull EditTextWithError etUpdateParkerEmailAddress, @NonNull TextViewWithError tvVehicles,
      @NonNull CheckBox cbUpdateParkerMyDetails, @NonNull CheckBox cbUpdateParkerSelfService,
      @NonNull PrimaryButton buttonAction, @NonNull TransparentButton buttonCancel) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etUpdateParkerEmailAddress = etUpdateParkerEmailAddress;
    this.tvVehicles = tvVehicles;
    this.cbUpdateParkerMyDetails = cbUpdateParkerMyDetails;
    this.cbUpdateParkerSelfService = cbUpdateParkerSelfService;
    this.buttonAction = buttonAction;
    this.buttonCancel = buttonCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateParkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as the parent means no layout params come from a container and nothing is
    // attached; the caller must add getRoot() where it should appear.
    return bind(inflater.inflate(R.layout.update_parker, null, false));
  }

  @NonNull
  public static UpdateParkerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so it always holds the ID of the view being searched
    // for. The throw after the block depends on this to name the right view.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      EditTextWithError etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      EditTextWithError etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_update_parker_email_address;
      EditTextWithError etUpdateParkerEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (etUpdateParkerEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_vehicles;
      TextViewWithError tvVehicles = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicles == null) {
        break missingId;
      }

      id = R.id.cb_update_parker_my_details;
      CheckBox cbUpdateParkerMyDetails = ViewBindings.findChildViewById(rootView, id);
      if (cbUpdateParkerMyDetails == null) {
        break missingId;
      }

      id = R.id.cb_update_parker_self_service;
      CheckBox cbUpdateParkerSelfService = ViewBindings.findChildViewById(rootView, id);
      if (cbUpdateParkerSelfService == null) {
        break missingId;
      }

      id = R.id.button_action;
      PrimaryButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      TransparentButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      // All nine lookups have succeeded here. The cast requires the layout root to be a
      // LinearLayout; otherwise ClassCastException is thrown on this line.
      return new UpdateParkerBinding((LinearLayout) rootView, toolbar, etFirstName, etLastName,
          etUpdateParkerEmailAddress, tvVehicles, cbUpdateParkerMyDetails,
          cbUpdateParkerSelfService, buttonAction, buttonCancel);
    }
    // The label and this local variable can both be named missingId, because Java keeps labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
