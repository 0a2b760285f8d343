/*
 * Decodes a GIF into one bitmap per frame and records each frame's end as the running sum of
 * delays. draw shows the first frame whose end is after the time set. With four 250 ms frames the
 * ends are 250, 500, 750 and 1000, so time 600 draws the third frame.
 */
package com.valdalia.naturelotus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the host: Robolectric has no GIF decoding for android.graphics.Movie, so this shadow
 * decodes the stream with the JDK's javax.imageio GIF reader and draws the frame for the time set.
 * Only the members that LWPService calls are here.
 */
@Implements(Movie.class)
public class ShadowMovie {
  private final List<Bitmap> frames = new ArrayList<>();
  private final List<Integer> frameEnds = new ArrayList<>();
  private int width, height, duration, time;

  @Implementation
  protected static Movie decodeStream(InputStream is) {
    try {
      return decode(is);
    } catch (IOException e) {
      return null; // as on a device, a stream that can't be decoded gives no movie
    }
  }

  private static Movie decode(InputStream is) throws IOException {
    ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
    reader.setInput(ImageIO.createImageInputStream(is));
    Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
    ShadowMovie shadow = Shadow.extract(movie);
    shadow.width = reader.getWidth(0);
    shadow.height = reader.getHeight(0);
    for (int i = 0; i < reader.getNumImages(true); i++) {
      IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i)
          .getAsTree("javax_imageio_gif_image_1.0");
      IIOMetadataNode control =
          (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
      // GIF delays are in hundredths of a second.
      shadow.duration += control == null ? 0 : 10 * Integer.parseInt(control.getAttribute("delayTime"));
      BufferedImage image = reader.read(i);
      int[] argb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
      shadow.frames.add(
          Bitmap.createBitmap(argb, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
      shadow.frameEnds.add(shadow.duration);
    }
    reader.dispose();
    return movie;
  }

  @Implementation
  protected int width() {
    return width;
  }

  @Implementation
  protected int height() {
    return height;
  }

  @Implementation
  protected int duration() {
    return duration;
  }

  @Implementation
  protected boolean setTime(int relativeMilliseconds) {
    boolean changed = time != relativeMilliseconds;
    time = relativeMilliseconds;
    return changed;
  }

  @Implementation
  protected void draw(Canvas canvas, float x, float y) {
    int frame = 0;
    while (frame < frames.size() - 1 && time >= frameEnds.get(frame)) {
      frame++;
    }
    canvas.drawBitmap(frames.get(frame), x, y, null);
  }
}
