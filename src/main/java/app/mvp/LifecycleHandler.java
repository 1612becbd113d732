package app.mvp;

/**
 * Base of the screens' models. BasePresenter hands itself in as the listener; the model reports
 * to it through getPresenter() (also read as getView()) and receives the presenter's lifecycle
 * through the open hooks below.
 */
public abstract class LifecycleHandler {

    private Object presenter;

    public void setListener(Object presenter) {
        this.presenter = presenter;
    }

    /**
     * Null until a presenter is set.
     */
    public Object getPresenter() {
        return presenter;
    }

    /**
     * The same presenter, seen as the model's view of the screen.
     */
    public Object getView() {
        return presenter;
    }

    /**
     * Runs once, when the presenter starts for the first time.
     */
    public void initialize() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Runs when the presenter is destroyed with its screen.
     */
    public void onCleared() {
    }
}
