package com.renbera.helpers;

/**
 * A dotted version such as "25.3.0"; from a number, two digits a part after the first
 * (140402 is 14.4.2).
 */
public class DotVersion implements Comparable<DotVersion> {
	private final String version;

	public DotVersion(String version) {
		// Null becomes an empty version, which compares equal to 0.
		this.version = version == null ? "" : version.trim();
	}

	public DotVersion(int version) {
		// Each two-digit part comes from division and remainder, e.g. 140402 gives 14, 4 and 2.
		this(version / 10000 + "." + version / 100 % 100 + "." + version % 100);
	}

	public String getVersion() {
		return version;
	}

	private static int part(String[] parts, int index) {
		// Missing or empty parts count as 0, so 1.2 equals 1.2.0. A part that is not a number
		// throws NumberFormatException.
		return index < parts.length && !parts[index].isEmpty() ? Integer.parseInt(parts[index]) : 0;
	}

	/**
	 * @return 1 when this version is newer than the other, 0 when equal, -1 when older
	 */
	@Override
	public int compareTo(DotVersion other) {
		String[] mine = version.split("\\.");
		String[] theirs = other.version.split("\\.");
		for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
			int difference = Integer.compare(part(mine, i), part(theirs, i));
			if (difference != 0) {
				return difference;
			}
		}
		return 0;
	}
}
