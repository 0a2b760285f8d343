/*
 * Plays a looping animation decoded from a raw resource as a live wallpaper. The service creates
 * an engine on each request. Each engine decodes the movie once and stretches it to fill the
 * surface whenever the surface size changes. It redraws on visibility, surface and offset changes.
 * Each draw reschedules itself every 40 ms through one static handler shared by all engines while
 * the wallpaper is visible, and removing that callback on hide, surface loss or destroy stops the
 * loop.
 */
package com.valdalia.naturelotus;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class LWPService extends WallpaperService {
	  static final String TAG = "NYAN";
	  public static final String SHARED_PREFS_NAME = null;

	  static final Handler mDrawHandler = new Handler();

	  @Override
	  public void onCreate() {
	    super.onCreate();
	  }

	  @Override
	  public Engine onCreateEngine() {
	    try {
	      return new LotusEngine();
	    } catch (IOException e) {
	      Log.w(TAG, "Error creating LotusEngine", e);
	      stopSelf(); // Give up if we couldn't create the Engine
	    }
	    // Reached only when the engine constructor threw, after the service has been asked to
	    // stop.
	    return null;
	  }

	  class LotusEngine extends Engine {
	    private final Movie mMovie;
	    private final int mMovieDuration;
	    private final Runnable mDrawRunnable;

	    /**
	     * Per-axis stretch factors set in onSurfaceChanged, so the movie fills the surface without
	     * keeping its aspect ratio.
	     */
	    float mScaleX, mScaleY;

	    /**
	     * Playback position in milliseconds within one loop, recomputed on every drawFrame call.
	     */
	    int mWhen = 0;
	    long mStart;

	    LotusEngine() throws IOException {
	      final InputStream i = getResources().openRawResource(R.raw.naturelotus);
	      if (i == null) {
	        throw new IOException("Unable to open R.raw.naturelotus");
	      }
	      try {
	        mMovie = Movie.decodeStream(i);
	        mMovieDuration = mMovie.duration();
	      } finally {
	        // Closed in finally so the stream is released even if decoding throws.
	        i.close();
	      }

	      mDrawRunnable = new Runnable() {
	        @Override
	        public void run() {
	          drawFrame();
	        }
	      };
	    }

	    @Override
	    public void onDestroy() {
	      super.onDestroy();
	      // Drops any pending redraw so the shared handler stops calling into this engine.
	      mDrawHandler.removeCallbacks(mDrawRunnable);
	    }

	    @Override
	    public void onVisibilityChanged(boolean visible) {
	      super.onVisibilityChanged(visible);
	      if (visible) {
	        drawFrame();
	      } else {
	        mDrawHandler.removeCallbacks(mDrawRunnable);
	      }

	    }

	    @Override
	    public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
	        int height) {
	      super.onSurfaceChanged(holder, format, width, height);
	      // For a 1080x1920 surface and a 540x960 movie both factors are 2.0; the 1.f forces float
	      // division.
	      mScaleX = width / (1.f * mMovie.width());
	      mScaleY = height / (1.f * mMovie.height());
	      drawFrame();
	    }

	    @Override
	    public void onSurfaceDestroyed(SurfaceHolder holder) {
	      super.onSurfaceDestroyed(holder);
	      mDrawHandler.removeCallbacks(mDrawRunnable);
	    }

	    @Override
	    public void onOffsetsChanged(float xOffset, float yOffset,
	        float xOffsetStep, float yOffsetStep, int xPixelOffset,
	        int yPixelOffset) {
	      super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
	          xPixelOffset, yPixelOffset);
	      drawFrame();
	    }

	    /**
	     * Draws the current animation frame and schedules the next one
	     * while the wallpaper is visible.
	     */
	    void drawFrame() {
	      // Maps uptime onto the loop: for a 3000 ms movie at uptime 10500 ms, the frame time is
	      // 1500 ms.
	      mWhen = (int) ((SystemClock.uptimeMillis()) % mMovieDuration);

	      final SurfaceHolder holder = getSurfaceHolder();
	      Canvas c = null;
	      try {
	        c = holder.lockCanvas();
	        // lockCanvas can return null while the surface is unavailable; that frame is skipped
	        // but rescheduling below still runs.
	        if (c != null) {
	          drawImage(c);
	        }
	      } finally {
	        if (c != null) {
	          holder.unlockCanvasAndPost(c);
	        }
	      }
	      // Removing first keeps at most one pending callback when several events call drawFrame
	      // close together.
	      mDrawHandler.removeCallbacks(mDrawRunnable);
	      if (isVisible()) {
	        mDrawHandler.postDelayed(mDrawRunnable, 40);
	      }
	    }

	    void drawImage(Canvas c) {
	      // save and restore keep the scale from stacking on the canvas across frames.
	      c.save();
	      c.scale(mScaleX, mScaleY);
	      mMovie.setTime(mWhen);
	      mMovie.draw(c, 0, 0);
	      c.restore();
	    }
	  }

}
