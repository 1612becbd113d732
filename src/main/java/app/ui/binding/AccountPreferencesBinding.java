/*
 * Gives typed access to the views of the account_preferences layout. inflate() builds the view
 * tree, and bind() looks up each required child by id. If any child is absent, bind() throws and
 * names the first missing id. The private constructor only stores what bind() found, so every
 * public field of a built binding is non-null. getRoot() returns the layout's ConstraintLayout
 * root, which the constraintLayout field also holds.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.accountpage.accountpreferences.AccountPreferencesItemView;

/**
 * Every field is final and set once in the constructor, so a binding keeps the views that bind()
 * found and never looks them up again.
 */
public final class AccountPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Group avatarGroup;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final AccountPreferencesItemView firstPreferenceItem;

  @NonNull
  public final AccountPreferencesItemView secondPreferenceItem;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvQrCodeDisabled;

  @NonNull
  public final AppCompatTextView signOutTextView;

  @NonNull
  public final TextView usernameTextView;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final TextView latestVersionTextView;

  /**
   * This is the same object as rootView, because bind() casts the root to ConstraintLayout and
   * passes it for both.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dividerView;

  /**
   * Arguments are stored by position, and many parameter names differ from the fields they fill:
   * avatarLayout becomes loadingView and emailOrPhoneTextView becomes tvQrCodeDisabled. The call
   * at the end of bind() must keep this exact order. Swapping two same-typed arguments, such as
   * the TextViews, still compiles but puts views in the wrong fields.
   */
  private AccountPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull Group avatarGroup,
      @NonNull ImageView avatarImageView, @NonNull FrameLayout avatarLayout,
      @NonNull AccountPreferencesItemView primaryPreferenceView,
      @NonNull AccountPreferencesItemView secondaryPreferenceView,
      @NonNull Guideline startGuideline, @NonNull IndigoToolbar toolbar,
      @NonNull AppCompatTextView emailOrPhoneTextView,
      @NonNull AppCompatTextView signOutTextView, @NonNull TextView usernameTextView,
      @NonNull TextView versionTextView, @NonNull TextView latestVersionTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividerView) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.avatarGroup = avatarGroup;
    this.avatarImage = avatarImageView;
    this.loadingView = avatarLayout;
    this.firstPreferenceItem = primaryPreferenceView;
    this.secondPreferenceItem = secondaryPreferenceView;
    this.startGuideline = startGuideline;
    this.toolbar = toolbar;
    this.tvQrCodeDisabled = emailOrPhoneTextView;
    this.signOutTextView = signOutTextView;
    this.usernameTextView = usernameTextView;
    this.versionTextView = versionTextView;
    this.latestVersionTextView = latestVersionTextView;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the layout's root are not turned into layout
   * params, and the tree stays detached.
   */
  @NonNull
  public static AccountPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, so the returned view is the layout's
    // own root rather than parent, which bind() needs. parent still supplies layout params.
    // Passing true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.account_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountPreferencesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id, so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the return and
    // falling through to the exception below. Only a complete set of views reaches the
    // constructor.
    missingId: {
      id = 2131362360;
      // The lookup is generic, so a view under this id that is not a Guideline fails with
      // ClassCastException at this assignment instead of being reported as missing.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = 2131362469;
      Group avatarGroup = ViewBindings.findChildViewById(rootView, id);
      if (avatarGroup == null) {
        break missingId;
      }

      id = 2131362622;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = 2131362698;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = 2131363009;
      AccountPreferencesItemView primaryPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (primaryPreferenceView == null) {
        break missingId;
      }

      id = 2131363012;
      AccountPreferencesItemView secondaryPreferenceView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPreferenceView == null) {
        break missingId;
      }

      id = 2131363319;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = 2131363445;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363603;
      AppCompatTextView emailOrPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneTextView == null) {
        break missingId;
      }

      id = 2131363604;
      AppCompatTextView signOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (signOutTextView == null) {
        break missingId;
      }

      id = 2131363605;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = 2131363606;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      id = 2131363607;
      TextView latestVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (latestVersionTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the divider lookup runs.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = 2131363648;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // constraintLayout is passed twice, first as the root and again for the constraintLayout
      // field.
      return new AccountPreferencesBinding(constraintLayout, endGuideline, avatarGroup,
          avatarImageView, avatarLayout, primaryPreferenceView, secondaryPreferenceView,
          startGuideline, toolbar, emailOrPhoneTextView, signOutTextView, usernameTextView,
          versionTextView, latestVersionTextView, constraintLayout, dividerView);
    }
    // Lookups stop at the first miss, so id names that view. For example, if only the toolbar
    // lookup fails, the eight earlier lookups passed and the message names the toolbar's id.
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
