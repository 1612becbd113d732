/*
 * Binds reset_password_v3, a LinearLayout root with an IndigoToolbar and a WebView. inflate always
 * inflates without a parent and then binds. bind requires both ids and otherwise throws
 * NullPointerException with the missing resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the reset_password_v3 layout.
 */
public final class ResetPasswordV3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final WebView webView;

  private ResetPasswordV3Binding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordV3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent or attach option is offered, so the caller attaches getRoot itself.
    return bind(inflater.inflate(R.layout.reset_password_v3, null, false));
  }

  @NonNull
  public static ResetPasswordV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The lookup checks only that the view exists and has the right type. The WebView is
      // returned as inflated, with no settings applied here.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast on the root is the last check before construction.
      return new ResetPasswordV3Binding((LinearLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
