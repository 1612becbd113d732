/*
 * Holds typed references to the eleven views of the additional_services layout under a FrameLayout
 * root, so callers reach them without lookups. inflate builds the layout detached, adds it to a
 * parent only when asked, then hands the new root to bind. bind looks up each view by id in a
 * fixed order and either returns a binding or throws for the first id it can't find. Every
 * reference is set once in the private constructor and never changes.
 */
package rb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the additional_services layout.
 */
public final class AdditionalServicesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final View coloredColumn;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout expandContainer;

  @NonNull
  public final TextView collapsedTitle;

  /**
   * Both titles are bound whatever state the layout shows; this class sets no text or visibility
   * on any view.
   */
  @NonNull
  public final TextView expandedTitle;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final ImageView collapseArrow;

  /**
   * Both lists are bare RecyclerView references; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView selectedItemsList;

  @NonNull
  public final RecyclerView itemsList;

  private AdditionalServicesBinding(@NonNull FrameLayout rootView, @NonNull View viewBackground,
      @NonNull LinearLayout contentView, @NonNull View coloredColumn,
      @NonNull LinearLayout container, @NonNull LinearLayout expandContainer,
      @NonNull TextView collapsedTitle, @NonNull TextView expandedTitle,
      @NonNull ImageView expandArrow, @NonNull ImageView collapseArrow,
      @NonNull RecyclerView selectedItemsList, @NonNull RecyclerView itemsList) {
    this.rootView = rootView;
    this.viewBackground = viewBackground;
    this.contentView = contentView;
    this.coloredColumn = coloredColumn;
    this.container = container;
    this.expandContainer = expandContainer;
    this.collapsedTitle = collapsedTitle;
    this.expandedTitle = expandedTitle;
    this.expandArrow = expandArrow;
    this.collapseArrow = collapseArrow;
    this.selectedItemsList = selectedItemsList;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params shape the root without
    // adding it yet; the add happens below only when asked, and passing true then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.additional_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalServicesBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block on null; a full pass returns from inside it, so
    // the code after the block runs only for a missing view.
    missingId: {
      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.colored_column;
      View coloredColumn = ViewBindings.findChildViewById(rootView, id);
      if (coloredColumn == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.expand_container;
      LinearLayout expandContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandContainer == null) {
        break missingId;
      }

      id = R.id.collapsed_title;
      TextView collapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedTitle == null) {
        break missingId;
      }

      id = R.id.expanded_title;
      TextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.collapse_arrow;
      ImageView collapseArrow = ViewBindings.findChildViewById(rootView, id);
      if (collapseArrow == null) {
        break missingId;
      }

      id = R.id.selected_items_list;
      RecyclerView selectedItemsList = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemsList == null) {
        break missingId;
      }

      id = R.id.items_list;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException even after all lookups succeed.
      return new AdditionalServicesBinding((FrameLayout) rootView, viewBackground, contentView,
          coloredColumn, container, expandContainer, collapsedTitle, expandedTitle, expandArrow,
          collapseArrow, selectedItemsList, itemsList);
    }
    // For example, if expand_arrow is absent, id still holds R.id.expand_arrow and the message
    // ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
