package edu.torrirex.ai;

import java.nio.ByteBuffer;

/**
 * General settings for the AI library.
 */
public class Settings {
	/**
	 * The major version part of the version number.
	 */
	public static final int MAJOR_VERSION = 1;
	
	/**
	 * The minor version part of the version number.
	 */
	public static final int MINOR_VERSION = 2;
	
	/**
	 * An ID number that uniquely identifies this version of the Java AI library.
	 * Useful for determining if two serialized files that were created at different
	 * times are compatible with each other.
	 */
	// format:
	// combine the major and minor parts of the version number into a single 64-bit long value
	public static final long VERSION_UID = ByteBuffer.allocate(8).putInt(MAJOR_VERSION).putInt(MINOR_VERSION).getLong(0);
}
