package mvp

/**
 * The presenter base under the name some screens import.
 */
typealias Presenter<V, M> = app.mvp.BasePresenter<V, M>
