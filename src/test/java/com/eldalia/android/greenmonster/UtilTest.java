/*
 * Checks secondsToShortDurationString at zero, with minutes only, with hours, with hours forced
 * and with seconds left off.
 */
package com.eldalia.android.greenmonster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {
	@Test
	public void shortDurationShowsHoursOnlyWhenThereAreAnyOrAsked() {
		assertEquals("0:00", Util.secondsToShortDurationString(0, true, false));
		assertEquals("1:15", Util.secondsToShortDurationString(75, true, false));
		assertEquals("1:02:05", Util.secondsToShortDurationString(3725, true, false));
		assertEquals("0:01:15", Util.secondsToShortDurationString(75, true, true));
		// 3725 s without seconds gives 1 hour and 2 minutes, with the 5 seconds dropped.
		assertEquals("1:02", Util.secondsToShortDurationString(3725, false, false));
	}
}
