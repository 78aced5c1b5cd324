/*
 * Reports whether an operation succeeded, in the form API.reportInformation returns.
 */
package com.eldalia.android.greenmonster.util;

public interface IOperationResult {
	boolean isGood();
}
