package app.mvp;

/**
 * What a presenter drives: a screen (an activity through mvp.BaseActivity) or a custom view that
 * builds its own presenter.
 */
public interface View2 {

    /**
     * Leaves the screen; an activity finishes.
     */
    void navigateBack();
}
