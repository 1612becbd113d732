/*
 * Gives typed access to the purchase_details layout through twenty-two public view fields. Its
 * ConstraintLayout root also fills contentLayout. inflate() builds the tree detached, attaches it
 * when asked, and passes it to bind(). bind() fetches twenty-one children by id in a fixed order
 * and stops at the first absent one, reporting its resource name in a NullPointerException. The
 * private constructor only stores what bind() found, so every field of a built binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.mypurchase.DurationView;
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider;
import com.evdatec.designsystem.view.mypurchase.StatefulGPayButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

public final class PurchaseDetailsBinding implements ViewBinding {
  /**
   * This is the same object as contentLayout, because bind() passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatefulGPayButton gPayButton;

  @NonNull
  public final FrameLayout btnGpayLayout;

  @NonNull
  public final DurationView durationView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView tvEndTimeTitle;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView priceBreakdownAddDeliveryAddressMessage;

  @NonNull
  public final LinearLayout priceBreakdownVehicleInfoView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final SecondaryButton priceBreakdownLoginButton;

  @NonNull
  public final TextView priceBreakdownAddCreditCardMessage;

  @NonNull
  public final LinearLayout priceBreakdownDeliveryInfoView;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final TextView priceBreakdownAddVehicleMessage;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final LinearLayout priceBreakdownPaymentMethodInfoView;

  /**
   * Not a child lookup: this is the root view itself, so it is also what getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout layoutFrame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PurchaseSlider slider;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final TextView hintText;

  /**
   * Fields are filled by position, with parameter names that differ from many fields.
   * durationRangeText becomes tvEndTimeTitle, footerText becomes
   * priceBreakdownAddDeliveryAddressMessage, priceText becomes priceBreakdownAddCreditCardMessage,
   * and summaryText becomes priceBreakdownAddVehicleMessage. The call at the end of bind() must
   * list its arguments in this order. Mismatched types fail to compile, but swapped TextViews or
   * LinearLayouts do not.
   */
  private PurchaseDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatefulGPayButton gPayButton, @NonNull FrameLayout gPayButtonContainer,
      @NonNull DurationView durationView, @NonNull TextView discountText,
      @NonNull TextView durationRangeText, @NonNull TextView feeText,
      @NonNull TextView footerText, @NonNull LinearLayout footerLayout,
      @NonNull TextView noteText, @NonNull SecondaryButton actionButton,
      @NonNull TextView priceText, @NonNull LinearLayout summaryLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView summaryText,
      @NonNull TextView totalText, @NonNull LinearLayout totalLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout layoutFrame,
      @NonNull NestedScrollView scrollView, @NonNull PurchaseSlider sliderView,
      @NonNull IndigoToolbar toolbar, @NonNull TextView infoText) {
    this.rootView = rootView;
    this.gPayButton = gPayButton;
    this.btnGpayLayout = gPayButtonContainer;
    this.durationView = durationView;
    this.discountText = discountText;
    this.tvEndTimeTitle = durationRangeText;
    this.feeText = feeText;
    this.priceBreakdownAddDeliveryAddressMessage = footerText;
    this.priceBreakdownVehicleInfoView = footerLayout;
    this.noteText = noteText;
    this.priceBreakdownLoginButton = actionButton;
    this.priceBreakdownAddCreditCardMessage = priceText;
    this.priceBreakdownDeliveryInfoView = summaryLayout;
    this.itemsRecycler = recyclerView;
    this.priceBreakdownAddVehicleMessage = summaryText;
    this.totalText = totalText;
    this.priceBreakdownPaymentMethodInfoView = totalLayout;
    this.contentLayout = contentLayout;
    this.layoutFrame = layoutFrame;
    this.scrollView = scrollView;
    this.slider = sliderView;
    this.toolbar = toolbar;
    this.hintText = infoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes produce no layout params, and the tree is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind() gets the layout's ConstraintLayout root rather
    // than parent. Attaching afterwards requires a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.purchase_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this labeled block. The exception below is
    // therefore reached exactly when some required view is absent.
    missingId: {
      id = 2131362085;
      // The generic lookup casts on assignment, so a view under this id of another type throws
      // ClassCastException instead of counting as missing.
      StatefulGPayButton gPayButton = ViewBindings.findChildViewById(rootView, id);
      if (gPayButton == null) {
        break missingId;
      }

      id = 2131362086;
      FrameLayout gPayButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (gPayButtonContainer == null) {
        break missingId;
      }

      id = 2131362321;
      DurationView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = 2131363015;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = 2131363016;
      TextView durationRangeText = ViewBindings.findChildViewById(rootView, id);
      if (durationRangeText == null) {
        break missingId;
      }

      id = 2131363017;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = 2131363019;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363020;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363021;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131363022;
      SecondaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363024;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363025;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = 2131363026;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363027;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131363028;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = 2131363029;
      LinearLayout totalLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, midway through the sequence. A root that
      // is not a ConstraintLayout throws ClassCastException before layoutFrame, scrollView,
      // sliderView, toolbar and infoText are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131363048;
      FrameLayout layoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (layoutFrame == null) {
        break missingId;
      }

      id = 2131363138;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363271;
      PurchaseSlider sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      // This uses the same id value as the toolbar lookups in the account preferences and web page
      // bindings.
      id = 2131363445;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363476;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // contentLayout is passed twice, first as the root and again for the contentLayout field,
      // matching the constructor's order.
      return new PurchaseDetailsBinding(contentLayout, gPayButton, gPayButtonContainer,
          durationView, discountText, durationRangeText, feeText, footerText, footerLayout,
          noteText, actionButton, priceText, summaryLayout, recyclerView, summaryText,
          totalText, totalLayout, contentLayout, layoutFrame, scrollView, sliderView, toolbar,
          infoText);
    }
    // id still holds the failing lookup's id. For example, if only the slider is absent, the
    // sixteen earlier child lookups plus layoutFrame and scrollView pass, the slider lookup breaks
    // out, and the message names the slider's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
