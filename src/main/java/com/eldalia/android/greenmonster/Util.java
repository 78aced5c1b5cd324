/*
 * Holds shared formatting helpers: a US month/day/year date format and a duration formatter.
 */
package com.eldalia.android.greenmonster;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {
	/**
	 * Month and day print without leading zeros, and the year prints with four digits.
	 */
	public static final DateFormat SHORT_DATE_ONLY = new SimpleDateFormat(
			"M/d/yyyy", Locale.US);

	/**
	 * Formats a duration as m:ss, or h:mm:ss when there are hours or alwaysShowHours is set.
	 * Without showSeconds the seconds part is left off (m, or h:mm).
	 */
	public static String secondsToShortDurationString(int seconds,
			boolean showSeconds, boolean alwaysShowHours) {
		int hours = seconds / 3600;
		// Minutes wrap at 60 because whole hours go in the hours part. For 3725 s: hours 1,
		// minutes 62 % 60 = 2, seconds 5, giving 1:02:05.
		int minutes = seconds / 60 % 60;
		StringBuilder sb = new StringBuilder();
		if (hours > 0 || alwaysShowHours) {
			sb.append(hours).append(':').append(String.format(Locale.US, "%02d", minutes));
		} else {
			sb.append(minutes);
		}
		if (showSeconds) {
			sb.append(':').append(String.format(Locale.US, "%02d", seconds % 60));
		}
		return sb.toString();
	}
}
