/*
 * Wraps the item_promotion layout, exposing its text views, image views and an inner LinearLayout
 * as public final fields under a LinearLayout root. inflate builds the tree and hands it to bind,
 * which resolves each child in a fixed sequence. All nine children must exist before the
 * constructor runs, and the first absent one stops binding with an exception naming its resource.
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
 * Binding for the item_promotion layout.
 */
public final class ItemPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponCode;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView expiryDate;

  /**
   * A LinearLayout found by ID beneath the root; it is a separate view from the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final TextView detailsOriginalValue;

  @NonNull
  public final TextView detailsSpent;

  @NonNull
  public final TextView locationLink;

  /**
   * Private, so instances come only from bind after every child has been found; it just stores the
   * references.
   */
  private ItemPromotionBinding(@NonNull LinearLayout rootView, @NonNull TextView couponCode,
      @NonNull ImageView copyButton, @NonNull ImageView arrow, @NonNull TextView balance,
      @NonNull TextView expiryDate, @NonNull LinearLayout expandLayout,
      @NonNull TextView detailsOriginalValue, @NonNull TextView detailsSpent,
      @NonNull TextView locationLink) {
    this.rootView = rootView;
    this.couponCode = couponCode;
    this.copyButton = copyButton;
    this.arrow = arrow;
    this.balance = balance;
    this.expiryDate = expiryDate;
    this.expandLayout = expandLayout;
    this.detailsOriginalValue = detailsOriginalValue;
    this.detailsSpent = detailsSpent;
    this.locationLink = locationLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only contributes layout
    // parameters, and addView runs afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the child that failed.
    // With the first eight children present but location_link absent, id ends as
    // R.id.location_link and that name goes into the message.
    missingId: {
      id = R.id.coupon_code;
      TextView couponCode = ViewBindings.findChildViewById(rootView, id);
      if (couponCode == null) {
        break missingId;
      }

      id = R.id.copy_button;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDate = ViewBindings.findChildViewById(rootView, id);
      if (expiryDate == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.details_original_value;
      TextView detailsOriginalValue = ViewBindings.findChildViewById(rootView, id);
      if (detailsOriginalValue == null) {
        break missingId;
      }

      id = R.id.details_spent;
      TextView detailsSpent = ViewBindings.findChildViewById(rootView, id);
      if (detailsSpent == null) {
        break missingId;
      }

      id = R.id.location_link;
      TextView locationLink = ViewBindings.findChildViewById(rootView, id);
      if (locationLink == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemPromotionBinding((LinearLayout) rootView, couponCode, copyButton, arrow,
          balance, expiryDate, expandLayout, detailsOriginalValue, detailsSpent, locationLink);
    }
    // getResourceName turns the numeric ID back into its resource name for the message; the
    // exception raised is a NullPointerException, not a dedicated type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
