package q9;

import a9.d_2;
import a9.g_2;
import a9.k_2;
import a9.m_2;
import a9.o_2;
import a9.p_2;
import a9.q_2;

import e9.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import r9.j_2;

/**
 * Reads PDF417 codes; a() asks for a single code and returns only the first result.
 */
public final class b_2 implements m_2 {

  /**
   * Detects the PDF417 codes in an image and decodes each one.
   *
   * @return one result per detected code, carrying its text, raw bytes and corner points
   */
  private static o_2[] b(final a9.c_2 image, Map hints, final boolean multiple) throws d_2, g_2, k_2 {
    final List results = new ArrayList<>();
    // The multiple flag is passed straight to detection; a() always passes false.
    final t9.b_2 map = t9.a_2.c(image, hints, multiple);
    // Each entry holds eight corner points; points 4 to 7 go to the decoder with the narrowest and
    // widest span.
    for (final q_2[] point: map.b()) {
      e_2 decoderResult = j_2.i(
          map.a(),
          point[4],
          point[5],
          point[6],
          point[7],
          e(point),
          c(point));
      final o_2 result = new o_2(decoderResult.h(), decoderResult.e(),
          point, a9.a_2.PDF_417);
      result.h(p_2.ERROR_CORRECTION_LEVEL, decoderResult.b());

      // Metadata is optional; when null the PDF417_EXTRA_METADATA key is left unset.
      c_2 pdf417ResultMetadata = (c_2) decoderResult.d();
      if (pdf417ResultMetadata != null) {
        result.h(p_2.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      results.add(result);
    }
    return (o_2[]) results.toArray(new o_2[results.size()]);
  }

  // Largest span between paired corners; the spans of the second pair of each side are scaled by 17/18.
  private static int c(final q_2[] points) {
    // Integer math multiplies first: a span of 36 gives 36 * 17 / 18 = 34, one of 20 gives 18.
    return Math.max(Math.max(
        d(points[0], points[4]), d(points[6], points[2]) * 17 / 18),
        Math.max(d(points[1], points[5]), d(points[7], points[3]) * 17 / 18));
  }

  // Distance between two points along one axis, or 0 if either point is missing.
  private static int d(q_2 startPoint, q_2 endPoint) {
    // Returning 0 keeps a missing corner from ever being the largest span in c().
    if (startPoint == null || endPoint == null) {
      return 0;
    }
    return (int) Math.abs(startPoint.c() - endPoint.c());
  }

  // Smallest span between paired corners; the spans of the second pair of each side are scaled by 17/18.
  private static int e(final q_2[] points) {
    return Math.min(Math.min(
            f(points[0], points[4]), f(points[6], points[2]) * 17 / 18),
        Math.min(f(points[1], points[5]), f(points[7], points[3]) * 17 / 18));
  }

  // Distance between two points along one axis, or Integer.MAX_VALUE if either point is missing.
  private static int f(q_2 startPoint, q_2 endPoint) {
    if (startPoint == null || endPoint == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(startPoint.c() - endPoint.c());
  }

  @Override
  public o_2 a(final a9.c_2 image, Map hints)
      throws d_2, g_2, k_2 {
    final o_2[] result = b(image, hints, false);
    // Fails through k_2.a() when detection yields no result.
    if (result == null || result.length == 0 || result[0] == null) {
      throw k_2.a();
    }
    return result[0];
  }

  @Override
  public void reset() {
    // nothing needs to be reset
  }
}
