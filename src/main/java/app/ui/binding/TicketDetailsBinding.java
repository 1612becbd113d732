/*
 * Binds a LinearLayout tree for a list-style item: a header RelativeLayout, an expandable
 * LinearLayout, a button, a frame, four images and five text views. inflate creates the tree and
 * passes it to bind. bind checks twelve child IDs in sequence and either returns the filled
 * binding or throws, naming the first absent view. getRoot returns the LinearLayout, so callers
 * add or display that object, not any child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TicketDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView listItemCreditCardSetAsDefault;

  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView listItemCreditCardIcon;

  @NonNull
  public final ImageView listItemCreditCardIconDefault;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView listItemCreditCardDefault;

  /**
   * Several fields take parameters under other names: contentLayout becomes expandLayout,
   * titleText listItemCreditCardSetAsDefault, iconImage listItemCreditCardIcon, arrowImage
   * listItemCreditCardIconDefault and statusText listItemCreditCardDefault. The positional order
   * here must match the bind call below.
   */
  private TicketDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull LinearLayout contentLayout,
      @NonNull ImageView logoImage, @NonNull Button actionButton, @NonNull TextView titleText,
      @NonNull FrameLayout containerFrame, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull ImageView iconImage, @NonNull ImageView arrowImage,
      @NonNull TextView dateText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.expandLayout = contentLayout;
    this.logoImage = logoImage;
    this.actionButton = actionButton;
    this.listItemCreditCardSetAsDefault = titleText;
    this.containerFrame = containerFrame;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.listItemCreditCardIcon = iconImage;
    this.listItemCreditCardIconDefault = arrowImage;
    this.dateText = dateText;
    this.listItemCreditCardDefault = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and a possibly null parent gives a detached root. When the parent is
    // null, the root also gets no layout params from a container until it is added somewhere.
    View root = inflater.inflate(2131558580, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Twelve lookups feed this block. The first that returns null skips all later ones, so at most
    // one missing view is reported per call even if several are absent.
    missingId: {
      id = 2131362195;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362398;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362665;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131362666;
      // If a view with this ID exists but is not a Button, the generic lookup throws
      // ClassCastException here, not the missing-view exception below.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362667;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362668;
      FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
      if (containerFrame == null) {
        break missingId;
      }

      id = 2131362669;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362670;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131362671;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362672;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131362673;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362674;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. A layout whose top element is another type
      // passes every child lookup and then fails here.
      return new TicketDetailsBinding((LinearLayout) rootView, headerLayout, contentLayout,
          logoImage, actionButton, titleText, containerFrame, subtitleText, priceText, iconImage,
          arrowImage, dateText, statusText);
    }
    // The reported name comes from the root's resources, so the ID must belong to the same package
    // resources the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
