/*
 * Holds the views of a ticket-scanning layout rooted in a ConstraintLayout: a toolbar, a camera
 * frame, a scanner container, a background view, a coordinator layout, a text input and its
 * layout, a button, images and a hint text. inflate produces the tree from a layout resource and
 * bind turns it into this object. bind resolves twelve children by ID and takes contentLayout from
 * the root itself. Any child missing from the tree makes bind throw instead of returning a partly
 * filled binding, so callers can use every field without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.scanticketpage.scanner.ScanTicketBackgroundView;

public final class ScanTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SecondaryButton addTicketBtn;

  @NonNull
  public final ScanTicketBackgroundView noPermissionBackground;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final FrameLayout scannerContainer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout cameraFrame;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final TextInputEditText ticketNumberEt;

  @NonNull
  public final TextInputLayout codeInputLayout;

  /**
   * The constructor's parameter names are not the field names. secondaryButton goes to
   * addTicketBtn, backImage to clearIv, backgroundView to noPermissionBackground, topFrame to
   * scannerContainer and codeInput to ticketNumberEt. The bind call must pass arguments in exactly
   * this order.
   */
  private ScanTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryButton secondaryButton, @NonNull ImageView backImage,
      @NonNull ImageView closeImage, @NonNull TextView hintText,
      @NonNull IndigoToolbar toolbar, @NonNull ScanTicketBackgroundView backgroundView,
      @NonNull FrameLayout topFrame, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout cameraFrame, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextInputEditText codeInput, @NonNull TextInputLayout codeInputLayout) {
    this.rootView = rootView;
    this.addTicketBtn = secondaryButton;
    this.clearIv = backImage;
    this.closeImage = closeImage;
    this.hintText = hintText;
    this.toolbar = toolbar;
    this.noPermissionBackground = backgroundView;
    this.scannerContainer = topFrame;
    this.contentLayout = contentLayout;
    this.cameraFrame = cameraFrame;
    this.coordinatorLayout = coordinatorLayout;
    this.ticketNumberEt = codeInput;
    this.codeInputLayout = codeInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without being attached, so its size params come from
    // that parent. The next lines attach it only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(2131558753, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanTicketBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each step sets id before the lookup, so a break from any step reaches the throw with the
    // right ID. Leaving out one of these assignments would make the error name the previous view.
    missingId: {
      id = 2131361929;
      SecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362181;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131362448;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362541;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131362566;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362852;
      ScanTicketBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131363129;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById only looks at descendants.
      // contentLayout and getRoot() are thus one object, and the cast fails at this point if the
      // root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131363131;
      FrameLayout cameraFrame = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = 2131363281;
      // A CoordinatorLayout nested inside the root is found like any other child. Views beneath it
      // are also reachable, since the search recurses through each direct child of the root.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131363428;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131363429;
      TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      // Thirteen arguments map positionally onto the constructor. The two FrameLayouts and the two
      // ImageViews are easy to swap by mistake, and the compiler would not catch it.
      return new ScanTicketBinding((ConstraintLayout) rootView, secondaryButton, backImage,
          closeImage, hintText, toolbar, backgroundView, topFrame, contentLayout, cameraFrame,
          coordinatorLayout, codeInput, codeInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
