/*
 * Wraps the product_preview_description layout: a FrameLayout root holding price, shipping and
 * total text views, two info icons, two CardView tooltips, two breakdown texts and a loading
 * container. inflate creates the tree and passes it to bind. bind resolves all thirteen children
 * by ID, in the order of the fields, and builds the object only when it finds each of them. The
 * fields are final and public, so callers read and update the views directly after one bind. A
 * missing child ends binding at that point with a NullPointerException naming it, so the caller
 * never receives an object with unset references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the product_preview_description layout.
 */
public final class ProductPreviewDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPreviewPriceTitle;

  /**
   * One of two ImageViews in this layout; the other is totalPriceInfo. Each is found by its own
   * ID, so both must be present.
   */
  @NonNull
  public final ImageView priceInfo;

  @NonNull
  public final TextView tvPreviewPriceValue;

  /**
   * A CardView; cvPreviewTotalPriceTooltip is a second one, and both are required by bind like
   * every other child.
   */
  @NonNull
  public final CardView cvPreviewPriceTooltip;

  @NonNull
  public final TextView prorataBreakdown;

  @NonNull
  public final TextView tvPreviewFullMonthPrice;

  @NonNull
  public final TextView tvPreviewShippingPriceTitle;

  @NonNull
  public final TextView tvPreviewShippingPriceValue;

  @NonNull
  public final ImageView totalPriceInfo;

  @NonNull
  public final TextView tvPreviewTotalPrice;

  @NonNull
  public final CardView cvPreviewTotalPriceTooltip;

  @NonNull
  public final TextView nextMonthBreakdown;

  /**
   * The last child searched, so a layout missing only this view passes twelve lookups before
   * failing.
   */
  @NonNull
  public final FrameLayout loadingContainer;

  private ProductPreviewDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPreviewPriceTitle, @NonNull ImageView priceInfo,
      @NonNull TextView tvPreviewPriceValue, @NonNull CardView cvPreviewPriceTooltip,
      @NonNull TextView prorataBreakdown, @NonNull TextView tvPreviewFullMonthPrice,
      @NonNull TextView tvPreviewShippingPriceTitle, @NonNull TextView tvPreviewShippingPriceValue,
      @NonNull ImageView totalPriceInfo, @NonNull TextView tvPreviewTotalPrice,
      @NonNull CardView cvPreviewTotalPriceTooltip, @NonNull TextView nextMonthBreakdown,
      @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.tvPreviewPriceTitle = tvPreviewPriceTitle;
    this.priceInfo = priceInfo;
    this.tvPreviewPriceValue = tvPreviewPriceValue;
    this.cvPreviewPriceTooltip = cvPreviewPriceTooltip;
    this.prorataBreakdown = prorataBreakdown;
    this.tvPreviewFullMonthPrice = tvPreviewFullMonthPrice;
    this.tvPreviewShippingPriceTitle = tvPreviewShippingPriceTitle;
    this.tvPreviewShippingPriceValue = tvPreviewShippingPriceValue;
    this.totalPriceInfo = totalPriceInfo;
    this.tvPreviewTotalPrice = tvPreviewTotalPrice;
    this.cvPreviewTotalPriceTooltip = cvPreviewTotalPriceTooltip;
    this.nextMonthBreakdown = nextMonthBreakdown;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPreviewDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's FrameLayout root; parent, if
    // given, is used only for layout params unless attachToParent adds the root to it afterwards.
    View root = inflater.inflate(R.layout.product_preview_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPreviewDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if cv_preview_price_tooltip and
    // next_month_breakdown are both absent, the first three lookups succeed, the fourth breaks,
    // and only cv_preview_price_tooltip appears in the message, because later IDs are never tried.
    missingId: {
      id = R.id.tv_preview_price_title;
      TextView tvPreviewPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewPriceTitle == null) {
        break missingId;
      }

      id = R.id.price_info;
      ImageView priceInfo = ViewBindings.findChildViewById(rootView, id);
      if (priceInfo == null) {
        break missingId;
      }

      id = R.id.tv_preview_price_value;
      TextView tvPreviewPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewPriceValue == null) {
        break missingId;
      }

      id = R.id.cv_preview_price_tooltip;
      CardView cvPreviewPriceTooltip = ViewBindings.findChildViewById(rootView, id);
      if (cvPreviewPriceTooltip == null) {
        break missingId;
      }

      id = R.id.prorata_breakdown;
      TextView prorataBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (prorataBreakdown == null) {
        break missingId;
      }

      id = R.id.tv_preview_full_month_price;
      TextView tvPreviewFullMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewFullMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_preview_shipping_price_title;
      TextView tvPreviewShippingPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewShippingPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_preview_shipping_price_value;
      TextView tvPreviewShippingPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewShippingPriceValue == null) {
        break missingId;
      }

      id = R.id.total_price_info;
      ImageView totalPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceInfo == null) {
        break missingId;
      }

      id = R.id.tv_preview_total_price;
      TextView tvPreviewTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewTotalPrice == null) {
        break missingId;
      }

      id = R.id.cv_preview_total_price_tooltip;
      CardView cvPreviewTotalPriceTooltip = ViewBindings.findChildViewById(rootView, id);
      if (cvPreviewTotalPriceTooltip == null) {
        break missingId;
      }

      id = R.id.next_month_breakdown;
      TextView nextMonthBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthBreakdown == null) {
        break missingId;
      }

      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the FrameLayout cast can still throw
      // ClassCastException if the root has another type.
      return new ProductPreviewDescriptionBinding((FrameLayout) rootView, tvPreviewPriceTitle,
          priceInfo, tvPreviewPriceValue, cvPreviewPriceTooltip, prorataBreakdown,
          tvPreviewFullMonthPrice, tvPreviewShippingPriceTitle, tvPreviewShippingPriceValue,
          totalPriceInfo, tvPreviewTotalPrice, cvPreviewTotalPriceTooltip, nextMonthBreakdown,
          loadingContainer);
    }
    // id keeps the value from the failed step, so getResourceName resolves the first missing
    // child's ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
