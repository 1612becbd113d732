/*
 * Wraps the promo_code layout: a LinearLayout root holding a toolbar, a radio button and label, a
 * Material text input layout with its edit text, a content FrameLayout, a promotions RecyclerView,
 * a ProgressBar and a submit button. Two inflate overloads feed a new tree to bind: one with no
 * parent, and one with an optional parent. bind resolves the nine children in field order and
 * either returns a complete binding or throws with the name of the first ID it could not find. The
 * fields are final, so an instance stays tied to the tree it was bound to.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the promo_code layout.
 */
public final class PromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final RadioButton rbPromo;

  @NonNull
  public final TextView tvAddPromo;

  /**
   * The outer TextInputLayout; the edit text inside it is looked up separately as
   * etPromoCodeEditText, and each must carry its own ID.
   */
  @NonNull
  public final TextInputLayout tilPromoCodeEditText;

  @NonNull
  public final TextInputEditText etPromoCodeEditText;

  @NonNull
  public final FrameLayout content;

  /**
   * The RecyclerView is only located here; this class sets no adapter or layout manager, so the
   * caller must configure both before any items appear.
   */
  @NonNull
  public final RecyclerView promotionsList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final PrimaryButton submitButton;

  private PromoCodeBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull RadioButton rbPromo, @NonNull TextView tvAddPromo,
      @NonNull TextInputLayout tilPromoCodeEditText, @NonNull TextInputEditText etPromoCodeEditText,
      @NonNull FrameLayout content, @NonNull RecyclerView promotionsList,
      @NonNull ProgressBar progress, @NonNull PrimaryButton submitButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rbPromo = rbPromo;
    this.tvAddPromo = tvAddPromo;
    this.tilPromoCodeEditText = tilPromoCodeEditText;
    this.etPromoCodeEditText = etPromoCodeEditText;
    this.content = content;
    this.promotionsList = promotionsList;
    this.progress = progress;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root gets no layout params from
    // a parent; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root comes back; attachToParent then decides
    // whether it is added to parent.
    View root = inflater.inflate(R.layout.promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so a break carries the failing ID out. For
    // example, if promotions_list is missing, six lookups succeed, progress and submit_button are
    // never searched, and the message names promotions_list.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rb_promo;
      RadioButton rbPromo = ViewBindings.findChildViewById(rootView, id);
      if (rbPromo == null) {
        break missingId;
      }

      id = R.id.tv_add_promo;
      TextView tvAddPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPromo == null) {
        break missingId;
      }

      id = R.id.til_promo_code_edit_text;
      TextInputLayout tilPromoCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (tilPromoCodeEditText == null) {
        break missingId;
      }

      id = R.id.et_promo_code_edit_text;
      TextInputEditText etPromoCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCodeEditText == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.promotions_list;
      RecyclerView promotionsList = ViewBindings.findChildViewById(rootView, id);
      if (promotionsList == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Runs only when all nine children are present; the LinearLayout cast can still throw
      // ClassCastException for a root of another type.
      return new PromoCodeBinding((LinearLayout) rootView, toolbar, rbPromo, tvAddPromo,
          tilPromoCodeEditText, etPromoCodeEditText, content, promotionsList, progress,
          submitButton);
    }
    // Only a break reaches this line, with id naming the first missing child; getResourceName
    // turns that number into text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
