package mvp;

import app.mvp.View2;

/**
 * A screen hosted by BaseActivity.
 */
public interface BaseView extends View2 {
}
