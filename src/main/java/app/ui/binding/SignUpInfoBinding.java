/*
 * Holds typed references to the views of sign_up_info. These are a toolbar, a Switch and a
 * TextView, seven EditText fields, three CheckBoxes, four more TextViews and a PrimaryButton. bind
 * looks the ids up from an array in a loop and passes the results as one View[] to the
 * constructor, which casts each slot by index. The id array and the constructor's indices
 * therefore form a shared contract: position i in one must be the view meant for field i in the
 * other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Holds the views of sign_up_info. Every field is required, and bind fails rather than leave one
 * null.
 */
public final class SignUpInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final Switch businessSwitch;

  @NonNull
  public final TextView businessText;

  @NonNull
  public final EditText firstNameField;

  @NonNull
  public final EditText lastNameField;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText confirmEmailField;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText phoneField;

  @NonNull
  public final EditText cpfField;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView termsLink;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final CheckBox offersCheckbox;

  @NonNull
  public final CheckBox newsCheckbox;

  @NonNull
  public final TextView moreInfoLink;

  @NonNull
  public final TextView moreInfoText;

  @NonNull
  public final PrimaryButton continueButton;

  /**
   * views must have 18 entries in the order of the ids array in bind. A shorter array gives
   * ArrayIndexOutOfBoundsException, and a slot holding the wrong class gives ClassCastException.
   */
  private SignUpInfoBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbar = (IndigoToolbar) views[0];
    this.businessSwitch = (Switch) views[1];
    this.businessText = (TextView) views[2];
    this.firstNameField = (EditText) views[3];
    this.lastNameField = (EditText) views[4];
    this.emailField = (EditText) views[5];
    this.confirmEmailField = (EditText) views[6];
    this.passwordField = (EditText) views[7];
    this.phoneField = (EditText) views[8];
    // Example: views[9] comes from ids[9], which is R.id.cpf_field. Swapping two entries in the
    // ids array without swapping these lines would hand one field the other's view, or fail the
    // cast.
    this.cpfField = (EditText) views[9];
    this.termsCheckbox = (CheckBox) views[10];
    this.termsLink = (TextView) views[11];
    this.privacyLink = (TextView) views[12];
    this.offersCheckbox = (CheckBox) views[13];
    this.newsCheckbox = (CheckBox) views[14];
    this.moreInfoLink = (TextView) views[15];
    this.moreInfoText = (TextView) views[16];
    this.continueButton = (PrimaryButton) views[17];
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so addView is never reached and the
    // caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_up_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpInfoBinding bind(@NonNull View rootView) {
    // The order here fixes the index at which each view lands in the constructor; the 18 ids map
    // to the 18 fields.
    int[] ids = {
        R.id.toolbar, R.id.business_switch, R.id.business_text, R.id.first_name_field,
        R.id.last_name_field, R.id.email_field, R.id.confirm_email_field, R.id.password_field,
        R.id.phone_field, R.id.cpf_field, R.id.terms_checkbox, R.id.terms_link, R.id.privacy_link,
        R.id.offers_checkbox, R.id.news_checkbox, R.id.more_info_link, R.id.more_info_text,
        R.id.continue_button
    };
    // Sized from ids, so the loop fills every slot before construction.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Results are stored as plain View. Type checks happen later, at the constructor's casts,
      // not at lookup.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The loop stops at the first null, so only the earliest missing id in array order is
        // reported.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every slot is non-null here, since any null threw inside the loop.
    return new SignUpInfoBinding((LinearLayout) rootView, views);
  }
}
