/*
 * Wraps the event_chooser layout: a toolbar, a calendar filter button, an event list with an info
 * label and a loading indicator, and a confirm button. Unlike the other bindings shown, inflate
 * takes no parent, so the layout is always built detached. bind then looks up the six children in
 * order and throws with the first missing ID. The caller receives either all six views or an
 * exception, never a partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.FilterChipButton;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the event_chooser layout.
 */
public final class EventChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final FilterChipButton calendarButton;

  @NonNull
  public final RecyclerView eventChooserList;

  @NonNull
  public final TextView eventChooserInfo;

  @NonNull
  public final ProgressBar eventChooserLoading;

  @NonNull
  public final PrimaryButton confirmButton;

  private EventChooserBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull FilterChipButton calendarButton, @NonNull RecyclerView eventChooserList,
      @NonNull TextView eventChooserInfo, @NonNull ProgressBar eventChooserLoading,
      @NonNull PrimaryButton confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.calendarButton = calendarButton;
    this.eventChooserList = eventChooserList;
    this.eventChooserInfo = eventChooserInfo;
    this.eventChooserLoading = eventChooserLoading;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means no parent layout params are applied to the root, and the
    // view is not attached anywhere; the caller must add getRoot to a container itself.
    return bind(inflater.inflate(R.layout.event_chooser, null, false));
  }

  @NonNull
  public static EventChooserBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order they appear, and id tracks the current one. For example, a
    // missing event_chooser_info leaves id there, and loading and confirm_button are never
    // searched.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.calendar_button;
      FilterChipButton calendarButton = ViewBindings.findChildViewById(rootView, id);
      if (calendarButton == null) {
        break missingId;
      }

      id = R.id.event_chooser_list;
      // The list is looked up as a RecyclerView, so a view with this ID of another type fails at
      // this assignment with ClassCastException.
      RecyclerView eventChooserList = ViewBindings.findChildViewById(rootView, id);
      if (eventChooserList == null) {
        break missingId;
      }

      id = R.id.event_chooser_info;
      TextView eventChooserInfo = ViewBindings.findChildViewById(rootView, id);
      if (eventChooserInfo == null) {
        break missingId;
      }

      id = R.id.event_chooser_loading;
      ProgressBar eventChooserLoading = ViewBindings.findChildViewById(rootView, id);
      if (eventChooserLoading == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // All six children are non-null here; the cast further requires the layout's root to be a
      // LinearLayout.
      return new EventChooserBinding((LinearLayout) rootView, toolbar, calendarButton,
          eventChooserList, eventChooserInfo, eventChooserLoading, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
