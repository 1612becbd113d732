/*
 * Binds the purchase_duration_view layout: a FrameLayout named icon, an ImageView and a
 * design-system DurationView, all under a LinearLayout root. inflate creates it detached,
 * optionally adds it to the parent and calls bind, which finds the three views in order and throws
 * at the first absent id.
 */
package rb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.mypurchase.DurationView;

/**
 * Binding for the purchase_duration_view layout.
 */
public final class PurchaseDurationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * icon and iconImage are found separately by id; bind requires only that both sit below the
   * root, not that one contains the other.
   */
  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final DurationView durationView;

  private PurchaseDurationViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout icon,
      @NonNull ImageView iconImage, @NonNull DurationView durationView) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconImage = iconImage;
    this.durationView = durationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDurationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; the add below happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.purchase_duration_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDurationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.duration_view;
      // The view under this id is assigned to DurationView, so the layout must declare that class
      // here or bind fails with ClassCastException.
      DurationView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PurchaseDurationViewBinding((LinearLayout) rootView, icon, iconImage,
          durationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
