/*
 * Parses three source files into maps from type.name to hex value. It checks that every entry from
 * the packaged file has the same value in the app file and, where the key exists, in the library
 * file.
 */
package com.eldalia.android.greenmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every resource that aapt packaged has the id that the committed R classes give it. */
public class ResourceIdsTest {
	private static Map<String, String> ids(String path) throws IOException {
		Map<String, String> ids = new HashMap<String, String>();
		// Matches class declarations and lines of the form int name=0x... with lowercase hex and
		// no spaces around the equals sign. Int arrays and decimal values never match and are
		// skipped.
		Matcher m = Pattern.compile("class (\\w+)|int (\\w+)=(0x[0-9a-f]+)")
				.matcher(new String(Files.readAllBytes(Paths.get(path))));
		String type = null;
		while (m.find()) {
			if (m.group(1) != null) {
				// Each class match sets the prefix for the ints that follow, giving keys such as
				// id.title.
				type = m.group(1);
			} else {
				ids.put(type + "." + m.group(2), m.group(3));
			}
		}
		return ids;
	}

	@Test
	public void packagedIdsMatchCommittedR() throws IOException {
		Map<String, String> packaged = ids("target/aapt-r/R.java");
		Map<String, String> app = ids("src/main/java/com/eldalia/android/show/geekbeattv/R.java");
		Map<String, String> library = ids("src/main/java/com/eldalia/android/greenmonster/R.java");
		// Without this check, a packaged file the pattern cannot parse would give an empty map and
		// the loop would pass vacuously.
		assertFalse(packaged.isEmpty());
		for (Map.Entry<String, String> e : packaged.entrySet()) {
			// A key missing from the app file yields null and fails; the key itself is the failure
			// message.
			assertEquals(e.getKey(), app.get(e.getKey()), e.getValue());
			if (library.containsKey(e.getKey())) {
				assertEquals(e.getKey(), library.get(e.getKey()), e.getValue());
			}
		}
	}
}
