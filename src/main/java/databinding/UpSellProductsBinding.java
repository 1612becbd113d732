/*
 * Binds the up_sell_products layout, whose LinearLayout root holds title and message text, a
 * progress bar, a RecyclerView and two buttons. inflate builds the view tree without a parent and
 * passes it to bind. bind resolves the seven children in declaration order and builds the binding
 * only when none is missing; otherwise it throws, naming the first absent ID. The fields are
 * final, so a binding refers to one view tree for its whole lifetime.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the up_sell_products layout.
 */
public final class UpSellProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rateNameText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button skipButton;

  private UpSellProductsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView rateNameText, @NonNull ProgressBar progress, @NonNull TextView messageText,
      @NonNull RecyclerView productsList, @NonNull Button continueButton,
      @NonNull Button skipButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.rateNameText = rateNameText;
    this.progress = progress;
    this.messageText = messageText;
    this.productsList = productsList;
    this.continueButton = continueButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpSellProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached, so
    // the caller must add getRoot() to the hierarchy to show it.
    return bind(inflater.inflate(R.layout.up_sell_products, null, false));
  }

  @NonNull
  public static UpSellProductsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from top to bottom. For example, if both progress and skip_button were absent,
    // the break at progress fires first and only progress is reported.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rate_name_text;
      TextView rateNameText = ViewBindings.findChildViewById(rootView, id);
      if (rateNameText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.products_list;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only after all seven checks pass; the cast requires the inflated root to be a
      // LinearLayout.
      return new UpSellProductsBinding((LinearLayout) rootView, titleText, rateNameText, progress,
          messageText, productsList, continueButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
