/*
 * Holds one episode's id, number, name, publication time, summary and the video URL for each
 * available quality, and flattens it into a Parcel so it can travel as an Intent extra.
 * writeToParcel and CREATOR.createFromParcel must keep the same order: two ints, the name, the
 * time in milliseconds, the summary, then a count followed by quality-name and URL pairs.
 */
package com.eldalia.android.greenmonster.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

public class Episode implements Parcelable {
	/**
	 * Each constant's name is written into the parcel and turned back with valueOf, so a name the
	 * reading side lacks throws IllegalArgumentException.
	 */
	public enum Qualities {
		SMALL, LARGE, HD, HD720P30
	}

	private final int _id;
	private final int _number;
	private final String _name;
	private final Date _published;
	private final String _summary;
	/**
	 * Only qualities present as keys have a URL.
	 */
	private final Map<Qualities, VideoTarget> _targets;

	public Episode(int id, int number, String name, Date published,
			String summary, Map<Qualities, VideoTarget> targets) {
		_id = id;
		_number = number;
		_name = name;
		_published = published;
		_summary = summary;
		_targets = targets;
	}

	public int getId() {
		return _id;
	}

	public int getNumber() {
		return _number;
	}

	public String getName() {
		return _name;
	}

	public Date getPublished() {
		return _published;
	}

	public String getSummary() {
		return _summary;
	}

	public Map<Qualities, VideoTarget> getTargets() {
		return _targets;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeInt(_number);
		dest.writeString(_name);
		dest.writeLong(_published.getTime());
		dest.writeString(_summary);
		// The count comes first so the reader knows how many pairs follow; of each target only its
		// URL is written.
		dest.writeInt(_targets.size());
		for (Map.Entry<Qualities, VideoTarget> e : _targets.entrySet()) {
			dest.writeString(e.getKey().name());
			dest.writeString(e.getValue().getUrl());
		}
	}

	public static final Parcelable.Creator<Episode> CREATOR = new Parcelable.Creator<Episode>() {
		public Episode createFromParcel(Parcel in) {
			int id = in.readInt();
			int number = in.readInt();
			String name = in.readString();
			Date published = new Date(in.readLong());
			String summary = in.readString();
			// Rebuilt as an EnumMap, so iteration follows the enum's order whatever map was
			// written; a count of zero gives an empty map.
			Map<Qualities, VideoTarget> targets = new EnumMap<Qualities, VideoTarget>(
					Qualities.class);
			for (int n = in.readInt(); n > 0; n--) {
				targets.put(Qualities.valueOf(in.readString()), new VideoTarget(
						in.readString()));
			}
			return new Episode(id, number, name, published, summary, targets);
		}

		public Episode[] newArray(int size) {
			return new Episode[size];
		}
	};
}
