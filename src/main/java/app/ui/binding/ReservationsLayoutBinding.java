/*
 * Binds a reservations_layout tree with a FrameLayout root holding a RecyclerView, an empty-state
 * LinearLayout, a ProgressBar, a message TextView and a retry Button. inflate builds the tree,
 * optionally adds it to parent, and calls bind. bind finds all five children by id in that order
 * and only then constructs the binding. Which of these views is visible at a time is not decided
 * here; the binding only holds the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the reservations_layout layout.
 */
public final class ReservationsLayoutBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, and getRoot returns it with that type, so callers get FrameLayout
   * methods without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button retryView;

  private ReservationsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyView,
      @NonNull ProgressBar progressView, @NonNull TextView messageText, @NonNull Button retryView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.progressView = progressView;
    this.messageText = messageText;
    this.retryView = retryView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params matching it. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.reservations_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReservationsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if empty_view is absent, recycler_view is found first, then id becomes
    // R.id.empty_view. The break skips progress_view, message_text and retry_view, so the message
    // names empty_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.retry_view;
      Button retryView = ViewBindings.findChildViewById(rootView, id);
      if (retryView == null) {
        break missingId;
      }

      // The FrameLayout cast is checked here, after all child lookups, so a wrong root type
      // surfaces as ClassCastException only once every id was found.
      return new ReservationsLayoutBinding((FrameLayout) rootView, recyclerView, emptyView,
          progressView, messageText, retryView);
    }
    // id still holds the value set just before the failed lookup, and is turned into a resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
