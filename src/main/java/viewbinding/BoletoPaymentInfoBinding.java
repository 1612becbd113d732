/*
 * Holds typed references to the views of the boleto_payment_info layout, so a screen reaches them
 * without repeated lookups. inflate builds the layout with no parent and hands its root to bind,
 * which looks up the nine required children by ID in turn and stops at the first one that is
 * absent. When all nine are found, bind casts the root to LinearLayout and builds the binding.
 * When one is absent, it throws a NullPointerException naming that ID's resource. The fields are
 * final and set once in the private constructor, so a binding refers to one view tree for its
 * whole life.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the boleto_payment_info layout.
 */
public final class BoletoPaymentInfoBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; the cast in bind needs the inflated root to be a
   * LinearLayout, or a ClassCastException follows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final SignUpInputTextField documentNumberField;

  @NonNull
  public final SignUpInputTextField zipCodeField;

  @NonNull
  public final SignUpInputTextField streetField;

  @NonNull
  public final SignUpInputTextField streetNumberField;

  @NonNull
  public final SignUpInputTextField districtField;

  @NonNull
  public final SignUpInputTextField cityField;

  @NonNull
  public final SignUpInputTextField stateField;

  @NonNull
  public final PrimaryButton submitButton;

  private BoletoPaymentInfoBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull SignUpInputTextField documentNumberField, @NonNull SignUpInputTextField zipCodeField,
      @NonNull SignUpInputTextField streetField, @NonNull SignUpInputTextField streetNumberField,
      @NonNull SignUpInputTextField districtField, @NonNull SignUpInputTextField cityField,
      @NonNull SignUpInputTextField stateField, @NonNull PrimaryButton submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.documentNumberField = documentNumberField;
    this.zipCodeField = zipCodeField;
    this.streetField = streetField;
    this.streetNumberField = streetNumberField;
    this.districtField = districtField;
    this.cityField = cityField;
    this.stateField = stateField;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoletoPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the new tree unattached; the caller adds
    // getRoot to its own container.
    return bind(inflater.inflate(R.layout.boleto_payment_info, null, false));
  }

  @NonNull
  public static BoletoPaymentInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it still holds the ID that was not found,
    // which the error message needs.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; only the
    // return inside it leaves the method normally.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.document_number_field;
      SignUpInputTextField documentNumberField = ViewBindings.findChildViewById(rootView, id);
      if (documentNumberField == null) {
        break missingId;
      }

      id = R.id.zip_code_field;
      SignUpInputTextField zipCodeField = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeField == null) {
        break missingId;
      }

      id = R.id.street_field;
      SignUpInputTextField streetField = ViewBindings.findChildViewById(rootView, id);
      if (streetField == null) {
        break missingId;
      }

      id = R.id.street_number_field;
      SignUpInputTextField streetNumberField = ViewBindings.findChildViewById(rootView, id);
      if (streetNumberField == null) {
        break missingId;
      }

      id = R.id.district_field;
      SignUpInputTextField districtField = ViewBindings.findChildViewById(rootView, id);
      if (districtField == null) {
        break missingId;
      }

      id = R.id.city_field;
      SignUpInputTextField cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      id = R.id.state_field;
      SignUpInputTextField stateField = ViewBindings.findChildViewById(rootView, id);
      if (stateField == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must be a LinearLayout for this cast to
      // pass.
      return new BoletoPaymentInfoBinding((LinearLayout) rootView, toolbar, documentNumberField,
          zipCodeField, streetField, streetNumberField, districtField, cityField, stateField,
          submitButton);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/zip_code_field, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
