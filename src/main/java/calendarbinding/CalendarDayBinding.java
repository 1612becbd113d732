/*
 * Gives typed access to the views of the calendar_day layout, whose root is a FrameLayout. inflate
 * builds the layout and can add it to a parent, then passes it to bind. bind finds the background
 * view and the day text, and throws if either is missing.
 */
package calendarbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the calendar_day layout.
 */
public final class CalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dayBackground;

  @NonNull
  public final TextView dayText;

  private CalendarDayBinding(@NonNull FrameLayout rootView, @NonNull View dayBackground,
      @NonNull TextView dayText) {
    this.rootView = rootView;
    this.dayBackground = dayBackground;
    this.dayText = dayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit that container, but the root is
    // not attached here. It is added below only on request, so the returned binding is the same
    // either way.
    View root = inflater.inflate(R.layout.calendar_day, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_background;
      View dayBackground = ViewBindings.findChildViewById(rootView, id);
      if (dayBackground == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      // Reached only when both views exist. A root that is not a FrameLayout makes this cast
      // throw.
      return new CalendarDayBinding((FrameLayout) rootView, dayBackground, dayText);
    }
    // id holds the first ID that was not found, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
