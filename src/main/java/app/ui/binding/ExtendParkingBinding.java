/*
 * Binds a screen layout for extending a parking session: a toolbar, text views for location,
 * plate, schedule, status, prices, total and payment card, a single duration picker, an extension
 * container and an extend button, under a LinearLayout root. inflate takes only an inflater,
 * inflates with no parent and passes the result to bind. bind resolves all thirteen children by id
 * in field order and stops at the first absent one. The binding therefore exists only when every
 * field is non-null. Callers then fill the text views and read the picker through the public
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.durationpicker.DurationSinglePicker;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the extend_parking layout.
 */
public final class ExtendParkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final TextView parkingLocationText;

  @NonNull
  public final TextView licensePlateText;

  @NonNull
  public final TextView scheduleText;

  /**
   * The id duration_picker also appears in the duration wheel layout with a different view type.
   * The lookup is scoped to this root, so the type here must match what this layout defines at
   * that id.
   */
  @NonNull
  public final DurationSinglePicker durationPicker;

  @NonNull
  public final TextView statusMessage;

  /**
   * A LinearLayout container. The price and payment text views are separate fields found from the
   * root, so they are reachable without going through it.
   */
  @NonNull
  public final LinearLayout extensionContent;

  @NonNull
  public final TextView currentPriceText;

  @NonNull
  public final TextView newPriceText;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final TextView totalPriceText;

  @NonNull
  public final TextView paymentCardText;

  @NonNull
  public final PrimaryButton extendButton;

  /**
   * Eleven of the parameters share the TextView type. Swapping two of them here or at the call in
   * bind still compiles but binds the wrong views, so the argument order must stay in step.
   */
  private ExtendParkingBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull TextView parkingLocationText, @NonNull TextView licensePlateText,
      @NonNull TextView scheduleText, @NonNull DurationSinglePicker durationPicker,
      @NonNull TextView statusMessage, @NonNull LinearLayout extensionContent,
      @NonNull TextView currentPriceText, @NonNull TextView newPriceText,
      @NonNull TextView totalPriceLabel, @NonNull TextView totalPriceText,
      @NonNull TextView paymentCardText, @NonNull PrimaryButton extendButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.parkingLocationText = parkingLocationText;
    this.licensePlateText = licensePlateText;
    this.scheduleText = scheduleText;
    this.durationPicker = durationPicker;
    this.statusMessage = statusMessage;
    this.extensionContent = extensionContent;
    this.currentPriceText = currentPriceText;
    this.newPriceText = newPriceText;
    this.totalPriceLabel = totalPriceLabel;
    this.totalPriceText = totalPriceText;
    this.paymentCardText = paymentCardText;
    this.extendButton = extendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendParkingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container provides layout params for the root and nothing is
    // attached. The caller decides where the returned root goes.
    return bind(inflater.inflate(R.layout.extend_parking, null, false));
  }

  @NonNull
  public static ExtendParkingBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in field order, and id is reassigned before each one. For example, if
    // both new_price_text and extend_button are absent, the block breaks at new_price_text, so
    // only that name appears in the message.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.parking_location_text;
      TextView parkingLocationText = ViewBindings.findChildViewById(rootView, id);
      if (parkingLocationText == null) {
        break missingId;
      }

      id = R.id.license_plate_text;
      TextView licensePlateText = ViewBindings.findChildViewById(rootView, id);
      if (licensePlateText == null) {
        break missingId;
      }

      id = R.id.schedule_text;
      TextView scheduleText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleText == null) {
        break missingId;
      }

      id = R.id.duration_picker;
      DurationSinglePicker durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.extension_content;
      LinearLayout extensionContent = ViewBindings.findChildViewById(rootView, id);
      if (extensionContent == null) {
        break missingId;
      }

      id = R.id.current_price_text;
      TextView currentPriceText = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceText == null) {
        break missingId;
      }

      id = R.id.new_price_text;
      TextView newPriceText = ViewBindings.findChildViewById(rootView, id);
      if (newPriceText == null) {
        break missingId;
      }

      id = R.id.total_price_label;
      TextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      id = R.id.total_price_text;
      TextView totalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceText == null) {
        break missingId;
      }

      id = R.id.payment_card_text;
      TextView paymentCardText = ViewBindings.findChildViewById(rootView, id);
      if (paymentCardText == null) {
        break missingId;
      }

      id = R.id.extend_button;
      PrimaryButton extendButton = ViewBindings.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Any other root type throws ClassCastException here,
      // even with every child found.
      return new ExtendParkingBinding((LinearLayout) rootView, toolbar, parkingLocationText,
          licensePlateText, scheduleText, durationPicker, statusMessage, extensionContent,
          currentPriceText, newPriceText, totalPriceLabel, totalPriceText, paymentCardText,
          extendButton);
    }
    // The message uses the full resource name for id, so it names the absent view rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
