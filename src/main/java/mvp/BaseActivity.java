package mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.mvp.BasePresenter;
import timber.log.Timber;

/**
 * Activity that owns a presenter: onCreate calls initViews, which calls initPresenter, which
 * creates the presenter through createPresenter. The presenter then follows the activity's
 * start, resume, pause and destroy.
 */
public abstract class BaseActivity<P extends BasePresenter<?, ?>> extends AppCompatActivity implements BaseView {

    private P presenter;

    public abstract P createPresenter();

    /**
     * Called from onCreate, before the subclass sets its content.
     */
    protected void initViews() {
    }

    protected void initPresenter(Object view, String tag, String presenterTag) {
        if (presenter == null) {
            presenter = createPresenter();
            Timber.tag(tag).d("%s created for %s", presenterTag, view.getClass().getSimpleName());
        }
    }

    /**
     * Created here when no initPresenter has run yet.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().resume();
    }

    @Override
    protected void onPause() {
        getPresenter().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void navigateBack() {
        finish();
    }
}
