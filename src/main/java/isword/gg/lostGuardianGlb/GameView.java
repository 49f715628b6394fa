/*
 * Drives the game engine from a view. Once attached to a window, the view posts itself as a
 * Runnable that hands its current width and height to MyActivity.ggMainProcess and then reposts
 * itself every FRAME_MILLIS; detaching removes the pending frame and so ends the loop. Touches
 * become ggTouchDown, ggTouchMove and ggTouchUp calls with whole-pixel coordinates and the
 * pointer's id.
 */
package isword.gg.lostGuardianGlb;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game's screen. Each frame the engine runs one step (ggMainProcess, given the view's width
 * and height) and touches are passed to it with their pointer ids.
 */
class GameView extends View implements Runnable
{
	private final MyActivity activity;
	/**
	 * Integer division gives 16 ms, so at most about 62 frames run each second.
	 */
	private static final long FRAME_MILLIS = 1000 / 60;
	private final int[] params = new int[2];
	/** Music and sound effect volumes, 0 to 100. */
	int bgmVolume = 100, effectVolume = 100;

	GameView(MyActivity activity)
	{
		super(activity);
		this.activity = activity;
		setBackgroundColor(Color.BLACK);
	}

	/** A size in density-independent pixels, in screen pixels. */
	int changeScale(int w)
	{
		return Math.round(w * activity.metrics.density);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Starts the frame loop only once the view is in a window, so getWidth and getHeight
		// already hold real sizes.
		post(this);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	/** One frame. */
	@Override
	public void run()
	{
		params[0] = getWidth();
		params[1] = getHeight();
		activity.ggMainProcess(params);
		// The delay counts from the end of this frame, so a slow ggMainProcess lowers the frame
		// rate rather than stacking frames up.
		postDelayed(this, FRAME_MILLIS);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		int x = (int) event.getX(index), y = (int) event.getY(index), id = event.getPointerId(index);
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				activity.ggTouchDown(x, y, id);
				break;
			case MotionEvent.ACTION_MOVE:
				// A move event carries every pointer still down, so each one is reported, not only
				// the one at index.
				for (int i = 0; i < event.getPointerCount(); i++)
					activity.ggTouchMove((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				activity.ggTouchUp(x, y, id);
				break;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
}
