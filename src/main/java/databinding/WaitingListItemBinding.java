/*
 * Holds typed references to the eleven required children of the waiting_list_item layout under a
 * LinearLayout root: six text views, an image view, an inner LinearLayout and three design-system
 * buttons. inflate builds the tree for an optional parent and passes it to bind. bind walks the
 * IDs in a fixed order, stops at the first absent one, and throws NullPointerException with its
 * resource name. Only when all eleven are found does bind call the private constructor, so every
 * field of a returned binding refers to a view found under the same root.
 */
package databinding;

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
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;

/**
 * Binding for the waiting_list_item layout.
 */
public final class WaitingListItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view that inflate created or that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView waitingListRateName;

  @NonNull
  public final TextView waitingListLocation;

  @NonNull
  public final TextView waitingListCreatedDate;

  @NonNull
  public final ImageView waitingListItemExpandArrow;

  /**
   * Declared as LinearLayout, so the view with this ID in the layout must be a LinearLayout or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout waitingListItemExpandLayout;

  @NonNull
  public final TextView waitingListAvailableUntilText;

  @NonNull
  public final TextView waitingListExpiryLabel;

  @NonNull
  public final TextView waitingListExpiryDate;

  @NonNull
  public final SecondaryButton removeFromListButton;

  @NonNull
  public final PrimaryButton proceedToBuyPositiveButton;

  @NonNull
  public final TransparentButton proceedToBuyNegativeButton;

  /**
   * Private so that instances come only from bind, which ensures every argument was found and is
   * non-null before this constructor runs.
   */
  private WaitingListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView waitingListRateName, @NonNull TextView waitingListLocation,
      @NonNull TextView waitingListCreatedDate, @NonNull ImageView waitingListItemExpandArrow,
      @NonNull LinearLayout waitingListItemExpandLayout,
      @NonNull TextView waitingListAvailableUntilText, @NonNull TextView waitingListExpiryLabel,
      @NonNull TextView waitingListExpiryDate, @NonNull SecondaryButton removeFromListButton,
      @NonNull PrimaryButton proceedToBuyPositiveButton,
      @NonNull TransparentButton proceedToBuyNegativeButton) {
    this.rootView = rootView;
    this.waitingListRateName = waitingListRateName;
    this.waitingListLocation = waitingListLocation;
    this.waitingListCreatedDate = waitingListCreatedDate;
    this.waitingListItemExpandArrow = waitingListItemExpandArrow;
    this.waitingListItemExpandLayout = waitingListItemExpandLayout;
    this.waitingListAvailableUntilText = waitingListAvailableUntilText;
    this.waitingListExpiryLabel = waitingListExpiryLabel;
    this.waitingListExpiryDate = waitingListExpiryDate;
    this.removeFromListButton = removeFromListButton;
    this.proceedToBuyPositiveButton = proceedToBuyPositiveButton;
    this.proceedToBuyNegativeButton = proceedToBuyNegativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false returns the item root itself and gives
    // it layout params generated by parent. This lets the root's layout_ attributes take effect
    // even though it is not attached here.
    View root = inflater.inflate(R.layout.waiting_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming exactly the view that was not found.
    // For example, if only the expiry date view were absent, the first seven lookups would pass
    // and the eighth would break with id equal to R.id.waiting_list_expiry_date.
    missingId: {
      id = R.id.waiting_list_rate_name;
      TextView waitingListRateName = ViewBindings.findChildViewById(rootView, id);
      if (waitingListRateName == null) {
        break missingId;
      }

      id = R.id.waiting_list_location;
      TextView waitingListLocation = ViewBindings.findChildViewById(rootView, id);
      if (waitingListLocation == null) {
        break missingId;
      }

      id = R.id.waiting_list_created_date;
      TextView waitingListCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (waitingListCreatedDate == null) {
        break missingId;
      }

      id = R.id.waiting_list_item_expand_arrow;
      ImageView waitingListItemExpandArrow = ViewBindings.findChildViewById(rootView, id);
      if (waitingListItemExpandArrow == null) {
        break missingId;
      }

      id = R.id.waiting_list_item_expand_layout;
      LinearLayout waitingListItemExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitingListItemExpandLayout == null) {
        break missingId;
      }

      id = R.id.waiting_list_available_until_text;
      TextView waitingListAvailableUntilText = ViewBindings.findChildViewById(rootView, id);
      if (waitingListAvailableUntilText == null) {
        break missingId;
      }

      id = R.id.waiting_list_expiry_label;
      TextView waitingListExpiryLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitingListExpiryLabel == null) {
        break missingId;
      }

      id = R.id.waiting_list_expiry_date;
      TextView waitingListExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (waitingListExpiryDate == null) {
        break missingId;
      }

      id = R.id.remove_from_list_button;
      SecondaryButton removeFromListButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFromListButton == null) {
        break missingId;
      }

      id = R.id.proceed_to_buy_positive_button;
      PrimaryButton proceedToBuyPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedToBuyPositiveButton == null) {
        break missingId;
      }

      id = R.id.proceed_to_buy_negative_button;
      TransparentButton proceedToBuyNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedToBuyNegativeButton == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new WaitingListItemBinding((LinearLayout) rootView, waitingListRateName,
          waitingListLocation, waitingListCreatedDate, waitingListItemExpandArrow,
          waitingListItemExpandLayout, waitingListAvailableUntilText, waitingListExpiryLabel,
          waitingListExpiryDate, removeFromListButton, proceedToBuyPositiveButton,
          proceedToBuyNegativeButton);
    }
    // Runs only through a break. The resource name replaces the raw integer ID so that the message
    // identifies the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
