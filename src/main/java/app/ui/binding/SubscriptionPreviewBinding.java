/*
 * Binds a screen whose root is a CoordinatorLayout and exposes its required children as final
 * fields. bind looks up each ID in a fixed order and casts the view to its expected type. On the
 * first null it leaves the labeled block, and the NullPointerException names that resource. Only
 * after every view is found does it call the private constructor. The root is not searched for: it
 * is cast directly and stored twice, as rootView and as coordinatorLayout. inflate builds the
 * layout from a resource, adds it to the parent if asked, and passes it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdatec.designsystem.view.mypurchase.PurchaseInfoView;
import com.evdatec.designsystem.view.mypurchase.PurchaseSlider;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.subscriptionpreview.view.ProductPreviewDescriptionView;
import com.evdatec.ui.subscriptionpreview.view.ProductPreviewErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SubscriptionPreviewBinding implements ViewBinding {
  /**
   * The same object as coordinatorLayout; getRoot returns it.
   */
  private final CoordinatorLayout rootView;

  public final CheckBox checkBox;

  public final ConstraintLayout constraintLayout;

  /**
   * Holds the FrameLayout that bind finds as frame.
   */
  public final FrameLayout flSubscriptionPreviewLoading;

  /**
   * Refers to the root itself rather than a child, because bind passes the cast root for this
   * parameter too.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final PurchaseInfoView infoFive;

  public final PurchaseInfoView infoFour;

  public final PurchaseInfoView infoOne;

  public final PurchaseInfoView infoSeven;

  public final PurchaseInfoView infoSix;

  public final PurchaseInfoView infoThree;

  /**
   * A plain TextView filled from the lookup named infoTwo, unlike the PurchaseInfoView fields
   * named info.
   */
  public final TextView davSubscriptionPreviewDeliveryAddress;

  public final ProductPreviewDescriptionView productDescription;

  /**
   * Filled from the lookup named productError.
   */
  public final ProductPreviewErrorView ppevSubscriptionPreviewError;

  public final PurchaseSlider purchaseSlider;

  public final ScrollView scrollView;

  public final IndigoToolbar toolbar;

  public final AppCompatTextView titleText;

  /**
   * Parameters follow bind's lookup order and are matched by position. The first argument is the
   * root, and the eighth is that same root again.
   */
  private SubscriptionPreviewBinding(CoordinatorLayout rootView,
      PurchaseInfoView infoOne, CheckBox checkBox,
      ConstraintLayout constraintLayout, TextView infoTwo,
      FrameLayout frame, PurchaseInfoView infoThree,
      CoordinatorLayout coordinatorLayout, PurchaseInfoView infoFour,
      PurchaseInfoView infoFive, PurchaseInfoView infoSix,
      ProductPreviewDescriptionView productDescription,
      ProductPreviewErrorView productError, PurchaseSlider purchaseSlider,
      PurchaseInfoView infoSeven, ScrollView scrollView,
      IndigoToolbar toolbar, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.constraintLayout = constraintLayout;
    this.flSubscriptionPreviewLoading = frame;
    this.coordinatorLayout = coordinatorLayout;
    this.infoFive = infoFive;
    this.infoFour = infoFour;
    this.infoOne = infoOne;
    this.infoSeven = infoSeven;
    this.infoSix = infoSix;
    this.infoThree = infoThree;
    this.davSubscriptionPreviewDeliveryAddress = infoTwo;
    this.productDescription = productDescription;
    this.ppevSubscriptionPreviewError = productError;
    this.purchaseSlider = purchaseSlider;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static SubscriptionPreviewBinding bind(View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = 2131362003;
      PurchaseInfoView infoOne = (PurchaseInfoView) ViewBindings.findChildViewById(rootView, id);
      if (infoOne == null) {
        break missingId;
      }

      id = 2131362142;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = 2131362176;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131362245;
      TextView infoTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTwo == null) {
        break missingId;
      }

      id = 2131362444;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362720;
      PurchaseInfoView infoThree = (PurchaseInfoView) ViewBindings.findChildViewById(rootView, id);
      if (infoThree == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a CoordinatorLayout fails
      // here with ClassCastException. This line only runs after the six lookups above succeed, so
      // a missing earlier view is reported first.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131362974;
      PurchaseInfoView infoFour = (PurchaseInfoView) ViewBindings.findChildViewById(rootView, id);
      if (infoFour == null) {
        break missingId;
      }

      id = 2131362975;
      PurchaseInfoView infoFive = (PurchaseInfoView) ViewBindings.findChildViewById(rootView, id);
      if (infoFive == null) {
        break missingId;
      }

      id = 2131363000;
      PurchaseInfoView infoSix = (PurchaseInfoView) ViewBindings.findChildViewById(rootView, id);
      if (infoSix == null) {
        break missingId;
      }

      id = 2131363003;
      ProductPreviewDescriptionView productDescription =
          (ProductPreviewDescriptionView) ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = 2131363005;
      ProductPreviewErrorView productError = (ProductPreviewErrorView) ViewBindings.findChildViewById(rootView, id);
      if (productError == null) {
        break missingId;
      }

      id = 2131363067;
      PurchaseSlider purchaseSlider = (PurchaseSlider) ViewBindings.findChildViewById(rootView, id);
      if (purchaseSlider == null) {
        break missingId;
      }

      id = 2131363140;
      PurchaseInfoView infoSeven = (PurchaseInfoView) ViewBindings.findChildViewById(rootView, id);
      if (infoSeven == null) {
        break missingId;
      }

      id = 2131363348;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363372;
      IndigoToolbar toolbar = (IndigoToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363571;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // coordinatorLayout is passed twice because the constructor takes the root both as rootView
      // and as the coordinatorLayout field.
      return new SubscriptionPreviewBinding(coordinatorLayout, infoOne, checkBox,
          constraintLayout, infoTwo, frame, infoThree, coordinatorLayout, infoFour, infoFive,
          infoSix, productDescription, productError, purchaseSlider, infoSeven, scrollView, toolbar,
          titleText);
    }
    // Reached only through a break, with id holding the ID of the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SubscriptionPreviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscriptionPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind always receives the new root. If
    // attachToParent is true and parent is null, addView below throws NullPointerException.
    View root = inflater.inflate(2131558471, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
