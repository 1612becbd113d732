/*
 * Binds the ongoing_session_description layout to typed fields: a title LinearLayout, three
 * TextViews for session time, location name and date, and a PrimaryButton for ending the session.
 * inflate creates the view and then delegates to bind, which is also the entry point for a view
 * inflated elsewhere. bind checks the five ids in a fixed order and builds the immutable holder
 * only when every lookup succeeds. The first absent id becomes the message of the exception it
 * throws.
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
import com.evdatec.designsystem.view.button.PrimaryButton;

/**
 * Binding for the ongoing_session_description layout.
 */
public final class OngoingSessionDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView textSessionTime;

  @NonNull
  public final TextView textLocationName;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final PrimaryButton buttonEndSession;

  private OngoingSessionDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTitle, @NonNull TextView textSessionTime,
      @NonNull TextView textLocationName, @NonNull TextView textDate,
      @NonNull PrimaryButton buttonEndSession) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.textSessionTime = textSessionTime;
    this.textLocationName = textLocationName;
    this.textDate = textDate;
    this.buttonEndSession = buttonEndSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OngoingSessionDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Attaching is done
    // separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ongoing_session_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OngoingSessionDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, it names the failing view when the block is
    // exited. A layout lacking both text_date and button_end_session reports text_date, since the
    // search stops there.
    missingId: {
      id = R.id.layout_title;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_session_time;
      TextView textSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (textSessionTime == null) {
        break missingId;
      }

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

      id = R.id.button_end_session;
      PrimaryButton buttonEndSession = ViewBindings.findChildViewById(rootView, id);
      if (buttonEndSession == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A root of another type throws
      // ClassCastException here, even after every child has been found.
      return new OngoingSessionDescriptionBinding((LinearLayout) rootView, layoutTitle,
          textSessionTime, textLocationName, textDate, buttonEndSession);
    }
    // getResourceName turns the int id into its full package:type/entry form for the message. The
    // failure surfaces as a NullPointerException, not a more specific type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
