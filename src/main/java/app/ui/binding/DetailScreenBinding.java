/*
 * Holds direct references to the views of the detail screen layout so callers reach them without
 * repeated lookups. A caller gets an instance through inflate, which inflates the layout and
 * passes its root to bind, or calls bind on a root that is already inflated. bind resolves each
 * required child by id in a fixed order and either builds the binding or throws, naming the first
 * id that was not found. All fields are final and are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.button.SecondaryButton;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;

/**
 * Each public field is non-null after construction, because bind refuses to build an instance when
 * any lookup fails.
 */
public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView headerText;

  /**
   * Refers to the same object as the root, since bind casts the root view itself rather than
   * looking this one up.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SecondaryButton secondaryButton;

  @NonNull
  public final IndigoToolbar toolbar;

  private DetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull SecondaryButton secondaryButton, @NonNull ConstraintLayout containerLayout,
      @NonNull ConstraintLayout parentLayout, @NonNull Guideline guideline,
      @NonNull IndigoToolbar toolbar, @NonNull AppCompatImageView icon,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView headerText,
      @NonNull AppCompatTextView bodyText) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.containerLayout = containerLayout;
    this.parentLayout = parentLayout;
    this.guideline = guideline;
    this.toolbar = toolbar;
    this.icon = icon;
    this.scrollView = scrollView;
    this.headerText = headerText;
    this.bodyText = bodyText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the root stays
    // detached; when attachToParent is true the parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this block leaves id holding the
    // missing view; the root must be a ConstraintLayout or the casts throw ClassCastException.
    missingId: {
      id = R.id.secondaryButton;
      SecondaryButton secondaryButton = (SecondaryButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362559;
      IndigoToolbar toolbar = (IndigoToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363341;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.headerText;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131363586;
      AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      return new DetailScreenBinding((ConstraintLayout) rootView, secondaryButton, containerLayout,
          parentLayout, guideline, toolbar, icon, scrollView, headerText, bodyText);
    }
    // Reached only through a break: the resource name of the missing id goes into the exception
    // message, for example the headerText id's name when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
