/*
 * Gives typed access to the item_row layout, whose root is a RelativeLayout, through seven child
 * views. inflate() creates the tree detached, optionally adds it to a parent, and hands it to
 * bind(). bind() looks up each child in a fixed order and throws, naming the first id it cannot
 * find. getRoot() returns the RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final LinearLayout accessoryLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments map to fields by position, and parameter names differ from field names:
   * primaryTextView becomes valueText, detailTextView becomes captionText, and accessoryTextView
   * becomes badgeText. Keep this order in step with the call at the end of bind(), since
   * same-typed TextViews can be swapped without a compile error.
   */
  private ItemRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView accessoryTextView,
      @NonNull LinearLayout accessoryLayout, @NonNull TextView primaryTextView,
      @NonNull TextView secondaryTextView, @NonNull TextView detailTextView,
      @NonNull ImageView imageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.badgeText = accessoryTextView;
    this.accessoryLayout = accessoryLayout;
    this.valueText = primaryTextView;
    this.subtitleText = secondaryTextView;
    this.captionText = detailTextView;
    this.imageView = imageView;
    this.titleText = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToParent false so the returned view is its own root. parent,
    // if given, only supplies layout params until addView attaches it, and attaching requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // A missing view ends this block early. The return runs only when all seven lookups succeed.
    missingId: {
      id = 2131362374;
      // A view under this id that is not a TextView throws ClassCastException here rather than
      // being reported as missing.
      TextView accessoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryTextView == null) {
        break missingId;
      }

      id = 2131362375;
      LinearLayout accessoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessoryLayout == null) {
        break missingId;
      }

      id = 2131362385;
      TextView primaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (primaryTextView == null) {
        break missingId;
      }

      id = 2131362386;
      TextView secondaryTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextView == null) {
        break missingId;
      }

      id = 2131362705;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = 2131362969;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363076;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a wrong root type surfaces only after every child
      // was found.
      return new ItemRowBinding((RelativeLayout) rootView, accessoryTextView, accessoryLayout,
          primaryTextView, secondaryTextView, detailTextView, imageView, titleTextView);
    }
    // Turns the failing id into its resource name for the message. getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
