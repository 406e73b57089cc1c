/*
 * Replaces libGDX's native pixmap calls. load and newPixmap fill the four nativeData slots with 1,
 * width, height and format, then return a zeroed direct buffer sized width × height × bytes per
 * pixel. Every drawing, blending and scaling call does nothing, getPixel always gives 0 and no
 * failure reason is reported.
 */
package com.mivolia.bubblestar2.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stands in for libGDX's native image decoder (no native library for this machine): a PNG gives
 * blank pixels of the size in its header; drawing into a pixmap does nothing.
 */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	/**
	 * Bytes per pixel, looked up by format number: a 16 × 8 pixmap of format 4 gets 16 × 8 × 4 =
	 * 512 bytes.
	 */
	static final int[] BYTES_PER_PIXEL = { 0, 1, 2, 3, 4, 2, 2 };

	/**
	 * Reads a big-endian 32-bit value. Masking each byte with 0xff stops sign extension from
	 * filling the upper bits.
	 */
	static int readInt(byte[] data, int offset) {
		return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}

	static ByteBuffer pixels(long[] nativeData, int width, int height, int format) {
		nativeData[0] = 1;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return ByteBuffer.allocateDirect(width * height * BYTES_PER_PIXEL[format]);
	}

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		// PNG: 8-byte signature, then the IHDR chunk with width and height
		int width = readInt(buffer, offset + 16);
		// Offset 16 is the 8-byte signature plus the chunk's 4-byte length and 4-byte type; height
		// follows at 20. Data shorter than 24 bytes from offset throws
		// ArrayIndexOutOfBoundsException.
		int height = readInt(buffer, offset + 20);
		// A requested format of 0 falls back to RGBA8888.
		return pixels(nativeData, width, height, requestedFormat == 0 ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888 : requestedFormat);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		return pixels(nativeData, width, height, format);
	}

	@Implementation
	protected static void free(long basePtr) {
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
	}

	@Implementation
	protected static void setPixel(long pixmap, int x, int y, int color) {
	}

	@Implementation
	protected static int getPixel(long pixmap, int x, int y) {
		return 0;
	}

	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight,
			int dstX, int dstY, int dstWidth, int dstHeight) {
	}

	@Implementation
	public static void setBlend(int blend) {
	}

	@Implementation
	public static void setScale(int scale) {
	}

	@Implementation
	public static String getFailureReason() {
		return "";
	}
}
