/*
 * Wraps the launcher layout, a FrameLayout root holding one progress bar. inflate always builds
 * the tree without a parent and passes it to bind. bind requires the progress bar child to exist
 * and otherwise throws, naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdatec.R;

/**
 * Binding for the launcher layout.
 */
public final class LauncherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar launcherProgressbar;

  private LauncherBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar launcherProgressbar) {
    this.rootView = rootView;
    this.launcherProgressbar = launcherProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout parameters are generated for the root; attaching it
    // is left to the caller.
    return bind(inflater.inflate(R.layout.launcher, null, false));
  }

  @NonNull
  public static LauncherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.launcher_progressbar;
      ProgressBar launcherProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (launcherProgressbar == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, else the cast throws ClassCastException.
      return new LauncherBinding((FrameLayout) rootView, launcherProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
