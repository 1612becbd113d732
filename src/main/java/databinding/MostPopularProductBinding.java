/*
 * Binds the most_popular_product layout: a LinearLayout root with a toolbar, a RecyclerView, two
 * buttons, a progress bar, two ConstraintLayout Groups and an error view, all exposed as final
 * fields. inflate takes no parent and always creates a detached tree, which bind then resolves
 * child by child in declaration order. A binding is returned only when all eight children are
 * found; otherwise a NullPointerException names the first missing ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.subscriptionpreview.view.ProductPreviewErrorView;

/**
 * Binding for the most_popular_product layout.
 */
public final class MostPopularProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final RecyclerView rvMostPopularProducts;

  @NonNull
  public final PrimaryButton btnParkNow;

  @NonNull
  public final SecondaryButton btnPayNow;

  /**
   * Looked up and stored like any other view, but a ConstraintLayout Group sets the visibility of
   * the views it references, so changing this one affects those views rather than a single widget.
   */
  @NonNull
  public final Group gMostPopularProductList;

  @NonNull
  public final ProgressBar mostPopularProductProgressBar;

  @NonNull
  public final Group gMostPopularProductProgressBar;

  @NonNull
  public final ProductPreviewErrorView ppeProductLoadingError;

  private MostPopularProductBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull RecyclerView rvMostPopularProducts, @NonNull PrimaryButton btnParkNow,
      @NonNull SecondaryButton btnPayNow, @NonNull Group gMostPopularProductList,
      @NonNull ProgressBar mostPopularProductProgressBar,
      @NonNull Group gMostPopularProductProgressBar,
      @NonNull ProductPreviewErrorView ppeProductLoadingError) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvMostPopularProducts = rvMostPopularProducts;
    this.btnParkNow = btnParkNow;
    this.btnPayNow = btnPayNow;
    this.gMostPopularProductList = gMostPopularProductList;
    this.mostPopularProductProgressBar = mostPopularProductProgressBar;
    this.gMostPopularProductProgressBar = gMostPopularProductProgressBar;
    this.ppeProductLoadingError = ppeProductLoadingError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MostPopularProductBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means layout_ attributes on the root element are not turned into layout
    // params here; the view gets params only when the caller attaches it.
    return bind(inflater.inflate(R.layout.most_popular_product, null, false));
  }

  @NonNull
  public static MostPopularProductBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labeled block a null lookup breaks to the error path, leaving in id the ID that
    // failed; the return at the end is the only way out with a binding.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rv_most_popular_products;
      RecyclerView rvMostPopularProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvMostPopularProducts == null) {
        break missingId;
      }

      id = R.id.btn_park_now;
      PrimaryButton btnParkNow = ViewBindings.findChildViewById(rootView, id);
      if (btnParkNow == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      SecondaryButton btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      // With the toolbar, the RecyclerView and both buttons already found, a missing
      // g_most_popular_product_list here makes the message name that ID rather than any later one.
      id = R.id.g_most_popular_product_list;
      Group gMostPopularProductList = ViewBindings.findChildViewById(rootView, id);
      if (gMostPopularProductList == null) {
        break missingId;
      }

      id = R.id.most_popular_product_progress_bar;
      ProgressBar mostPopularProductProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mostPopularProductProgressBar == null) {
        break missingId;
      }

      id = R.id.g_most_popular_product_progress_bar;
      Group gMostPopularProductProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gMostPopularProductProgressBar == null) {
        break missingId;
      }

      id = R.id.ppe_product_loading_error;
      ProductPreviewErrorView ppeProductLoadingError = ViewBindings.findChildViewById(rootView, id);
      if (ppeProductLoadingError == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws a
      // ClassCastException.
      return new MostPopularProductBinding((LinearLayout) rootView, toolbar, rvMostPopularProducts,
          btnParkNow, btnPayNow, gMostPopularProductList, mostPopularProductProgressBar,
          gMostPopularProductProgressBar, ppeProductLoadingError);
    }
    // getResourceName converts the integer ID into its package:type/name string so the error
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
