/*
 * Binds the twenty child views of the activity_list_item layout into typed, non-null fields under
 * a LinearLayout root. The children are texts, labels, an expand arrow and section, date fields, a
 * vehicle block and several text-based action buttons. inflate accepts a parent and an attach
 * flag, inflates without attaching so the parent only supplies layout parameters, adds the root
 * when asked, and then calls bind. bind searches every id in a fixed order and either passes all
 * twenty views to the private constructor or throws naming the first id absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the activity_list_item layout.
 */
public final class ActivityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field is final and assigned once, so a binding keeps pointing at the same views, and
   * reusing an inflated row can reuse its binding without searching again.
   */
  @NonNull
  public final TextView rateNameText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView amountMessageText;

  @NonNull
  public final TextView autoRenewLabel;

  @NonNull
  public final TextView cancelledLabel;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final LinearLayout vehicleBlock;

  @NonNull
  public final TextView vehiclesText;

  /**
   * The buttons from edit_vehicle_button to actions_menu_button are typed as TextView, so bind
   * accepts any TextView subclass under those ids, a Button included, but fails with
   * ClassCastException for other view classes.
   */
  @NonNull
  public final TextView editVehicleButton;

  @NonNull
  public final TextView parkingPassButton;

  @NonNull
  public final TextView receiptButton;

  @NonNull
  public final TextView extendButton;

  /**
   * Typed as LinearLayout, unlike the neighbouring text fields, so the element under extend_notice
   * must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout extendNotice;

  @NonNull
  public final TextView extendParkingText;

  @NonNull
  public final TextView actionsMenuButton;

  @NonNull
  public final ImageView actionsMenuIcon;

  /**
   * Private and unchecked: it stores the twenty references that bind has already tested for null.
   */
  private ActivityListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView rateNameText,
      @NonNull TextView locationText, @NonNull TextView amountText,
      @NonNull TextView amountMessageText, @NonNull TextView autoRenewLabel,
      @NonNull TextView cancelledLabel, @NonNull ImageView expandArrow,
      @NonNull LinearLayout expandLayout, @NonNull TextView startDate, @NonNull TextView endDate,
      @NonNull LinearLayout vehicleBlock, @NonNull TextView vehiclesText,
      @NonNull TextView editVehicleButton, @NonNull TextView parkingPassButton,
      @NonNull TextView receiptButton, @NonNull TextView extendButton,
      @NonNull LinearLayout extendNotice, @NonNull TextView extendParkingText,
      @NonNull TextView actionsMenuButton, @NonNull ImageView actionsMenuIcon) {
    this.rootView = rootView;
    this.rateNameText = rateNameText;
    this.locationText = locationText;
    this.amountText = amountText;
    this.amountMessageText = amountMessageText;
    this.autoRenewLabel = autoRenewLabel;
    this.cancelledLabel = cancelledLabel;
    this.expandArrow = expandArrow;
    this.expandLayout = expandLayout;
    this.startDate = startDate;
    this.endDate = endDate;
    this.vehicleBlock = vehicleBlock;
    this.vehiclesText = vehiclesText;
    this.editVehicleButton = editVehicleButton;
    this.parkingPassButton = parkingPassButton;
    this.receiptButton = receiptButton;
    this.extendButton = extendButton;
    this.extendNotice = extendNotice;
    this.extendParkingText = extendParkingText;
    this.actionsMenuButton = actionsMenuButton;
    this.actionsMenuIcon = actionsMenuIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the returned view is the row's own root
    // rather than parent; bind needs this, since it searches below the view it is given.
    View root = inflater.inflate(R.layout.activity_list_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attachment, so when a child id is missing the root has already been added to
    // parent before the exception.
    return bind(root);
  }

  @NonNull
  public static ActivityListItemBinding bind(@NonNull View rootView) {
    // Set before every search so that, when control breaks out, it names the view whose lookup
    // just failed.
    int id;
    // With twenty lookups in a row, the order decides the report: if vehicle_block and
    // receipt_button were both absent, id would stop at R.id.vehicle_block, and receipt_button
    // would never be searched.
    missingId: {
      id = R.id.rate_name_text;
      TextView rateNameText = ViewBindings.findChildViewById(rootView, id);
      if (rateNameText == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.amount_message_text;
      TextView amountMessageText = ViewBindings.findChildViewById(rootView, id);
      if (amountMessageText == null) {
        break missingId;
      }

      id = R.id.auto_renew_label;
      TextView autoRenewLabel = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewLabel == null) {
        break missingId;
      }

      id = R.id.cancelled_label;
      TextView cancelledLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelledLabel == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.end_date;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.vehicle_block;
      LinearLayout vehicleBlock = ViewBindings.findChildViewById(rootView, id);
      if (vehicleBlock == null) {
        break missingId;
      }

      id = R.id.vehicles_text;
      TextView vehiclesText = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesText == null) {
        break missingId;
      }

      id = R.id.edit_vehicle_button;
      TextView editVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (editVehicleButton == null) {
        break missingId;
      }

      id = R.id.parking_pass_button;
      TextView parkingPassButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingPassButton == null) {
        break missingId;
      }

      id = R.id.receipt_button;
      TextView receiptButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptButton == null) {
        break missingId;
      }

      id = R.id.extend_button;
      TextView extendButton = ViewBindings.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      id = R.id.extend_notice;
      LinearLayout extendNotice = ViewBindings.findChildViewById(rootView, id);
      if (extendNotice == null) {
        break missingId;
      }

      id = R.id.extend_parking_text;
      TextView extendParkingText = ViewBindings.findChildViewById(rootView, id);
      if (extendParkingText == null) {
        break missingId;
      }

      id = R.id.actions_menu_button;
      TextView actionsMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (actionsMenuButton == null) {
        break missingId;
      }

      id = R.id.actions_menu_icon;
      ImageView actionsMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionsMenuIcon == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null; the root is cast to LinearLayout
      // here, so a different root class throws ClassCastException only after the children were
      // found.
      return new ActivityListItemBinding((LinearLayout) rootView, rateNameText, locationText,
          amountText, amountMessageText, autoRenewLabel, cancelledLabel, expandArrow, expandLayout,
          startDate, endDate, vehicleBlock, vehiclesText, editVehicleButton, parkingPassButton,
          receiptButton, extendButton, extendNotice, extendParkingText, actionsMenuButton,
          actionsMenuIcon);
    }
    // Resolves the id to its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
