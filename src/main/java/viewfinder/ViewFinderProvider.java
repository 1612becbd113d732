package viewfinder;

import me.dm7.barcodescanner.core.IViewFinder;

/**
 * A scanner's view finder whose frame is worked out again on request.
 */
public interface ViewFinderProvider extends IViewFinder {

    void updateFramingRect();
}
