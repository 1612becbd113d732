package app.mvp;

/**
 * Base of the screens' presenters: holds the view (null once the screen is destroyed) and the
 * model, sets itself as the model's listener, and passes the screen's lifecycle on to the model.
 */
public abstract class BasePresenter<V, M> {

    private V view;

    private final M model;

    private boolean initialized;

    public BasePresenter(V view, M model) {
        this.view = view;
        this.model = model;
        if (model instanceof LifecycleHandler) {
            ((LifecycleHandler) model).setListener(this);
        }
    }

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public M getModel() {
        return model;
    }

    /**
     * The model, under the name most presenters read it by.
     */
    public M getLifecycle() {
        return model;
    }

    private LifecycleHandler handler() {
        return model instanceof LifecycleHandler ? (LifecycleHandler) model : null;
    }

    /**
     * The first start initializes the model.
     */
    public void start() {
        LifecycleHandler handler = handler();
        if (handler == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            handler.initialize();
        }
        handler.onStart();
    }

    public void resume() {
        LifecycleHandler handler = handler();
        if (handler != null) {
            handler.onResume();
        }
    }

    public void pause() {
        LifecycleHandler handler = handler();
        if (handler != null) {
            handler.onPause();
        }
    }

    /**
     * Does nothing here; a screen calls it from its back handling and presenters add to it.
     */
    public void handleBackPress() {
    }

    /**
     * Drops the view and clears the model.
     */
    public void destroy() {
        view = null;
        LifecycleHandler handler = handler();
        if (handler != null) {
            handler.onCleared();
        }
    }
}
