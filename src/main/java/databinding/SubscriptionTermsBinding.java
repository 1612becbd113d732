/*
 * Holds typed references to the three required child views of the subscription_terms layout, plus
 * its LinearLayout root. inflate builds the view tree and hands it to bind. bind looks up the
 * toolbar, the web view and the progress bar in that order. It either returns a filled binding or
 * throws, naming the first ID it could not find. The fields are final and set once in the private
 * constructor, which only bind calls, after every null check has passed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the subscription_terms layout.
 */
public final class SubscriptionTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar loadingView;

  private SubscriptionTermsBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull WebView webView, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere, so the caller must add getRoot() to the hierarchy to show it.
    return bind(inflater.inflate(R.layout.subscription_terms, null, false));
  }

  @NonNull
  public static SubscriptionTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new SubscriptionTermsBinding((LinearLayout) rootView, toolbar, webView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
