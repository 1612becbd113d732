package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evdatec.R;

/**
 * Binding for the up_sell_products layout.
 */
public final class UpSellProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UpSellProductsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpSellProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.up_sell_products, null, false));
  }

  @NonNull
  public static UpSellProductsBinding bind(@NonNull View rootView) {
    return new UpSellProductsBinding((LinearLayout) rootView);
  }
}
