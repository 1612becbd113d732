/*
 * Binds the stateful_button layout: a FrameLayout root holding one Button and three
 * LottieAnimationViews under the IDs animation_loader, animation_check and animation_error.
 * inflate builds the tree from the resource, and bind resolves the four children, returning a
 * binding only when all exist. The binding itself plays, hides or switches nothing; it only hands
 * out the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evdatec.R;

/**
 * Binding for the stateful_button layout.
 */
public final class StatefulButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The three animation fields share one type, so nothing but their IDs keeps them apart; the
   * constructor call in bind must keep them in parameter order.
   */
  @NonNull
  public final LottieAnimationView animationLoader;

  @NonNull
  public final LottieAnimationView animationCheck;

  @NonNull
  public final LottieAnimationView animationError;

  private StatefulButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull LottieAnimationView animationLoader, @NonNull LottieAnimationView animationCheck,
      @NonNull LottieAnimationView animationError) {
    this.rootView = rootView;
    this.button = button;
    this.animationLoader = animationLoader;
    this.animationCheck = animationCheck;
    this.animationError = animationError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies LayoutParams during inflation, and the root is added to it only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static StatefulButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stateful_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatefulButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button, animation_loader, animation_check, animation_error. For example, if
    // animation_check is missing, two lookups succeed, and the message names animation_check.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.animation_loader;
      LottieAnimationView animationLoader = ViewBindings.findChildViewById(rootView, id);
      if (animationLoader == null) {
        break missingId;
      }

      id = R.id.animation_check;
      LottieAnimationView animationCheck = ViewBindings.findChildViewById(rootView, id);
      if (animationCheck == null) {
        break missingId;
      }

      id = R.id.animation_error;
      LottieAnimationView animationError = ViewBindings.findChildViewById(rootView, id);
      if (animationError == null) {
        break missingId;
      }

      // The cast to FrameLayout follows all four lookups, so a missing child is always reported
      // before a wrong root type.
      return new StatefulButtonBinding((FrameLayout) rootView, button, animationLoader,
          animationCheck, animationError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
