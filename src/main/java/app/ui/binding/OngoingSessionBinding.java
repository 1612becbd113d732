/*
 * Gives typed access to the views of the ongoing_session layout: a LinearLayout root, an inner
 * LinearLayout and three TextViews for days, hours and minutes. A caller either inflates the
 * layout through inflate, which passes the new view on to bind, or hands an already inflated view
 * straight to bind. bind looks up each child by id and builds the instance only when all of them
 * are found. Otherwise it throws, naming the first id that is missing.
 */
package app.ui.binding;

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
 * Binding for the ongoing_session layout.
 */
public final class OngoingSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSession;

  @NonNull
  public final TextView textDays;

  @NonNull
  public final TextView textHours;

  @NonNull
  public final TextView textMinutes;

  private OngoingSessionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSession,
      @NonNull TextView textDays, @NonNull TextView textHours, @NonNull TextView textMinutes) {
    this.rootView = rootView;
    this.layoutSession = layoutSession;
    this.textDays = textDays;
    this.textHours = textHours;
    this.textMinutes = textMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OngoingSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. Adding happens below, and only
    // on request, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ongoing_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OngoingSessionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out of the labelled block leaves id
    // holding the first view not found. For example, if text_days and text_hours are both absent,
    // the break after text_days reports that id, and the later lookups never run.
    missingId: {
      id = R.id.layout_session;
      LinearLayout layoutSession = ViewBindings.findChildViewById(rootView, id);
      if (layoutSession == null) {
        break missingId;
      }

      id = R.id.text_days;
      TextView textDays = ViewBindings.findChildViewById(rootView, id);
      if (textDays == null) {
        break missingId;
      }

      id = R.id.text_hours;
      TextView textHours = ViewBindings.findChildViewById(rootView, id);
      if (textHours == null) {
        break missingId;
      }

      id = R.id.text_minutes;
      TextView textMinutes = ViewBindings.findChildViewById(rootView, id);
      if (textMinutes == null) {
        break missingId;
      }

      return new OngoingSessionBinding((LinearLayout) rootView, layoutSession, textDays, textHours,
          textMinutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
