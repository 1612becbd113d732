/*
 * Binds the location_item_list layout, exposing its toolbar and ListView. Unlike the other inflate
 * methods here, this one takes no parent, so the root is always created detached and the caller
 * must add it to a window or container itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the location_item_list layout.
 */
public final class LocationItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final ListView listView;

  private LocationItemListBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root element are not turned into layout
    // params; the view gets params only when the caller attaches it.
    return bind(inflater.inflate(R.layout.location_item_list, null, false));
  }

  @NonNull
  public static LocationItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar is resolved first, so if both views are missing the exception names toolbar.
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new LocationItemListBinding((LinearLayout) rootView, toolbar, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
