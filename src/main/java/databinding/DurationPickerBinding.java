/*
 * Wraps the duration_picker layout, which holds two date pickers and is inflated directly into a
 * caller's parent. inflate attaches the layout to parent and binds parent, so the binding's root
 * is that parent. bind looks up from_picker and then to_picker, and throws with the name of the
 * first one not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.durationpicker.DatePicker;

/**
 * Binding for the duration_picker layout.
 */
public final class DurationPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DatePicker fromPicker;

  @NonNull
  public final DatePicker toPicker;

  private DurationPickerBinding(@NonNull View rootView, @NonNull DatePicker fromPicker,
      @NonNull DatePicker toPicker) {
    this.rootView = rootView;
    this.fromPicker = fromPicker;
    this.toPicker = toPicker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DurationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs first so that inflate fails fast, with "parent" as the message, instead
    // of inflating with no group to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the views to it, which is why bind then receives parent
    // rather than a separate root.
    inflater.inflate(R.layout.duration_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static DurationPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.from_picker;
      DatePicker fromPicker = ViewBindings.findChildViewById(rootView, id);
      if (fromPicker == null) {
        break missingId;
      }

      id = R.id.to_picker;
      DatePicker toPicker = ViewBindings.findChildViewById(rootView, id);
      if (toPicker == null) {
        break missingId;
      }

      // A successful return means both pickers were found under the root.
      return new DurationPickerBinding(rootView, fromPicker, toPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
