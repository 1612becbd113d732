/*
 * Holds typed references to the account preferences screen: a toolbar, a container, three
 * preference items, a shadow view for two of them, and a progress bar. inflate creates the tree
 * and passes it to bind. bind finds the eight required children in a fixed order and builds the
 * binding only when all of them are present; otherwise it throws naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.accountpage.accountpreferences.AccountPreferencesItemView;

/**
 * Binding for the account_preferences_list layout.
 */
public final class AccountPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final AccountPreferencesItemView preferenceNotifications;

  /**
   * Typed as a plain View, so nothing beyond View methods is available on it.
   */
  @NonNull
  public final View preferenceMyAccountPassAsHomePageShadow;

  @NonNull
  public final AccountPreferencesItemView preferenceMyAccountPassAsHomePage;

  @NonNull
  public final View preferenceBiometricAuthShadow;

  @NonNull
  public final AccountPreferencesItemView preferenceBiometricAuth;

  @NonNull
  public final ProgressBar progress;

  private AccountPreferencesBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull CoordinatorLayout container,
      @NonNull AccountPreferencesItemView preferenceNotifications,
      @NonNull View preferenceMyAccountPassAsHomePageShadow,
      @NonNull AccountPreferencesItemView preferenceMyAccountPassAsHomePage,
      @NonNull View preferenceBiometricAuthShadow,
      @NonNull AccountPreferencesItemView preferenceBiometricAuth, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.container = container;
    this.preferenceNotifications = preferenceNotifications;
    this.preferenceMyAccountPassAsHomePageShadow = preferenceMyAccountPassAsHomePageShadow;
    this.preferenceMyAccountPassAsHomePage = preferenceMyAccountPassAsHomePage;
    this.preferenceBiometricAuthShadow = preferenceBiometricAuthShadow;
    this.preferenceBiometricAuth = preferenceBiometricAuth;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped until the caller attaches
    // it.
    return bind(inflater.inflate(R.layout.account_preferences_list, null, false));
  }

  @NonNull
  public static AccountPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Every failed lookup breaks out with id left at the view it was looking for,
    // and only a complete set reaches the return inside.
    missingId: {
      // The order of these lookups decides the error. If both preference_biometric_auth_shadow and
      // progress are missing, the message names the shadow, because it is checked first.
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.preference_notifications;
      // The generic findChildViewById takes its type from the declared variable. A view with this
      // id but another class fails with ClassCastException, not the missing-view error.
      AccountPreferencesItemView preferenceNotifications = ViewBindings.findChildViewById(rootView, id);
      if (preferenceNotifications == null) {
        break missingId;
      }

      id = R.id.preference_my_account_pass_as_home_page_shadow;
      View preferenceMyAccountPassAsHomePageShadow = ViewBindings.findChildViewById(rootView, id);
      if (preferenceMyAccountPassAsHomePageShadow == null) {
        break missingId;
      }

      id = R.id.preference_my_account_pass_as_home_page;
      AccountPreferencesItemView preferenceMyAccountPassAsHomePage = ViewBindings.findChildViewById(rootView, id);
      if (preferenceMyAccountPassAsHomePage == null) {
        break missingId;
      }

      id = R.id.preference_biometric_auth_shadow;
      View preferenceBiometricAuthShadow = ViewBindings.findChildViewById(rootView, id);
      if (preferenceBiometricAuthShadow == null) {
        break missingId;
      }

      id = R.id.preference_biometric_auth;
      AccountPreferencesItemView preferenceBiometricAuth = ViewBindings.findChildViewById(rootView, id);
      if (preferenceBiometricAuth == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root class fails here.
      return new AccountPreferencesBinding((LinearLayout) rootView, toolbar, container,
          preferenceNotifications, preferenceMyAccountPassAsHomePageShadow,
          preferenceMyAccountPassAsHomePage, preferenceBiometricAuthShadow, preferenceBiometricAuth,
          progress);
    }
    // Reached only after a break. It turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
