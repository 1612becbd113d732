/*
 * Gives typed access to the web_page layout, a LinearLayout root with a progress bar, a WebView
 * and a toolbar. inflate() builds the tree detached and optionally attaches it. bind() looks up
 * the three children in order, throwing a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final IndigoToolbar toolbar;

  /**
   * The constructor is reached only from bind(), after all three lookups succeeded, so every field
   * is non-null.
   */
  private WebPageBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull WebView webView, @NonNull IndigoToolbar toolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes give no layout params, and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind() gets the LinearLayout root rather than parent.
    // Passing true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block, leaving id at that view's id for the message
    // below.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This uses the same toolbar id value as the account preferences and purchase details
      // bindings.
      id = 2131363445;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three children were found. Any other root type
      // throws ClassCastException.
      return new WebPageBinding((LinearLayout) rootView, progressBar, webView, toolbar);
    }
    // getResourceName throws Resources.NotFoundException if the failing id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
