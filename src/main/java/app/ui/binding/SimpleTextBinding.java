/*
 * Gives typed access to the simple_text layout by inflating it detached, optionally adding it to a
 * parent, and binding its root TextView without any id lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdatec.R;

/**
 * The layout is a lone TextView, so getRoot() and textView return the same object.
 */
public final class SimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private SimpleTextBinding(@NonNull TextView rootView, @NonNull TextView headingTextView) {
    this.rootView = rootView;
    this.textView = headingTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot() and textView.
   */
  @NonNull
  public TextView getRootView() {
    return rootView;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the TextView itself. Inflating attached would
    // return parent, which the cast in bind() expects not to receive.
    View root = inflater.inflate(R.layout.simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check bind() would build a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView headingTextView = (TextView) rootView;

    return new SimpleTextBinding(headingTextView, headingTextView);
  }
}
