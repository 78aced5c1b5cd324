/*
 * Holds a success flag fixed at construction and hands it back from isGood.
 */
package com.eldalia.android.greenmonster.util;

public class OperationResult implements IOperationResult {
	private final boolean _good;

	public OperationResult(boolean good) {
		_good = good;
	}

	public boolean isGood() {
		return _good;
	}
}
