/*
 * Gives typed access to the activity_subscription_map layout, covering a toolbar, a search field,
 * a notice text, a progress bar, an info window and a results list. inflate produces a parentless
 * tree and bind resolves the six views by id under its root, one after another. A missing view
 * stops the sequence and raises a NullPointerException whose message holds the failing resource
 * name. On success, the root cast to LinearLayout and all six views are stored in final fields for
 * the caller to read.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;
import com.evdatec.designsystem.view.toolbar.IndigoToolbar;
import com.evdatec.ui.subscriptionmap.view.SubscriptionMapInfoWindow;

/**
 * Binding for the activity_subscription_map layout.
 */
public final class ActivitySubscriptionMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IndigoToolbar toolbar;

  @NonNull
  public final EditText etSubscriptionMapSearch;

  @NonNull
  public final TextView tvSubscriptionMapNotice;

  @NonNull
  public final ProgressBar pbSubscriptionMap;

  /**
   * bind finds this custom info window regardless of its visibility, but it must be present in the
   * layout or binding fails.
   */
  @NonNull
  public final SubscriptionMapInfoWindow subscriptionMapInfoWindow;

  @NonNull
  public final RecyclerView rvSubscriptionMapResults;

  private ActivitySubscriptionMapBinding(@NonNull LinearLayout rootView,
      @NonNull IndigoToolbar toolbar, @NonNull EditText etSubscriptionMapSearch,
      @NonNull TextView tvSubscriptionMapNotice, @NonNull ProgressBar pbSubscriptionMap,
      @NonNull SubscriptionMapInfoWindow subscriptionMapInfoWindow,
      @NonNull RecyclerView rvSubscriptionMapResults) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.etSubscriptionMapSearch = etSubscriptionMapSearch;
    this.tvSubscriptionMapNotice = tvSubscriptionMapNotice;
    this.pbSubscriptionMap = pbSubscriptionMap;
    this.subscriptionMapInfoWindow = subscriptionMapInfoWindow;
    this.rvSubscriptionMapResults = rvSubscriptionMapResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionMapBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached and its layout_ attributes unapplied; attaching it
    // is up to the caller.
    return bind(inflater.inflate(R.layout.activity_subscription_map, null, false));
  }

  @NonNull
  public static ActivitySubscriptionMapBinding bind(@NonNull View rootView) {
    int id;
    // If pb_subscription_map is missing, the toolbar, search field and notice are found, the
    // fourth lookup breaks out here, and the error names pb_subscription_map.
    missingId: {
      id = R.id.toolbar;
      IndigoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.et_subscription_map_search;
      EditText etSubscriptionMapSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSubscriptionMapSearch == null) {
        break missingId;
      }

      id = R.id.tv_subscription_map_notice;
      TextView tvSubscriptionMapNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionMapNotice == null) {
        break missingId;
      }

      id = R.id.pb_subscription_map;
      ProgressBar pbSubscriptionMap = ViewBindings.findChildViewById(rootView, id);
      if (pbSubscriptionMap == null) {
        break missingId;
      }

      id = R.id.subscription_map_info_window;
      SubscriptionMapInfoWindow subscriptionMapInfoWindow = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionMapInfoWindow == null) {
        break missingId;
      }

      id = R.id.rv_subscription_map_results;
      RecyclerView rvSubscriptionMapResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptionMapResults == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivitySubscriptionMapBinding((LinearLayout) rootView, toolbar,
          etSubscriptionMapSearch, tvSubscriptionMapNotice, pbSubscriptionMap,
          subscriptionMapInfoWindow, rvSubscriptionMapResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
