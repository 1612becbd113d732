/*
 * Binds the item_display_rate layout, a LinearLayout with a check box and four text views, into
 * final fields so callers skip repeated lookups. inflate creates and optionally attaches the tree,
 * then bind resolves each child by ID in a fixed order and builds the binding only when every one
 * is found; otherwise it throws, naming the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the item_display_rate layout.
 */
public final class ItemDisplayRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView rateName;

  @NonNull
  public final TextView shortDescription;

  @NonNull
  public final TextView validity;

  @NonNull
  public final TextView amount;

  private ItemDisplayRateBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView rateName, @NonNull TextView shortDescription, @NonNull TextView validity,
      @NonNull TextView amount) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.rateName = rateName;
    this.shortDescription = shortDescription;
    this.validity = validity;
    this.amount = amount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_display_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayRateBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break out of this labeled block leaves
    // id at the first missing view; for example, if rate_name is absent, check_box was found and
    // id still holds R.id.rate_name when the message is built.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.rate_name;
      TextView rateName = ViewBindings.findChildViewById(rootView, id);
      if (rateName == null) {
        break missingId;
      }

      id = R.id.short_description;
      TextView shortDescription = ViewBindings.findChildViewById(rootView, id);
      if (shortDescription == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root throws a ClassCastException.
      return new ItemDisplayRateBinding((LinearLayout) rootView, checkBox, rateName,
          shortDescription, validity, amount);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
