/*
 * Binds the sign_up_address layout: a LinearLayout root holding a toolbar, a scroll view, two
 * parallel groups of address input fields, a checkbox and two buttons. The billing group and the
 * delivery group each have a LinearLayout container and the same nine SignUpInputTextField
 * entries: two address lines, street number, district, postal code, city, state input, state
 * select and country. inflate creates the tree with no parent and passes it to bind. bind resolves
 * all twenty-five children by ID in a fixed order and fails on the first one missing. The class
 * only exposes these views; it sets no values and wires no listeners.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the sign_up_address layout.
 */
public final class SignUpAddressBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  /**
   * bind checks only that a view with the scroll_view ID exists and can be assigned as a
   * ScrollView; the fields below are looked up from the root, not through this view.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Looked up on its own ID; each billing field below is found directly from the root rather than
   * through this container, so the container reference gives no extra route to them.
   */
  @NonNull
  public final LinearLayout billingAddressContainer;

  @NonNull
  public final SignUpInputTextField billingAddressLine1;

  @NonNull
  public final SignUpInputTextField billingAddressLine2;

  @NonNull
  public final SignUpInputTextField billingStreetNumber;

  @NonNull
  public final SignUpInputTextField billingDistrict;

  @NonNull
  public final SignUpInputTextField billingPostalCode;

  @NonNull
  public final SignUpInputTextField billingCity;

  /**
   * billingStateInput and billingStateSelect are separate views with distinct IDs, and bind
   * requires both, so neither can be removed from the layout without changing this class.
   */
  @NonNull
  public final SignUpInputTextField billingStateInput;

  @NonNull
  public final SignUpInputTextField billingStateSelect;

  @NonNull
  public final SignUpInputTextField billingCountry;

  /**
   * A plain CheckBox between the billing and delivery groups in lookup order; this class neither
   * reads nor changes its checked state.
   */
  @NonNull
  public final CheckBox sameAddressCheckbox;

  /**
   * The delivery fields repeat the billing set one for one, each under its own delivery_ ID, so
   * the two groups never share a view.
   */
  @NonNull
  public final LinearLayout deliveryAddressContainer;

  @NonNull
  public final SignUpInputTextField deliveryAddressLine1;

  @NonNull
  public final SignUpInputTextField deliveryAddressLine2;

  @NonNull
  public final SignUpInputTextField deliveryStreetNumber;

  @NonNull
  public final SignUpInputTextField deliveryDistrict;

  @NonNull
  public final SignUpInputTextField deliveryPostalCode;

  @NonNull
  public final SignUpInputTextField deliveryCity;

  @NonNull
  public final SignUpInputTextField deliveryStateInput;

  @NonNull
  public final SignUpInputTextField deliveryStateSelect;

  @NonNull
  public final SignUpInputTextField deliveryCountry;

  /**
   * The two buttons have different declared types, PrimaryButton and SecondaryButton; the lookups
   * assign them by those types.
   */
  @NonNull
  public final PrimaryButton submitButton;

  @NonNull
  public final SecondaryButton secondaryButton;

  /**
   * Takes twenty-six parameters: the root plus twenty-five children. Eighteen of them share the
   * SignUpInputTextField type, so only argument order keeps the billing and delivery fields apart,
   * and the call in bind must match this order exactly.
   */
  private SignUpAddressBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull ScrollView scrollView, @NonNull LinearLayout billingAddressContainer,
      @NonNull SignUpInputTextField billingAddressLine1,
      @NonNull SignUpInputTextField billingAddressLine2,
      @NonNull SignUpInputTextField billingStreetNumber,
      @NonNull SignUpInputTextField billingDistrict,
      @NonNull SignUpInputTextField billingPostalCode, @NonNull SignUpInputTextField billingCity,
      @NonNull SignUpInputTextField billingStateInput,
      @NonNull SignUpInputTextField billingStateSelect,
      @NonNull SignUpInputTextField billingCountry, @NonNull CheckBox sameAddressCheckbox,
      @NonNull LinearLayout deliveryAddressContainer,
      @NonNull SignUpInputTextField deliveryAddressLine1,
      @NonNull SignUpInputTextField deliveryAddressLine2,
      @NonNull SignUpInputTextField deliveryStreetNumber,
      @NonNull SignUpInputTextField deliveryDistrict,
      @NonNull SignUpInputTextField deliveryPostalCode, @NonNull SignUpInputTextField deliveryCity,
      @NonNull SignUpInputTextField deliveryStateInput,
      @NonNull SignUpInputTextField deliveryStateSelect,
      @NonNull SignUpInputTextField deliveryCountry, @NonNull PrimaryButton submitButton,
      @NonNull SecondaryButton secondaryButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.billingAddressContainer = billingAddressContainer;
    this.billingAddressLine1 = billingAddressLine1;
    this.billingAddressLine2 = billingAddressLine2;
    this.billingStreetNumber = billingStreetNumber;
    this.billingDistrict = billingDistrict;
    this.billingPostalCode = billingPostalCode;
    this.billingCity = billingCity;
    this.billingStateInput = billingStateInput;
    this.billingStateSelect = billingStateSelect;
    this.billingCountry = billingCountry;
    this.sameAddressCheckbox = sameAddressCheckbox;
    this.deliveryAddressContainer = deliveryAddressContainer;
    this.deliveryAddressLine1 = deliveryAddressLine1;
    this.deliveryAddressLine2 = deliveryAddressLine2;
    this.deliveryStreetNumber = deliveryStreetNumber;
    this.deliveryDistrict = deliveryDistrict;
    this.deliveryPostalCode = deliveryPostalCode;
    this.deliveryCity = deliveryCity;
    this.deliveryStateInput = deliveryStateInput;
    this.deliveryStateSelect = deliveryStateSelect;
    this.deliveryCountry = deliveryCountry;
    this.submitButton = submitButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root gets no LayoutParams from inflation and is left unattached; the
   * caller must add it to a container.
   */
  @NonNull
  public static SignUpAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.sign_up_address, null, false));
  }

  @NonNull
  public static SignUpAddressBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw below, with id still set to the failing ID. For
    // example, if delivery_city is missing, the nineteen lookups before it succeed, the break
    // fires on the twentieth, and the message names delivery_city.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.billing_address_container;
      LinearLayout billingAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressContainer == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so the real cast happens at this assignment. A
      // view under this ID that is not a SignUpInputTextField would throw ClassCastException here
      // rather than reach the missing-view message.
      id = R.id.billing_address_line1;
      SignUpInputTextField billingAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLine1 == null) {
        break missingId;
      }

      id = R.id.billing_address_line2;
      SignUpInputTextField billingAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLine2 == null) {
        break missingId;
      }

      id = R.id.billing_street_number;
      SignUpInputTextField billingStreetNumber = ViewBindings.findChildViewById(rootView, id);
      if (billingStreetNumber == null) {
        break missingId;
      }

      id = R.id.billing_district;
      SignUpInputTextField billingDistrict = ViewBindings.findChildViewById(rootView, id);
      if (billingDistrict == null) {
        break missingId;
      }

      id = R.id.billing_postal_code;
      SignUpInputTextField billingPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (billingPostalCode == null) {
        break missingId;
      }

      id = R.id.billing_city;
      SignUpInputTextField billingCity = ViewBindings.findChildViewById(rootView, id);
      if (billingCity == null) {
        break missingId;
      }

      id = R.id.billing_state_input;
      SignUpInputTextField billingStateInput = ViewBindings.findChildViewById(rootView, id);
      if (billingStateInput == null) {
        break missingId;
      }

      id = R.id.billing_state_select;
      SignUpInputTextField billingStateSelect = ViewBindings.findChildViewById(rootView, id);
      if (billingStateSelect == null) {
        break missingId;
      }

      id = R.id.billing_country;
      SignUpInputTextField billingCountry = ViewBindings.findChildViewById(rootView, id);
      if (billingCountry == null) {
        break missingId;
      }

      // The checkbox is checked after all nine billing fields, so its absence is reported only
      // when the whole billing group exists.
      id = R.id.same_address_checkbox;
      CheckBox sameAddressCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sameAddressCheckbox == null) {
        break missingId;
      }

      id = R.id.delivery_address_container;
      LinearLayout deliveryAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressContainer == null) {
        break missingId;
      }

      id = R.id.delivery_address_line1;
      SignUpInputTextField deliveryAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLine1 == null) {
        break missingId;
      }

      id = R.id.delivery_address_line2;
      SignUpInputTextField deliveryAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLine2 == null) {
        break missingId;
      }

      id = R.id.delivery_street_number;
      SignUpInputTextField deliveryStreetNumber = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStreetNumber == null) {
        break missingId;
      }

      id = R.id.delivery_district;
      SignUpInputTextField deliveryDistrict = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDistrict == null) {
        break missingId;
      }

      id = R.id.delivery_postal_code;
      SignUpInputTextField deliveryPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPostalCode == null) {
        break missingId;
      }

      id = R.id.delivery_city;
      SignUpInputTextField deliveryCity = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCity == null) {
        break missingId;
      }

      id = R.id.delivery_state_input;
      SignUpInputTextField deliveryStateInput = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStateInput == null) {
        break missingId;
      }

      id = R.id.delivery_state_select;
      SignUpInputTextField deliveryStateSelect = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStateSelect == null) {
        break missingId;
      }

      id = R.id.delivery_country;
      SignUpInputTextField deliveryCountry = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCountry == null) {
        break missingId;
      }

      // The buttons are looked up last, so a missing button is reported only after every form
      // field has been found.
      id = R.id.submit_button;
      PrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      SecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all twenty-five lookups succeed.
      return new SignUpAddressBinding((LinearLayout) rootView, toolbar, scrollView,
          billingAddressContainer, billingAddressLine1, billingAddressLine2, billingStreetNumber,
          billingDistrict, billingPostalCode, billingCity, billingStateInput, billingStateSelect,
          billingCountry, sameAddressCheckbox, deliveryAddressContainer, deliveryAddressLine1,
          deliveryAddressLine2, deliveryStreetNumber, deliveryDistrict, deliveryPostalCode,
          deliveryCity, deliveryStateInput, deliveryStateSelect, deliveryCountry, submitButton,
          secondaryButton);
    }
    // getResourceName converts the failing numeric ID into its resource name, which is appended to
    // a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
