/*
 * Ties a presenter to a dialog fragment's lifecycle. Start and resume go to the presenter after
 * the fragment's own handling, and pause goes before it. The presenter's view is set once the
 * fragment's view exists and cleared before it goes. The presenter is destroyed with the fragment.
 */
package app.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment that owns a presenter: newPresenter makes it on first use, createView gives the
 * view that the presenter drives while the fragment's view exists.
 */
public abstract class PresenterFragment<P extends BasePresenter<V, ?>, V> extends DialogFragment {

    private P presenter;

    protected abstract P newPresenter();

    protected abstract V createView();

    public P getPresenter() {
        if (presenter == null) {
            presenter = newPresenter();
        }
        return presenter;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter().setView(createView());
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().resume();
    }

    @Override
    public void onPause() {
        // Pausing the presenter before super lets the model stop its work while the fragment is
        // still resumed.
        getPresenter().pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Clearing the view here keeps the presenter from driving a view that is being torn down;
        // the presenter itself lives on until onDestroy.
        getPresenter().setView(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Reading the field instead of getPresenter() avoids building a presenter only to destroy
        // it when none was ever made.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
