/*
 * Gives typed access to the views of the thank_you layout, whose root is a LinearLayout. Call
 * inflate to build the layout and bind it, or call bind on a view already inflated from that
 * layout. bind looks up eight child views by ID, keeps them in public final fields and fails on
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the thank_you layout.
 */
public final class ThankYouBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, and returned as is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnThankYouClose;

  @NonNull
  public final TextView tvThankYouTitle;

  @NonNull
  public final TextView tvThankYouDescription;

  @NonNull
  public final WebView wvThankYouInfo;

  @NonNull
  public final TextView tvThankYouOpenPass;

  @NonNull
  public final ImageView ivThankYouAddToWallet;

  @NonNull
  public final TextView tvThankYouPurchaseHistory;

  @NonNull
  public final Button ok;

  private ThankYouBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnThankYouClose,
      @NonNull TextView tvThankYouTitle, @NonNull TextView tvThankYouDescription,
      @NonNull WebView wvThankYouInfo, @NonNull TextView tvThankYouOpenPass,
      @NonNull ImageView ivThankYouAddToWallet, @NonNull TextView tvThankYouPurchaseHistory,
      @NonNull Button ok) {
    this.rootView = rootView;
    this.btnThankYouClose = btnThankYouClose;
    this.tvThankYouTitle = tvThankYouTitle;
    this.tvThankYouDescription = tvThankYouDescription;
    this.wvThankYouInfo = wvThankYouInfo;
    this.tvThankYouOpenPass = tvThankYouOpenPass;
    this.ivThankYouAddToWallet = ivThankYouAddToWallet;
    this.tvThankYouPurchaseHistory = tvThankYouPurchaseHistory;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from the XML, so the caller must attach it
    // to a container that supplies them.
    return bind(inflater.inflate(R.layout.thank_you, null, false));
  }

  @NonNull
  public static ThankYouBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id holding the ID
    // that was not found. The checks run in field order, so only the first missing view is
    // reported: if both the title and ok are absent, the error names tv_thank_you_title.
    missingId: {
      id = R.id.btn_thank_you_close;
      ImageView btnThankYouClose = ViewBindings.findChildViewById(rootView, id);
      if (btnThankYouClose == null) {
        break missingId;
      }

      id = R.id.tv_thank_you_title;
      TextView tvThankYouTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYouTitle == null) {
        break missingId;
      }

      id = R.id.tv_thank_you_description;
      TextView tvThankYouDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYouDescription == null) {
        break missingId;
      }

      id = R.id.wv_thank_you_info;
      WebView wvThankYouInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvThankYouInfo == null) {
        break missingId;
      }

      id = R.id.tv_thank_you_open_pass;
      TextView tvThankYouOpenPass = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYouOpenPass == null) {
        break missingId;
      }

      id = R.id.iv_thank_you_add_to_wallet;
      ImageView ivThankYouAddToWallet = ViewBindings.findChildViewById(rootView, id);
      if (ivThankYouAddToWallet == null) {
        break missingId;
      }

      id = R.id.tv_thank_you_purchase_history;
      TextView tvThankYouPurchaseHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYouPurchaseHistory == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Reached only when all eight views were found. A root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new ThankYouBinding((LinearLayout) rootView, btnThankYouClose, tvThankYouTitle,
          tvThankYouDescription, wvThankYouInfo, tvThankYouOpenPass, ivThankYouAddToWallet,
          tvThankYouPurchaseHistory, ok);
    }
    // getResourceName gives the full name, such as "<package>:id/tv_thank_you_title", and that
    // name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
