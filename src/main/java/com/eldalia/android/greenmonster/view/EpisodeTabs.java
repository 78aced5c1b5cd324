/*
 * Inflates widget_episode_tabs into itself and fills its summary text from an Episode.
 */
package com.eldalia.android.greenmonster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldalia.android.greenmonster.R;
import com.eldalia.android.greenmonster.model.Episode;

/**
 * Shows an episode's details; its one tab is the summary.
 */
public class EpisodeTabs extends FrameLayout {
	private final TextView _summary;

	public EpisodeTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_episode_tabs, this);
		_summary = (TextView) findViewById(R.id.summary);
	}

	public void setEpisode(Episode episode) {
		// A null episode clears the summary instead of throwing.
		_summary.setText(episode == null ? null : episode.getSummary());
	}
}
