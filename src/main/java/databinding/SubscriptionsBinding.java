/*
 * Wraps the subscriptions layout, whose FrameLayout root holds a RecyclerView, two LinearLayout
 * and TextView pairs, and a nested FrameLayout, and exposes each as a final field. inflate creates
 * the tree against an optional parent and then delegates to bind. bind resolves the six children
 * one by one and builds the binding only when every lookup succeeds. Instances share no state:
 * each call to inflate or bind yields a fresh binding around its own views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the subscriptions layout.
 */
public final class SubscriptionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView myActivitiesSubRecyclerView;

  @NonNull
  public final LinearLayout myActivitiesSubInfoLayout;

  @NonNull
  public final TextView myActivitiesSubInfoText;

  @NonNull
  public final LinearLayout noItemsLayout;

  @NonNull
  public final TextView noItemsText;

  @NonNull
  public final FrameLayout myActivitiesSubLoadingLayout;

  private SubscriptionsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView myActivitiesSubRecyclerView,
      @NonNull LinearLayout myActivitiesSubInfoLayout, @NonNull TextView myActivitiesSubInfoText,
      @NonNull LinearLayout noItemsLayout, @NonNull TextView noItemsText,
      @NonNull FrameLayout myActivitiesSubLoadingLayout) {
    this.rootView = rootView;
    this.myActivitiesSubRecyclerView = myActivitiesSubRecyclerView;
    this.myActivitiesSubInfoLayout = myActivitiesSubInfoLayout;
    this.myActivitiesSubInfoText = myActivitiesSubInfoText;
    this.noItemsLayout = noItemsLayout;
    this.noItemsText = noItemsText;
    this.myActivitiesSubLoadingLayout = myActivitiesSubLoadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are generated from it. Attaching
    // stays false here and is done by addView below, so inflate returns the layout root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.subscriptions, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so when a break leaves the block, id still names
    // the view that was not found. If several views are missing, the first one in this order is
    // the one reported.
    missingId: {
      id = R.id.my_activities_sub_recycler_view;
      RecyclerView myActivitiesSubRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myActivitiesSubRecyclerView == null) {
        break missingId;
      }

      id = R.id.my_activities_sub_info_layout;
      LinearLayout myActivitiesSubInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (myActivitiesSubInfoLayout == null) {
        break missingId;
      }

      id = R.id.my_activities_sub_info_text;
      TextView myActivitiesSubInfoText = ViewBindings.findChildViewById(rootView, id);
      if (myActivitiesSubInfoText == null) {
        break missingId;
      }

      id = R.id.no_items_layout;
      LinearLayout noItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noItemsLayout == null) {
        break missingId;
      }

      id = R.id.no_items_text;
      TextView noItemsText = ViewBindings.findChildViewById(rootView, id);
      if (noItemsText == null) {
        break missingId;
      }

      id = R.id.my_activities_sub_loading_layout;
      FrameLayout myActivitiesSubLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (myActivitiesSubLoadingLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root class makes this line
      // throw ClassCastException.
      return new SubscriptionsBinding((FrameLayout) rootView, myActivitiesSubRecyclerView,
          myActivitiesSubInfoLayout, myActivitiesSubInfoText, noItemsLayout, noItemsText,
          myActivitiesSubLoadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
