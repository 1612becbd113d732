package app.mvp;

/**
 * Marker of the callbacks that a model reports to its presenter (the presenter implements them).
 */
public interface BaseDialogView {
}
