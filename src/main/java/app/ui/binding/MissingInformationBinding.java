/*
 * Wraps a ConstraintLayout tree of design-system views in one object whose public fields hold
 * them. The fields cover a toolbar, title and subtitle texts, an input field, a document field
 * view, a Group, a progress bar, a primary and a transparent button, and a divider. Both inflate
 * overloads end in bind, which resolves the ten children in a fixed order and stops at the first
 * one absent. Because construction goes only through bind, a returned binding has each field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.designsystem.view.button.PrimaryButton;
import com.evdatec.designsystem.view.button.TransparentButton;
import com.evdatec.designsystem.view.edittext.SignUpInputTextField;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.missingaccountinformation.field.MissingInformationDocumentFieldView;

public final class MissingInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MissingInformationDocumentFieldView documentField;

  @NonNull
  public final SignUpInputTextField inputField;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final Group group;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PrimaryButton primaryButton;

  @NonNull
  public final TransparentButton transparentButton;

  @NonNull
  public final View dividerView;

  private MissingInformationBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ProgressBar progressBar, @NonNull PrimaryButton primaryButton,
      @NonNull TransparentButton transparentButton, @NonNull IndigoToolbar toolbar,
      @NonNull SignUpInputTextField inputField, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull View dividerView,
      @NonNull MissingInformationDocumentFieldView documentField) {
    this.rootView = rootView;
    this.group = group;
    this.progressBar = progressBar;
    this.primaryButton = primaryButton;
    this.transparentButton = transparentButton;
    this.toolbar = toolbar;
    this.inputField = inputField;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.documentField = documentField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached. The caller must add getRoot() to a view tree or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when a parent is given. A true value would make the
    // inflater attach the root itself, and the addView below would then add it a second time.
    View root = inflater.inflate(2131558455, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissingInformationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The lookups run in the order of the constructor's parameters rather than field order, so an
    // error always names the first absent child in that sequence.
    missingId: {
      id = 2131362468;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362949;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362952;
      PrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131363368;
      TransparentButton transparentButton = ViewBindings.findChildViewById(rootView, id);
      if (transparentButton == null) {
        break missingId;
      }

      id = 2131363369;
      // The same lookup resolves design-system subclasses such as IndigoToolbar. The declared type
      // of the local decides the cast, so the view in the layout must be that class or a subclass
      // of it.
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363431;
      SignUpInputTextField inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131363465;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363515;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363624;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131363625;
      MissingInformationDocumentFieldView documentField = ViewBindings.findChildViewById(rootView, id);
      if (documentField == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, not the field declaration
      // order above. Swapping two views of the same type, such as titleText and subtitleText,
      // would compile but bind the wrong views.
      return new MissingInformationBinding((ConstraintLayout) rootView, group, progressBar,
          primaryButton, transparentButton, toolbar, inputField, titleText, subtitleText,
          dividerView, documentField);
    }
    // The resource name replaces the raw integer so the exception says which view is absent. If
    // the ID has no name in the app's resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
