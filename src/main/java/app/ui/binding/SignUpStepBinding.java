/*
 * Binds the views of one sign-up step screen rooted in a LinearLayout: a scrolling content area,
 * two frames, a state bar, a toolbar, a transparent button and a footer frame. inflate builds the
 * layout and passes its root to bind. bind resolves the eight children by id in constructor order
 * and builds the binding, or throws naming the first id that is absent. Callers reach the views
 * only through the final public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.TransparentButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.signup.SignUpStateBar;

public final class SignUpStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final SignUpStateBar stateBar;

  @NonNull
  public final TransparentButton transparentButton;

  @NonNull
  public final IndigoToolbar toolbar;

  /**
   * Every argument must be non-null; bind calls this only after all eight lookups succeed.
   */
  private SignUpStepBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull TransparentButton transparentButton,
      @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
      @NonNull SignUpStateBar stateBar, @NonNull IndigoToolbar toolbar,
      @NonNull FrameLayout footerFrame) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.transparentButton = transparentButton;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.stateBar = stateBar;
    this.toolbar = toolbar;
    this.footerFrame = footerFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's own root, which is what bind
    // expects. The parent, when given, only provides layout params until addView attaches it, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_up_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpStepBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which id is reported: if both frames are missing, the message names
    // the first frame's id, because the second is never searched.
    missingId: {
      id = 2131362029;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362455;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.transparentButton;
      TransparentButton transparentButton = (TransparentButton) ViewBindings.findChildViewById(rootView, id);
      if (transparentButton == null) {
        break missingId;
      }

      id = 2131363247;
      FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = 2131363248;
      FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.state_bar;
      SignUpStateBar stateBar = (SignUpStateBar) ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      IndigoToolbar toolbar = (IndigoToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363451;
      FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only after
      // all eight children were found.
      return new SignUpStepBinding((LinearLayout) rootView, contentLayout, scrollView,
          transparentButton, firstFrame, secondFrame, stateBar, toolbar, footerFrame);
    }
    // Builds the exception message from the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
