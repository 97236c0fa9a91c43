package com.garnorio.proServMbEst;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// ByteCounter's rules for sorting files into categories, and the report writer's error paths
class ByteCounterTest {

	@TempDir Path tmp;

	@Test
	void categoriesFollowTheNameRules() throws Exception {
		for (String name : new String[] { "x.bzip", "gpl.plp", "blackduck.xml", "LICENSE", "Makefile", "Data.BIN", "a.tar.Z", "y.C++" })
			Files.write(tmp.resolve(name), new byte[10]);
		ByteCounter bc = new ByteCounter(null);
		bc.count(tmp.toFile());

		// x.bzip is both binary and archive, yet counts once in the total
		assertEquals(Set.of("*.bzip"), bc.getBinaryCounts().keySet());
		assertEquals(Set.of("*.bzip"), bc.getArchiveCounts().keySet());
		assertEquals(8, bc.getTotalSummary().file_count);
		assertEquals(80, bc.getTotalSummary().byte_count);
		// .plp files and blackduck.xml are never source or binary; a name without a dot still matches
		assertEquals(Set.of("*license", "*.c++"), bc.getSourceCounts().keySet());
		// Other keys by the last extension, lowercased, and "*." for a name without a dot
		assertEquals(Set.of("*.plp", "*.xml", "*.", "*.bin", "*.z"), bc.getSkippedCounts().keySet());
		assertEquals(5, bc.getSkippedSummary().file_count);
	}

	@Test
	void megabytesHaveThreeDecimals() {
		Locale.setDefault(Locale.US);
		assertEquals("1.500", ByteCounter.scaledAndFormattedByteCount(1572864));
	}

	@Test
	void writeFileRefusesMissingFileAndDirectory() {
		assertThrows(IllegalArgumentException.class, () -> DetailsDialog.writeFile(null, "x"));
		assertThrows(FileNotFoundException.class, () -> DetailsDialog.writeFile(new File(tmp.toFile(), "none.html"), "x"));
		assertThrows(IllegalArgumentException.class, () -> DetailsDialog.writeFile(tmp.toFile(), "x"));
	}
}
