/*
 * Checks that an Episode written to a Parcel and read back through Episode.CREATOR keeps its id,
 * number, name, date, summary and quality-to-target map; Robolectric lets Parcel run on the JVM.
 */
package com.eldalia.android.greenmonster.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.eldalia.android.greenmonster.model.Episode.Qualities;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpisodeTest {
	@Test
	public void survivesParcelWithItsTargets() {
		Episode e = new Episode(42, 12, "Pilot", new Date(1299240000000L), "The first one.",
				Collections.singletonMap(Qualities.HD720P30, new VideoTarget("http://localhost/hd")));
		Parcel p = Parcel.obtain();
		e.writeToParcel(p, 0);
		// Rewinds the parcel: without this, CREATOR would begin reading where writing ended
		// instead of at the first field.
		p.setDataPosition(0);
		Episode copy = Episode.CREATOR.createFromParcel(p);
		assertEquals(42, copy.getId());
		assertEquals(12, copy.getNumber());
		assertEquals("Pilot", copy.getName());
		assertEquals(e.getPublished(), copy.getPublished());
		assertEquals("The first one.", copy.getSummary());
		assertEquals(Collections.singleton(Qualities.HD720P30), copy.getTargets().keySet());
		assertEquals("http://localhost/hd", copy.getTargets().get(Qualities.HD720P30).getUrl());
	}
}
