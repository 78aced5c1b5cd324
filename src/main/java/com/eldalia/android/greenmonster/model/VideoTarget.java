/*
 * Wraps a single video URL; Episode parcels it and rebuilds it from that URL alone.
 */
package com.eldalia.android.greenmonster.model;

/**
 * One encoding of an episode's video, reached at its URL.
 */
public class VideoTarget {
	private final String _url;

	public VideoTarget(String url) {
		_url = url;
	}

	public String getUrl() {
		return _url;
	}
}
