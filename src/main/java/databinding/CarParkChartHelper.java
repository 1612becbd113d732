/*
 * Wraps the edit_text_with_error layout and keeps typed references to its edit text and its error
 * label. inflate builds the view tree and passes its root to bind. bind looks up each child by ID
 * in a fixed order and either returns a complete binding or throws an exception naming the first
 * ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the edit_text_with_error layout.
 */
public final class CarParkChartHelper implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEditText;

  @NonNull
  public final TextView tvError;

  private CarParkChartHelper(@NonNull LinearLayout rootView, @NonNull EditText etEditText,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etEditText = etEditText;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarParkChartHelper inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater build the root's layout params from
    // parent, while adding the view is left to the explicit addView below; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_text_with_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarParkChartHelper bind(@NonNull View rootView) {
    int id;
    // id holds the ID most recently looked up, so a break leaves it on the first missing view. For
    // example, if et_edit_text is found but tv_error is not, the message names tv_error.
    missingId: {
      id = R.id.et_edit_text;
      EditText etEditText = ViewBindings.findChildViewById(rootView, id);
      if (etEditText == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new CarParkChartHelper((LinearLayout) rootView, etEditText, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
