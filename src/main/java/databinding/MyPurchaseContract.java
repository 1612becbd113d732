/*
 * Holds typed references to the root LinearLayout of the indigo_switch layout and to its two
 * TextViews, offButton and onButton. Callers either inflate the layout through inflate, which
 * passes the new view to bind, or call bind on a view that is already inflated. bind looks up both
 * children by ID and builds the object only when it finds both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the indigo_switch layout.
 */
public final class MyPurchaseContract implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView offButton;

  @NonNull
  public final TextView onButton;

  private MyPurchaseContract(@NonNull LinearLayout rootView, @NonNull TextView offButton,
      @NonNull TextView onButton) {
    this.rootView = rootView;
    this.offButton = offButton;
    this.onButton = onButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPurchaseContract inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while
    // parent still supplies layout params; the root is attached by hand just below only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.indigo_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPurchaseContract bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the view that was
    // missing; if on_button is absent, the exception text ends with a name of the form
    // package:id/on_button.
    missingId: {
      id = R.id.off_button;
      TextView offButton = ViewBindings.findChildViewById(rootView, id);
      if (offButton == null) {
        break missingId;
      }

      id = R.id.on_button;
      TextView onButton = ViewBindings.findChildViewById(rootView, id);
      if (onButton == null) {
        break missingId;
      }

      return new MyPurchaseContract((LinearLayout) rootView, offButton, onButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
