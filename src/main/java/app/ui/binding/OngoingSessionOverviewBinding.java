/*
 * Collects the views of the ongoing_session_overview layout: two TextViews for location name and
 * date, and an OK Button under a LinearLayout root. inflate builds the view tree and passes it to
 * bind. bind can also be called alone on a view that has already been inflated. All three children
 * must be present, or bind throws with the resource name of the first one it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the ongoing_session_overview layout.
 */
public final class OngoingSessionOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textLocationName;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final Button buttonOk;

  private OngoingSessionOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textLocationName, @NonNull TextView textDate, @NonNull Button buttonOk) {
    this.rootView = rootView;
    this.textLocationName = textLocationName;
    this.textDate = textDate;
    this.buttonOk = buttonOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OngoingSessionOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ongoing_session_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OngoingSessionOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in declaration order, and id keeps the value of the step that failed, so
      // only the first missing view is reported.
      id = R.id.text_location_name;
      TextView textLocationName = ViewBindings.findChildViewById(rootView, id);
      if (textLocationName == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      // This line is reached only when all three lookups returned non-null. The root must itself
      // be a LinearLayout, or the cast throws.
      return new OngoingSessionOverviewBinding((LinearLayout) rootView, textLocationName, textDate,
          buttonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
