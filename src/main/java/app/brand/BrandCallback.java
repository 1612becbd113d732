package app.brand;

import java.io.InputStream;

/**
 * Receives a car-park brand's logo image as a stream, or that it could not be had.
 */
public interface BrandCallback {

  void onSuccess(InputStream stream);

  void onFailure();
}
