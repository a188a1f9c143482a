package com.velnevio.mydefaultpname.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches of a list: a horizontal move of more than MIN_DISTANCE pixels between down
 * and up is a swipe, which the row click that follows reads through swipeDetected().
 */
public class SwipeDetector implements View.OnTouchListener {

	static final int MIN_DISTANCE = 100;

	private float downX;
	private boolean swiped;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				swiped = false;
				break;
			case MotionEvent.ACTION_UP:
			// Checked on every move too, so a swipe counts even when the finger comes back near
			// its start before lifting.
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - downX) > MIN_DISTANCE) {
					swiped = true;
				}
				break;
			default:
				break;
		}
		// False so the list still gets the touch and fires its row click.
		return false;
	}

	public boolean swipeDetected() {
		return swiped;
	}
}
