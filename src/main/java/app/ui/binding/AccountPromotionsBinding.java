/*
 * Binds the toolbar, two FrameLayouts, the RecyclerView and the ProgressBar of the
 * account_promotions layout into typed, non-null fields. inflate builds the tree with no parent
 * and passes it to bind, which searches the five ids in order and throws on the first one absent.
 * Otherwise it calls the private constructor, which only stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Binding for the account_promotions layout.
 */
public final class AccountPromotionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final FrameLayout promotionsLayout;

  @NonNull
  public final FrameLayout content;

  /**
   * Typed as RecyclerView, so bind fails with ClassCastException if the element under
   * promotions_recycler_view is of another class.
   */
  @NonNull
  public final RecyclerView promotionsRecyclerView;

  @NonNull
  public final ProgressBar promotionsProgressbar;

  private AccountPromotionsBinding(@NonNull LinearLayout rootView, @NonNull IndigoToolbar toolbar,
      @NonNull FrameLayout promotionsLayout, @NonNull FrameLayout content,
      @NonNull RecyclerView promotionsRecyclerView, @NonNull ProgressBar promotionsProgressbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.promotionsLayout = promotionsLayout;
    this.content = content;
    this.promotionsRecyclerView = promotionsRecyclerView;
    this.promotionsProgressbar = promotionsProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPromotionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so the root's XML layout parameters are dropped until the
    // caller adds it to a container.
    return bind(inflater.inflate(R.layout.account_promotions, null, false));
  }

  @NonNull
  public static AccountPromotionsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id naming that view; with promotions_layout missing, for
    // example, the message names promotions_layout, and content, the list and the progress bar are
    // not searched.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.promotions_layout;
      FrameLayout promotionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionsLayout == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.promotions_recycler_view;
      RecyclerView promotionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (promotionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.promotions_progressbar;
      ProgressBar promotionsProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (promotionsProgressbar == null) {
        break missingId;
      }

      return new AccountPromotionsBinding((LinearLayout) rootView, toolbar, promotionsLayout,
          content, promotionsRecyclerView, promotionsProgressbar);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
