/*
 * Collects typed references to the fourteen views of the promo_code_view layout under a
 * LinearLayout root, including the design-system PromoTextLayout input and StatefulButton. inflate
 * creates the layout detached, adds it to a parent only when asked and passes the root to bind.
 * bind walks the ids in a fixed order, keeps the first missing one in id and turns it into an
 * exception naming that resource. When all are found it builds the binding through the private
 * constructor, so no field is ever null.
 */
package rb;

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
import com.evdatec.designsystem.view.PromoTextLayout;
import com.evdatec.designsystem.view.button.StatefulButton;

/**
 * Binding for the promo_code_view layout.
 */
public final class PromoCodeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View members are reachable through it without a cast.
   */
  @NonNull
  public final View vPromoCodeColoredColumn;

  @NonNull
  public final LinearLayout promoCodeContainer;

  @NonNull
  public final LinearLayout promoCodeExpandArea;

  @NonNull
  public final TextView tvPromoCodeQuestionClose;

  /**
   * Two question texts, one for the open and one for the closed state; the binding shows or hides
   * neither.
   */
  @NonNull
  public final TextView tvPromoCodeQuestionOpen;

  @NonNull
  public final TextView tvPromoCodeApplied;

  @NonNull
  public final ImageView ivPromoCodeExpand;

  @NonNull
  public final ImageView ivPromoCodeCollapse;

  /**
   * ivPromoCodeCollapse is an ImageView while promoCodeCollapse, a different id, is only a View;
   * they are separate lookups and separate fields.
   */
  @NonNull
  public final View promoCodeCollapse;

  /**
   * PromoTextLayout and StatefulButton are the project's own widgets; bind assigns each found view
   * to that type, so a view of another class under these ids fails with ClassCastException inside
   * bind.
   */
  @NonNull
  public final PromoTextLayout promoCodeInput;

  @NonNull
  public final StatefulButton promoCodeButton;

  @NonNull
  public final ImageView ivPromoCodeCheck;

  @NonNull
  public final TextView tvPromoCodeSuccess;

  /**
   * The check icon, success text and error text are bound together; this class sets none of their
   * visibility or text.
   */
  @NonNull
  public final TextView tvPromoCodeError;

  private PromoCodeViewBinding(@NonNull LinearLayout rootView,
      @NonNull View vPromoCodeColoredColumn, @NonNull LinearLayout promoCodeContainer,
      @NonNull LinearLayout promoCodeExpandArea, @NonNull TextView tvPromoCodeQuestionClose,
      @NonNull TextView tvPromoCodeQuestionOpen, @NonNull TextView tvPromoCodeApplied,
      @NonNull ImageView ivPromoCodeExpand, @NonNull ImageView ivPromoCodeCollapse,
      @NonNull View promoCodeCollapse, @NonNull PromoTextLayout promoCodeInput,
      @NonNull StatefulButton promoCodeButton, @NonNull ImageView ivPromoCodeCheck,
      @NonNull TextView tvPromoCodeSuccess, @NonNull TextView tvPromoCodeError) {
    this.rootView = rootView;
    this.vPromoCodeColoredColumn = vPromoCodeColoredColumn;
    this.promoCodeContainer = promoCodeContainer;
    this.promoCodeExpandArea = promoCodeExpandArea;
    this.tvPromoCodeQuestionClose = tvPromoCodeQuestionClose;
    this.tvPromoCodeQuestionOpen = tvPromoCodeQuestionOpen;
    this.tvPromoCodeApplied = tvPromoCodeApplied;
    this.ivPromoCodeExpand = ivPromoCodeExpand;
    this.ivPromoCodeCollapse = ivPromoCodeCollapse;
    this.promoCodeCollapse = promoCodeCollapse;
    this.promoCodeInput = promoCodeInput;
    this.promoCodeButton = promoCodeButton;
    this.ivPromoCodeCheck = ivPromoCodeCheck;
    this.tvPromoCodeSuccess = tvPromoCodeSuccess;
    this.tvPromoCodeError = tvPromoCodeError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params; the root is added below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.promo_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeViewBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block to the throw; a full pass returns from
    // inside it.
    missingId: {
      id = R.id.v_promo_code_colored_column;
      View vPromoCodeColoredColumn = ViewBindings.findChildViewById(rootView, id);
      if (vPromoCodeColoredColumn == null) {
        break missingId;
      }

      id = R.id.promo_code_container;
      LinearLayout promoCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeContainer == null) {
        break missingId;
      }

      id = R.id.promo_code_expand_area;
      LinearLayout promoCodeExpandArea = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeExpandArea == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_question_close;
      TextView tvPromoCodeQuestionClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeQuestionClose == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_question_open;
      TextView tvPromoCodeQuestionOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeQuestionOpen == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_applied;
      TextView tvPromoCodeApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeApplied == null) {
        break missingId;
      }

      id = R.id.iv_promo_code_expand;
      ImageView ivPromoCodeExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoCodeExpand == null) {
        break missingId;
      }

      id = R.id.iv_promo_code_collapse;
      ImageView ivPromoCodeCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoCodeCollapse == null) {
        break missingId;
      }

      id = R.id.promo_code_collapse;
      View promoCodeCollapse = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeCollapse == null) {
        break missingId;
      }

      id = R.id.promo_code_input;
      PromoTextLayout promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      id = R.id.promo_code_button;
      StatefulButton promoCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeButton == null) {
        break missingId;
      }

      id = R.id.iv_promo_code_check;
      ImageView ivPromoCodeCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoCodeCheck == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_success;
      TextView tvPromoCodeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeSuccess == null) {
        break missingId;
      }

      id = R.id.tv_promo_code_error;
      TextView tvPromoCodeError = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCodeError == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several neighbours share a type,
      // such as the TextViews and ImageViews, so a swap would still compile.
      return new PromoCodeViewBinding((LinearLayout) rootView, vPromoCodeColoredColumn,
          promoCodeContainer, promoCodeExpandArea, tvPromoCodeQuestionClose,
          tvPromoCodeQuestionOpen, tvPromoCodeApplied, ivPromoCodeExpand, ivPromoCodeCollapse,
          promoCodeCollapse, promoCodeInput, promoCodeButton, ivPromoCodeCheck, tvPromoCodeSuccess,
          tvPromoCodeError);
    }
    // For example, if promo_code_input is missing, nothing after it is looked up and the message
    // names that id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
