/*
 * Wraps a dotted numeric version string such as "1.10.2" and orders versions part by part as
 * integers, with equals and hashCode kept consistent with that order so versions work in sorted
 * and hashed collections.
 */
package com.dalvino.utils;

/**
 * 版本
 */
public class Version implements Comparable<Version> {
	private String version;

	public final String get() {
		return this.version;
	}

	public Version(String version) {
		if (version == null)
			throw new IllegalArgumentException("Version can not be null");
		// Only digit groups joined by single dots pass, so "", "1.", ".1" and "1..2" are rejected.
		if (!version.matches("[0-9]+(\\.[0-9]+)*"))
			throw new IllegalArgumentException("Invalid version format");
		this.version = version;
	}

	@Override
	public int compareTo(Version that) {
		if (that == null)
			return 1;
		String[] thisParts = this.get().split("\\.");
		String[] thatParts = that.get().split("\\.");
		// Missing parts count as 0, so "1.2" equals "1.2.0", and parts compare as numbers, so
		// "1.10" comes after "1.9". A part above Integer.MAX_VALUE passes the format check but
		// throws NumberFormatException here.
		int length = Math.max(thisParts.length, thatParts.length);
		for (int i = 0; i < length; i++) {
			int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
			int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
			if (thisPart < thatPart)
				return -1;
			if (thisPart > thatPart)
				return 1;
		}
		return 0;
	}

	@Override
	public boolean equals(Object that) {
		if (this == that)
			return true;
		if (that == null)
			return false;
		if (this.getClass() != that.getClass())
			return false;
		return this.compareTo((Version) that) == 0;
	}

	/**
	 * Agrees with equals: parts hash as numbers, and trailing zero parts are left out, so "1.0",
	 * "1" and "01" hash alike.
	 */
	@Override
	public int hashCode() {
		String[] parts = this.get().split("\\.");
		int length = parts.length;
		// At least one part is kept, so "0.0" hashes like "0"; "1.2.0" trims to 1 and 2, giving 31
		// * 1 + 2 = 33.
		while (length > 1 && Integer.parseInt(parts[length - 1]) == 0)
			length--;
		int hash = 0;
		for (int i = 0; i < length; i++)
			hash = 31 * hash + Integer.parseInt(parts[i]);
		return hash;
	}

}
