/*
 * Abstract LifecycleHandler presenter that declares a single operation, loadProducts, for
 * subclasses to implement.
 */
package com.evdatec.ui.mostpopularproduct;

import app.mvp.LifecycleHandler;

public abstract class MostPopularProductPresenter extends LifecycleHandler {
    public abstract void loadProducts();
}
