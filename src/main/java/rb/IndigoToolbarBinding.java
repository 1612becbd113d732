/*
 * Binds the four controls of the indigo_toolbar layout: a back button, a title, a clear button and
 * an end button. Unlike the detached layouts, its views are inflated straight into the given
 * parent, and that parent then serves as the root that bind searches and getRoot returns.
 */
package rb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the indigo_toolbar layout.
 */
public final class IndigoToolbarBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller supplied, not a view of
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView clearButton;

  @NonNull
  public final ImageView endButton;

  private IndigoToolbarBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView titleView, @NonNull TextView clearButton, @NonNull ImageView endButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleView = titleView;
    this.clearButton = clearButton;
    this.endButton = endButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IndigoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout can only be inflated into a parent, so a null one fails at once with this
    // exception rather than later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not a
    // new view, is passed to bind.
    inflater.inflate(R.layout.indigo_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static IndigoToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.clear_button;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.end_button;
      ImageView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      // No cast here: any View with the four ids somewhere below it can be the root.
      return new IndigoToolbarBinding(rootView, backButton, titleView, clearButton, endButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
