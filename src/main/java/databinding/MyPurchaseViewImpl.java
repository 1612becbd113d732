/*
 * Wraps an inflated layout so callers reach its toolbar, filter container and apply button through
 * fields. inflate inflates the layout and hands its root to bind, which looks up each child by ID
 * in a fixed order and either builds the instance or throws naming the first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the filter layout.
 */
public final class MyPurchaseViewImpl implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final PrimaryButton applyButton;

  private MyPurchaseViewImpl(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull LinearLayout filterContainer, @NonNull PrimaryButton applyButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.filterContainer = filterContainer;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPurchaseViewImpl inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the detached layout root, so the caller must
    // add getRoot() to a view hierarchy itself.
    return bind(inflater.inflate(R.layout.filter, null, false));
  }

  @NonNull
  public static MyPurchaseViewImpl bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID that failed, which the
    // error message below reports.
    int id;
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.filter_container;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.apply_button;
      PrimaryButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MyPurchaseViewImpl((LinearLayout) rootView, toolbar, filterContainer, applyButton);
    }
    // Turns the numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
