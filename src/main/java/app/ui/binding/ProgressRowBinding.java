/*
 * Binds progress_row by inflating its views straight into a caller-supplied parent and then
 * treating that parent as the root. That is why the root is typed as a plain View and getRoot
 * returns the container passed in. bind finds two images, two text views and a progress bar by ID.
 * The first one that is absent aborts binding with a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView itemSubtextIcon;

  @NonNull
  public final TextView itemSubtext;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ProgressBar progressBar;

  private ProgressRowBinding(@NonNull View rootView, @NonNull ImageView badgeImage,
      @NonNull TextView statusText, @NonNull ImageView iconImage, @NonNull TextView labelText,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    // Field names differ from the layout IDs: itemSubtextIcon is badge_image, itemSubtext is
    // status_text, itemIcon is icon_image, itemText is label_text and progressBar is progress.
    this.itemSubtextIcon = badgeImage;
    this.itemSubtext = statusText;
    this.itemIcon = iconImage;
    this.itemText = labelText;
    this.progressBar = progress;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public View getRootView() {
    return rootView;
  }

  @NonNull
  public static ProgressRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check turns a null parent into a NullPointerException with the message parent, before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent and returns
    // parent. bind therefore runs against the container, and its lookups cover everything the
    // container holds.
    inflater.inflate(R.layout.progress_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rootView here is the parent from inflate, or whatever view the caller passed in, with no
      // cast applied.
      return new ProgressRowBinding(rootView, badgeImage, statusText, iconImage, labelText,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
