/*
 * Answers pointer count and coordinate queries by forwarding each call to the MotionEvent held
 * since wrap; it keeps no other state.
 */
package com.caldario.Badminton3D;

import android.view.MotionEvent;

/**
 * Thin wrapper over a MotionEvent; every answer comes from the wrapped event.
 */
public class WrapMotionEvent {
	protected MotionEvent event;

	protected WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getPointerCount() {
		return event.getPointerCount();
	}

	public float getX() {
		return event.getX();
	}

	public float getY() {
		return event.getY();
	}

	/**
	 * The pointer index is passed straight through, so its valid range is whatever the wrapped
	 * event accepts.
	 */
	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
