/*
 * Binds the views of an info card layout rooted in a RelativeLayout. inflate builds the layout and
 * passes its root to bind, which resolves ten child views by id in order and hands them to the
 * private constructor. The first lookup that comes back empty stops the sequence and raises an
 * exception naming that id. The constructor maps layout ids onto differently named fields, so a
 * change to either side must keep the two in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

public final class InfoCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView color;

  @NonNull
  public final TextView makeOfVehicleTitle;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final TextView modelTitle;

  @NonNull
  public final TextView makeOfVehicle;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView titleText;

  /**
   * Layout ids map to fields as follows: text_one to makeOfVehicle, text_two to model, label_one
   * to makeOfVehicleTitle, label_two to modelTitle, label_three to colorTitle and label_four to
   * color, so the argument order here must match the call in bind.
   */
  private InfoCardBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull RelativeLayout container,
      @NonNull LinearLayout linearContainer, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.makeOfVehicle = textOne;
    this.model = textTwo;
    this.container = container;
    this.linearContainer = linearContainer;
    this.makeOfVehicleTitle = labelOne;
    this.modelTitle = labelTwo;
    this.colorTitle = labelThree;
    this.color = labelFour;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, which needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the constructor's argument order; because id is preset before each one, a
    // missing label_three, for example, exits here with id equal to that label's id, and the later
    // labels and the title are skipped.
    missingId: {
      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text_one;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind throws ClassCastException on any other root
      // type even after every child was found.
      return new InfoCardBinding((RelativeLayout) rootView, button, textOne, textTwo, container,
          linearContainer, labelOne, labelTwo, labelThree, labelFour, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
