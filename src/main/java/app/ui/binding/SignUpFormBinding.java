/*
 * Binds the views of a sign-up form for vehicle details rooted in a CoordinatorLayout. inflate
 * builds the layout and passes its root to bind. bind looks up the submit button, five input
 * fields, an image view, the toolbar and a footer layout in that order, and stops at the first
 * missing one with an exception naming its id. The private constructor then spreads the five
 * generically named fields across the vehicle-specific public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

public final class SignUpFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as the root, because bind casts the root view itself into this field.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final SignUpInputTextField addVehicleStateField;

  @NonNull
  public final SignUpInputTextField addVehicleLicensePlateField;

  @NonNull
  public final SignUpInputTextField addVehicleMakeField;

  @NonNull
  public final SignUpInputTextField addVehicleColourField;

  @NonNull
  public final SignUpInputTextField addVehicleModelField;

  @NonNull
  public final ImageView pickerDropdownArrow;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final SecondaryButton submitButton;

  /**
   * Field ids land in fields this way: field_one to addVehicleMakeField, field_two to
   * addVehicleModelField, field_three to addVehicleColourField, field_four to
   * addVehicleLicensePlateField and field_five to addVehicleStateField; reordering arguments here
   * or in bind would silently swap those fields, since all share one type.
   */
  private SignUpFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SecondaryButton submitButton, @NonNull SignUpInputTextField fieldOne,
      @NonNull SignUpInputTextField fieldTwo, @NonNull SignUpInputTextField fieldThree,
      @NonNull SignUpInputTextField fieldFour, @NonNull SignUpInputTextField fieldFive,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imageView,
      @NonNull IndigoToolbar toolbar, @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.addVehicleStateField = fieldFive;
    this.addVehicleLicensePlateField = fieldFour;
    this.addVehicleMakeField = fieldOne;
    this.addVehicleColourField = fieldThree;
    this.addVehicleModelField = fieldTwo;
    this.pickerDropdownArrow = imageView;
    this.footerLayout = footerLayout;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root itself, which bind needs;
    // attaching is then done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sign_up_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpFormBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so on a break id names the missing view, for example
    // field_three when the first two fields exist but it does not.
    missingId: {
      id = R.id.submit_button;
      SecondaryButton submitButton = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.field_one;
      SignUpInputTextField fieldOne = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (fieldOne == null) {
        break missingId;
      }

      id = R.id.field_two;
      SignUpInputTextField fieldTwo = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (fieldTwo == null) {
        break missingId;
      }

      id = R.id.field_three;
      SignUpInputTextField fieldThree = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (fieldThree == null) {
        break missingId;
      }

      id = R.id.field_four;
      SignUpInputTextField fieldFour = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (fieldFour == null) {
        break missingId;
      }

      id = R.id.field_five;
      SignUpInputTextField fieldFive = (SignUpInputTextField) ViewBindings.findChildViewById(rootView, id);
      if (fieldFive == null) {
        break missingId;
      }

      // Taken without a lookup; a root that is not a CoordinatorLayout throws ClassCastException
      // here, before the remaining views are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131362965;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      IndigoToolbar toolbar = (IndigoToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363451;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      return new SignUpFormBinding((CoordinatorLayout) rootView, submitButton, fieldOne, fieldTwo,
          fieldThree, fieldFour, fieldFive, coordinatorLayout, imageView, toolbar, footerLayout);
    }
    // Turns the numeric id left by the break into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
