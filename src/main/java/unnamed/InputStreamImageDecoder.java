/*
 * Decodes a Bitmap from an InputStream. The stream is read through ByteStreams.b, turned into an
 * ImageDecoder source, and passed with the target width, height and options to a Downsampler that
 * each decoder creates for itself. The b check accepts every stream without reading it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes {@link Bitmap}s from {@link InputStream}s using {@link ImageDecoder}.
 */
public final class InputStreamImageDecoder implements ResourceDecoder<InputStream, Bitmap> {
  public final Downsampler downsampler;

  public InputStreamImageDecoder() {
    this.downsampler = new Downsampler();
  }

  @Override
  public boolean b(InputStream source, DecodeOptions options) throws IOException {
    return true;
  }

  @Override
  public DecodedResource<Bitmap> a(InputStream source, int width, int height, DecodeOptions options)
      throws IOException {
    ImageDecoder.Source decoderSource = ImageDecoder.createSource(ByteStreams.b(source));
    return downsampler.a(decoderSource, width, height, options);
  }
}
