/*
 * Replaces libGDX's static BufferUtils natives with plain java.nio calls. Allocation gives a
 * direct buffer in native byte order, freeing does nothing and every buffer's address is 0. Each
 * copyJni writes through a duplicate view, so the caller's position and limit are left as they
 * were. Byte offsets and counts become element counts by shifting: right by 2 for float and int,
 * by 1 for short.
 */
package com.mivolia.bubblestar2.host;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * Stands in for libGDX's native BufferUtils (no native library for this machine): direct buffers
 * and copies in plain Java.
 */
@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {

	/** The native code writes past the buffer's limit, up to its capacity. */
	static ByteBuffer whole(ByteBuffer buffer) {
		// The byte order is set again because a duplicated ByteBuffer starts big-endian, and the
		// typed views made from it would take that order. Clearing makes position 0 and limit the
		// capacity.
		ByteBuffer copy = buffer.duplicate().order(buffer.order());
		copy.clear();
		return copy;
	}

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return 0;
	}

	@Implementation
	public static void clear(ByteBuffer buffer, int numBytes) {
		// Absolute puts leave the position alone. A numBytes above the capacity throws
		// IndexOutOfBoundsException.
		for (int i = 0; i < numBytes; i++) {
			buffer.put(i, (byte) 0);
		}
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		// Float counts become byte counts for the five-argument form: offset 3 and numFloats 5
		// become 12 and 20 bytes.
		copyJni(src, offset << 2, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		if (dst instanceof ByteBuffer) {
			// The typed view starts at the byte position, so dstOffset 8 with numBytes 16 writes
			// four floats from byte 8 on. For a FloatBuffer the byte offset is divided by 4
			// instead.
			whole((ByteBuffer) dst).position(dstOffset).asFloatBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		} else {
			((FloatBuffer) dst).duplicate().clear().position(dstOffset >> 2).put(src, srcOffset >> 2, numBytes >> 2);
		}
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		if (dst instanceof ByteBuffer) {
			whole((ByteBuffer) dst).position(dstOffset).asShortBuffer().put(src, srcOffset >> 1, numBytes >> 1);
		} else {
			((ShortBuffer) dst).duplicate().clear().position(dstOffset >> 1).put(src, srcOffset >> 1, numBytes >> 1);
		}
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		if (dst instanceof ByteBuffer) {
			whole((ByteBuffer) dst).position(dstOffset).asIntBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		} else {
			((IntBuffer) dst).duplicate().clear().position(dstOffset >> 2).put(src, srcOffset >> 2, numBytes >> 2);
		}
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		// Bytes need no conversion; a dst that is not a ByteBuffer throws ClassCastException.
		whole((ByteBuffer) dst).position(dstOffset).put(src, srcOffset, numBytes);
	}
}
