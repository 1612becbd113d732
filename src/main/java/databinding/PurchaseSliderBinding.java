/*
 * Wraps the purchase_slider layout, whose FrameLayout root contains ten children: two
 * FrameLayouts, a plain View, two TextViews, two ImageViews and three LottieAnimationViews.
 * inflate builds the tree from the layout resource and hands it to bind; bind can also be called
 * directly on a tree inflated elsewhere. bind looks up the ten IDs one after another and returns a
 * binding only if all are present. Otherwise it throws with the name of the first missing ID. The
 * binding holds nothing but these final references, and it adds no listeners or behavior of its
 * own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evdatec.R;

/**
 * Binding for the purchase_slider layout.
 */
public final class PurchaseSliderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fullLayout;

  /**
   * Typed only as View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View sliderButtonBackground;

  @NonNull
  public final TextView textViewGuide;

  @NonNull
  public final TextView textViewLabel;

  /**
   * Declared as a FrameLayout, not an ImageView. If the view under this ID were of another class,
   * the assignment in bind would throw ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final FrameLayout imageViewLeftIcon;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final ImageView imageViewChevron;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * One of three LottieAnimationView fields; each is resolved from its own distinct ID, so they
   * never refer to the same view.
   */
  @NonNull
  public final LottieAnimationView imageViewLoading;

  @NonNull
  public final LottieAnimationView imageViewSuccess;

  private PurchaseSliderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fullLayout,
      @NonNull View sliderButtonBackground, @NonNull TextView textViewGuide,
      @NonNull TextView textViewLabel, @NonNull FrameLayout imageViewLeftIcon,
      @NonNull ImageView imageViewArrow, @NonNull ImageView imageViewChevron,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LottieAnimationView imageViewLoading,
      @NonNull LottieAnimationView imageViewSuccess) {
    this.rootView = rootView;
    this.fullLayout = fullLayout;
    this.sliderButtonBackground = sliderButtonBackground;
    this.textViewGuide = textViewGuide;
    this.textViewLabel = textViewLabel;
    this.imageViewLeftIcon = imageViewLeftIcon;
    this.imageViewArrow = imageViewArrow;
    this.imageViewChevron = imageViewChevron;
    this.lottieAnimationView = lottieAnimationView;
    this.imageViewLoading = imageViewLoading;
    this.imageViewSuccess = imageViewSuccess;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only to build the root's LayoutParams during inflation; the root joins the
   * parent only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static PurchaseSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the next ID in id before the lookup, so when a break leaves the block, the
    // throw reports exactly the ID that was not found. For example, if lottie_animation_view is
    // missing, the seven earlier lookups succeed, and the message ends with that resource's full
    // name.
    missingId: {
      id = R.id.full_layout;
      FrameLayout fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      id = R.id.slider_button_background;
      View sliderButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (sliderButtonBackground == null) {
        break missingId;
      }

      id = R.id.text_view_guide;
      TextView textViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (textViewGuide == null) {
        break missingId;
      }

      id = R.id.text_view_label;
      TextView textViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabel == null) {
        break missingId;
      }

      id = R.id.image_view_left_icon;
      FrameLayout imageViewLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeftIcon == null) {
        break missingId;
      }

      id = R.id.image_view_arrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.image_view_chevron;
      ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevron == null) {
        break missingId;
      }

      id = R.id.lottie_animation_view;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.image_view_loading;
      LottieAnimationView imageViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLoading == null) {
        break missingId;
      }

      id = R.id.image_view_success;
      LottieAnimationView imageViewSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSuccess == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share a type (three
      // LottieAnimationViews, two TextViews, two ImageViews, two FrameLayouts), so a swap would
      // still compile but bind the wrong views.
      return new PurchaseSliderBinding((FrameLayout) rootView, fullLayout, sliderButtonBackground,
          textViewGuide, textViewLabel, imageViewLeftIcon, imageViewArrow, imageViewChevron,
          lottieAnimationView, imageViewLoading, imageViewSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
