package base

/**
 * The presenter base under the name the home page imports.
 */
typealias BasePresenter<V, M> = app.mvp.BasePresenter<V, M>
