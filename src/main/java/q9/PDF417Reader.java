package q9;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads PDF417 codes; decode() asks for a single code and returns only the first result.
 */
public final class PDF417Reader implements Reader {

  /**
   * Detects the PDF417 codes in an image and decodes each one.
   *
   * @return one result per detected code, carrying its text, raw bytes and corner points
   */
  private static Result[] decode(final BinaryBitmap image, Map hints, final boolean multiple) throws ChecksumException, FormatException, NotFoundException {
    final List results = new ArrayList<>();
    // The multiple flag is passed straight to detection; decode() always passes false.
    final PDF417DetectorResult map = Detector.detect(image, hints, multiple);
    // Each entry holds eight corner points; points 4 to 7 go to the decoder with the narrowest and
    // widest span.
    for (final ResultPoint[] point: map.getPoints()) {
      DecoderResult decoderResult = PDF417ScanningDecoder.decode(
          map.getBits(),
          point[4],
          point[5],
          point[6],
          point[7],
          getMinCodewordWidth(point),
          getMaxCodewordWidth(point));
      final Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(),
          point, BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());

      // Metadata is optional; when null the PDF417_EXTRA_METADATA key is left unset.
      PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return (Result[]) results.toArray(new Result[results.size()]);
  }

  // Largest span between paired corners; the spans of the second pair of each side are scaled by 17/18.
  private static int getMaxCodewordWidth(final ResultPoint[] points) {
    // Integer math multiplies first: a span of 36 gives 36 * 17 / 18 = 34, one of 20 gives 18.
    return Math.max(Math.max(
        getMaxWidth(points[0], points[4]), getMaxWidth(points[6], points[2]) * 17 / 18),
        Math.max(getMaxWidth(points[1], points[5]), getMaxWidth(points[7], points[3]) * 17 / 18));
  }

  // Distance between two points along one axis, or 0 if either point is missing.
  private static int getMaxWidth(ResultPoint startPoint, ResultPoint endPoint) {
    // Returning 0 keeps a missing corner from ever being the largest span in getMaxCodewordWidth().
    if (startPoint == null || endPoint == null) {
      return 0;
    }
    return (int) Math.abs(startPoint.getX() - endPoint.getX());
  }

  // Smallest span between paired corners; the spans of the second pair of each side are scaled by 17/18.
  private static int getMinCodewordWidth(final ResultPoint[] points) {
    return Math.min(Math.min(
            getMinWidth(points[0], points[4]), getMinWidth(points[6], points[2]) * 17 / 18),
        Math.min(getMinWidth(points[1], points[5]), getMinWidth(points[7], points[3]) * 17 / 18));
  }

  // Distance between two points along one axis, or Integer.MAX_VALUE if either point is missing.
  private static int getMinWidth(ResultPoint startPoint, ResultPoint endPoint) {
    if (startPoint == null || endPoint == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(startPoint.getX() - endPoint.getX());
  }

  @Override
  public Result decode(final BinaryBitmap image) throws NotFoundException, FormatException, ChecksumException {
    return decode(image, null);
  }

  @Override
  public Result decode(final BinaryBitmap image, Map hints)
      throws ChecksumException, FormatException, NotFoundException {
    final Result[] result = decode(image, hints, false);
    // Fails through NotFoundException.getNotFoundInstance() when detection yields no result.
    if (result == null || result.length == 0 || result[0] == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    return result[0];
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }
}
