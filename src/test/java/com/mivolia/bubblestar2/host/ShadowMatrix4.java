/*
 * Implements Matrix4's static native maths in Java on 16-float column-major arrays, where row r,
 * column c sits at c*4+r. mul multiplies in place, transform serves mulVec, prj and rot by
 * changing only w and the final divide, and det and inv work by cofactor expansion built on minor.
 */
package com.mivolia.bubblestar2.host;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for libGDX's native Matrix4 maths (no native library for this machine): the same
 * column-major operations in plain Java.
 */
@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {

	@Implementation
	public static void mul(float[] mata, float[] matb) {
		// A scratch array is needed because mata is both input and result; writing into it
		// directly would corrupt later sums.
		float[] r = new float[16];
		for (int col = 0; col < 4; col++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					// Row of mata times column of matb, so the result is mata × matb stored back
					// into mata.
					sum += mata[k * 4 + row] * matb[col * 4 + k];
				}
				r[col * 4 + row] = sum;
			}
		}
		System.arraycopy(r, 0, mata, 0, 16);
	}

	static void transform(float[] mat, float[] vecs, int offset, boolean translate, boolean project) {
		float x = vecs[offset], y = vecs[offset + 1], z = vecs[offset + 2];
		// w of 1 lets column 3, the translation, apply to points; rot uses 0 so only the 3×3 part
		// acts.
		float w = translate ? 1 : 0;
		float[] r = new float[4];
		for (int row = 0; row < 4; row++) {
			r[row] = x * mat[row] + y * mat[4 + row] + z * mat[8 + row] + w * mat[12 + row];
		}
		// prj divides by the resulting w. A w of 0 gives infinities or NaN, which are not checked.
		float d = project ? 1 / r[3] : 1;
		vecs[offset] = r[0] * d;
		vecs[offset + 1] = r[1] * d;
		vecs[offset + 2] = r[2] * d;
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, false);
	}

	@Implementation
	public static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		// offset and stride count floats. Each vector uses three floats starting at offset +
		// i*stride.
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, false);
		}
	}

	@Implementation
	public static void prj(float[] mat, float[] vec) {
		transform(mat, vec, 0, true, true);
	}

	@Implementation
	public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, true, true);
		}
	}

	@Implementation
	public static void rot(float[] mat, float[] vec) {
		transform(mat, vec, 0, false, false);
	}

	@Implementation
	public static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++) {
			transform(mat, vecs, offset + i * stride, false, false);
		}
	}

	/**
	 * Copies the 3×3 left after removing row and col into s, column by column, so s[c*3+r]. It
	 * then expands along that submatrix's first row: s[0], s[3] and s[6].
	 */
	static float minor(float[] m, int row, int col) {
		float[] s = new float[9];
		int n = 0;
		for (int c = 0; c < 4; c++) {
			for (int r = 0; r < 4; r++) {
				if (r != row && c != col) {
					s[n++] = m[c * 4 + r];
				}
			}
		}
		return s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2])
				+ s[6] * (s[1] * s[5] - s[4] * s[2]);
	}

	@Implementation
	public static float det(float[] m) {
		float det = 0;
		for (int c = 0; c < 4; c++) {
			// Expands along row 0: m[c*4] is row 0 of column c, with signs alternating +, −, +, −.
			det += ((c & 1) == 0 ? 1 : -1) * m[c * 4] * minor(m, 0, c);
		}
		return det;
	}

	@Implementation
	public static boolean inv(float[] m) {
		float det = det(m);
		// Only an exact zero counts as singular; a nearly singular matrix divides by a tiny
		// determinant.
		if (det == 0) {
			return false;
		}
		float[] r = new float[16];
		for (int c = 0; c < 4; c++) {
			for (int row = 0; row < 4; row++) {
				// inverse[row][c] = cofactor[c][row] / det
				r[c * 4 + row] = (((row + c) & 1) == 0 ? 1 : -1) * minor(m, c, row) / det;
			}
		}
		// m is overwritten only on success; when false is returned it is unchanged.
		System.arraycopy(r, 0, m, 0, 16);
		return true;
	}
}
