/*
 * Resolves the views of the account layout into one object of typed, non-null references, so
 * callers reach each view without looking it up themselves. inflate builds the view tree from
 * R.layout.account, can add it to a parent, and hands the root to bind; bind can also be called on
 * a tree inflated elsewhere. bind looks up twenty-two child ids in a fixed order and passes them
 * to the private constructor, which only stores them. A binding exists only when every listed view
 * was found; otherwise bind throws and names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;
import com.evdatec.ui.accountpage.AccountItemView;

/**
 * Binding for the account layout.
 */
public final class AccountBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed through getRoot; bind fills it by casting the view
   * it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once in the constructor, so it points at the same
   * view object for the life of the binding and is never null once bind has returned.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout accountInfoContainer;

  @NonNull
  public final PrimaryButton signInButton;

  @NonNull
  public final TransparentButton retryButton;

  @NonNull
  public final LinearLayout accountItemsContainer;

  /**
   * The AccountItemView fields must be found as that type: bind assigns the generic lookup result
   * straight to an AccountItemView variable, so an element of another class under the same id
   * fails with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final AccountItemView profileItem;

  @NonNull
  public final AccountItemView activityItem;

  /**
   * Declared as plain View, so any element type under R.id.activites_divider is accepted.
   */
  @NonNull
  public final View activitesDivider;

  @NonNull
  public final LinearLayout creditCardsContainer;

  @NonNull
  public final AccountItemView creditCardsItem;

  @NonNull
  public final AccountItemView addVehicleItem;

  @NonNull
  public final AccountItemView preferencesItem;

  @NonNull
  public final AccountItemView promotionsItem;

  @NonNull
  public final AccountItemView qrCodeItem;

  @NonNull
  public final LinearLayout lazQrContainer;

  @NonNull
  public final AccountItemView lazQrItem;

  @NonNull
  public final AccountItemView helpItem;

  @NonNull
  public final AccountItemView privacyItem;

  @NonNull
  public final AccountItemView signOutMenuItem;

  /**
   * Like activitesDivider, typed as plain View, so bind checks only that the id is present, not
   * what kind of view carries it.
   */
  @NonNull
  public final View signOutBorder;

  @NonNull
  public final SecondaryButton signOutButton;

  @NonNull
  public final TextView appVersionText;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself copies references and does no checking.
   */
  private AccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout accountInfoContainer, @NonNull PrimaryButton signInButton,
      @NonNull TransparentButton retryButton, @NonNull LinearLayout accountItemsContainer,
      @NonNull AccountItemView profileItem, @NonNull AccountItemView activityItem,
      @NonNull View activitesDivider, @NonNull LinearLayout creditCardsContainer,
      @NonNull AccountItemView creditCardsItem, @NonNull AccountItemView addVehicleItem,
      @NonNull AccountItemView preferencesItem, @NonNull AccountItemView promotionsItem,
      @NonNull AccountItemView qrCodeItem, @NonNull LinearLayout lazQrContainer,
      @NonNull AccountItemView lazQrItem, @NonNull AccountItemView helpItem,
      @NonNull AccountItemView privacyItem, @NonNull AccountItemView signOutMenuItem,
      @NonNull View signOutBorder, @NonNull SecondaryButton signOutButton,
      @NonNull TextView appVersionText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.accountInfoContainer = accountInfoContainer;
    this.signInButton = signInButton;
    this.retryButton = retryButton;
    this.accountItemsContainer = accountItemsContainer;
    this.profileItem = profileItem;
    this.activityItem = activityItem;
    this.activitesDivider = activitesDivider;
    this.creditCardsContainer = creditCardsContainer;
    this.creditCardsItem = creditCardsItem;
    this.addVehicleItem = addVehicleItem;
    this.preferencesItem = preferencesItem;
    this.promotionsItem = promotionsItem;
    this.qrCodeItem = qrCodeItem;
    this.lazQrContainer = lazQrContainer;
    this.lazQrItem = lazQrItem;
    this.helpItem = helpItem;
    this.privacyItem = privacyItem;
    this.signOutMenuItem = signOutMenuItem;
    this.signOutBorder = signOutBorder;
    this.signOutButton = signOutButton;
    this.appVersionText = appVersionText;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view a caller puts on screen;
   * the ViewBinding interface requires this method.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters for the root and the returned view is the layout's own root rather than the
    // parent; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.account, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; with
    // a null parent the root also gets no layout parameters from the XML.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so the view is already in the parent when a missing id throws
    // from bind.
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is set before each search so that, after a break, it still
    // names the view that was not found.
    int id;
    // Labeled block used as a single exit for every failed lookup: each null result breaks out to
    // the throw below instead of repeating the error code. Lookups run in the order written, so
    // when several views are absent only the first is reported; if back_button is present but
    // account_info_container is not, id ends as R.id.account_info_container and later ids are
    // never searched.
    missingId: {
      id = R.id.back_button;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing matches.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.account_info_container;
      LinearLayout accountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      PrimaryButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      TransparentButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.account_items_container;
      LinearLayout accountItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountItemsContainer == null) {
        break missingId;
      }

      id = R.id.profile_item;
      AccountItemView profileItem = ViewBindings.findChildViewById(rootView, id);
      if (profileItem == null) {
        break missingId;
      }

      id = R.id.activity_item;
      AccountItemView activityItem = ViewBindings.findChildViewById(rootView, id);
      if (activityItem == null) {
        break missingId;
      }

      id = R.id.activites_divider;
      View activitesDivider = ViewBindings.findChildViewById(rootView, id);
      if (activitesDivider == null) {
        break missingId;
      }

      id = R.id.credit_cards_container;
      LinearLayout creditCardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsContainer == null) {
        break missingId;
      }

      id = R.id.credit_cards_item;
      AccountItemView creditCardsItem = ViewBindings.findChildViewById(rootView, id);
      if (creditCardsItem == null) {
        break missingId;
      }

      id = R.id.add_vehicle_item;
      AccountItemView addVehicleItem = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleItem == null) {
        break missingId;
      }

      id = R.id.preferences_item;
      AccountItemView preferencesItem = ViewBindings.findChildViewById(rootView, id);
      if (preferencesItem == null) {
        break missingId;
      }

      id = R.id.promotions_item;
      AccountItemView promotionsItem = ViewBindings.findChildViewById(rootView, id);
      if (promotionsItem == null) {
        break missingId;
      }

      id = R.id.qr_code_item;
      AccountItemView qrCodeItem = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeItem == null) {
        break missingId;
      }

      id = R.id.laz_qr_container;
      LinearLayout lazQrContainer = ViewBindings.findChildViewById(rootView, id);
      if (lazQrContainer == null) {
        break missingId;
      }

      id = R.id.laz_qr_item;
      AccountItemView lazQrItem = ViewBindings.findChildViewById(rootView, id);
      if (lazQrItem == null) {
        break missingId;
      }

      id = R.id.help_item;
      AccountItemView helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = R.id.privacy_item;
      AccountItemView privacyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyItem == null) {
        break missingId;
      }

      id = R.id.sign_out_menu_item;
      AccountItemView signOutMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (signOutMenuItem == null) {
        break missingId;
      }

      id = R.id.sign_out_border;
      View signOutBorder = ViewBindings.findChildViewById(rootView, id);
      if (signOutBorder == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      SecondaryButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.app_version_text;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      // Reached only if all twenty-two lookups succeeded. The cast to LinearLayout runs after the
      // searches, so a root of another type fails with ClassCastException only once every child
      // was found.
      return new AccountBinding((LinearLayout) rootView, backButton, accountInfoContainer,
          signInButton, retryButton, accountItemsContainer, profileItem, activityItem,
          activitesDivider, creditCardsContainer, creditCardsItem, addVehicleItem, preferencesItem,
          promotionsItem, qrCodeItem, lazQrContainer, lazQrItem, helpItem, privacyItem,
          signOutMenuItem, signOutBorder, signOutButton, appVersionText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // package, type and entry rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind never see a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
