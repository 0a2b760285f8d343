/*
 * Checks the wallpaper engine under Robolectric, with the GIF decoded by the Movie shadow. One
 * test follows the frame time through the main looper's delayed posts. The other checks that each
 * way of stopping the engine leaves no frame pending.
 */
package com.valdalia.naturelotus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LWPServiceTest {
  /** The placeholder animation: four frames of 250 ms, 48 by 80 pixels. */
  private static final int DURATION = 1000;

  private static LWPService.LotusEngine visibleEngine() {
    LWPService.LotusEngine engine =
        (LWPService.LotusEngine) Robolectric.setupService(LWPService.class).onCreateEngine();
    // As the host does once the wallpaper is shown: drawing on the surface is allowed, and the
    // engine is reported visible.
    ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
    ReflectionHelpers.setField(engine, "mReportedVisible", true);
    // A 96 by 240 surface over the 48 by 80 animation gives the scales the first test expects: 96
    // / 48 = 2 across and 240 / 80 = 3 down.
    engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 96, 240);
    return engine;
  }

  @Test
  public void drawsTheAnimationStretchedOverTheSurfaceEvery40Ms() {
    LWPService.LotusEngine engine = visibleEngine();
    assertEquals(2f, engine.mScaleX, 0f);
    assertEquals(3f, engine.mScaleY, 0f);
    Canvas canvas = engine.getSurfaceHolder().lockCanvas();
    engine.getSurfaceHolder().unlockCanvasAndPost(canvas);
    assertEquals("Bitmap (48 x 80) scaled by (2.0,3.0)", ShadowCanvas.visualize(canvas));

    // The first frame time is the uptime modulo the loop length, so an uptime of 1234 would give
    // 234.
    int first = engine.mWhen;
    assertEquals(SystemClock.uptimeMillis() % DURATION, first);
    // 39 ms is one short of the 40 ms frame interval, so no frame has run yet; the next
    // millisecond brings it.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(39));
    assertEquals(first, engine.mWhen);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(first + 40, engine.mWhen);

    // One whole loop later the frame time wraps back to where it began.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION - 40));
    assertEquals(first, engine.mWhen);
  }

  @Test
  public void noFurtherFrameOnceHiddenOrDestroyed() {
    // Hiding also clears the visibility flag that visibleEngine set.
    List<Consumer<LWPService.LotusEngine>> stops = List.of(
        engine -> {
          ReflectionHelpers.setField(engine, "mReportedVisible", false);
          engine.onVisibilityChanged(false);
        },
        engine -> engine.onSurfaceDestroyed(engine.getSurfaceHolder()),
        engine -> engine.onDestroy());
    for (Consumer<LWPService.LotusEngine> stop : stops) {
      LWPService.LotusEngine engine = visibleEngine();
      stop.accept(engine);
      // No frame writes -1, because frame times are remainders of DURATION, from 0 to 999; if it
      // survives a whole loop, no draw ran.
      engine.mWhen = -1;
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(DURATION));
      assertEquals(-1, engine.mWhen);
    }
  }
}
