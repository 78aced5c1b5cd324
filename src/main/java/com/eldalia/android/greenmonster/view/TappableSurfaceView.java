/*
 * Turns the end of each touch into a tap callback for every registered TapListener.
 */
package com.eldalia.android.greenmonster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * A SurfaceView that tells its listeners when it is tapped.
 */
public class TappableSurfaceView extends SurfaceView {
	public interface TapListener {
		void onTap(MotionEvent event);
	}

	/**
	 * Duplicates are kept: a listener added twice is called twice, and each remove drops one copy.
	 */
	private final List<TapListener> _listeners = new ArrayList<TapListener>();

	public TappableSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addTapListener(TapListener listener) {
		_listeners.add(listener);
	}

	public void removeTapListener(TapListener listener) {
		_listeners.remove(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Iterates over a copy, so a listener may add or remove listeners from inside onTap
			// without a ConcurrentModificationException.
			for (TapListener listener : new ArrayList<TapListener>(_listeners)) {
				listener.onTap(event);
			}
		}
		// Claims every event, including ACTION_DOWN, because a view that declines the down is not
		// sent the matching ACTION_UP.
		return true;
	}
}
