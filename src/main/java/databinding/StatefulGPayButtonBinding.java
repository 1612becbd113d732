/*
 * Binds the stateful_g_pay_button layout, a FrameLayout root with a Button and a ProgressBar.
 * inflate creates the tree and feeds it to bind. bind looks up stateful_gpay_btn_gpay, then
 * stateful_gpay_progress, and throws a NullPointerException naming whichever is absent first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the stateful_g_pay_button layout.
 */
public final class StatefulGPayButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button statefulGpayBtnGpay;

  @NonNull
  public final ProgressBar statefulGpayProgress;

  private StatefulGPayButtonBinding(@NonNull FrameLayout rootView,
      @NonNull Button statefulGpayBtnGpay, @NonNull ProgressBar statefulGpayProgress) {
    this.rootView = rootView;
    this.statefulGpayBtnGpay = statefulGpayBtnGpay;
    this.statefulGpayProgress = statefulGpayProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false gives the root LayoutParams from that parent, while
   * this method decides whether to add it. A true flag with a null parent fails on addView.
   */
  @NonNull
  public static StatefulGPayButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stateful_g_pay_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatefulGPayButtonBinding bind(@NonNull View rootView) {
    int id;
    // If stateful_gpay_btn_gpay is absent, the block breaks before stateful_gpay_progress is
    // searched, so only the first missing ID is ever reported.
    missingId: {
      id = R.id.stateful_gpay_btn_gpay;
      Button statefulGpayBtnGpay = ViewBindings.findChildViewById(rootView, id);
      if (statefulGpayBtnGpay == null) {
        break missingId;
      }

      id = R.id.stateful_gpay_progress;
      ProgressBar statefulGpayProgress = ViewBindings.findChildViewById(rootView, id);
      if (statefulGpayProgress == null) {
        break missingId;
      }

      // The FrameLayout cast follows both lookups, so a missing child is reported before a wrong
      // root type.
      return new StatefulGPayButtonBinding((FrameLayout) rootView, statefulGpayBtnGpay,
          statefulGpayProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
