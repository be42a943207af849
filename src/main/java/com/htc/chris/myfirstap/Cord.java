package com.htc.chris.myfirstap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A flat square in the y = 0 plane. It is drawn with drawElements, and the
 * color values are given in a fixed-point color array.
 */
class Cord {
	/**
	 * Vertices and colors are GL_FIXED 16.16 values, so 0x10000 is 1.0. A coordinate of 300 is
	 * 300/65536, about 0.0046 units.
	 */
	public Cord() {
		int one = 0x10000;
		int vertices[] = {
				 300,    0,  300,
				 300,    0, -300,
				-300,    0, -300,
				-300,    0,  300,
		};

		// Channels of 2.0 and 3.0 exceed the 0..1 color range. Alpha is 1.0 for every vertex.
		int colors[] = {
				one, one, one, one,
				one * 2, one * 2, one * 2, one,
				one * 3, one * 3, one * 3, one,
				one * 2, one * 2, one * 2, one,};

		// Two triangles sharing the 0-2 diagonal cover the square. draw passes a count of 6, which
		// must match this array.
		byte indices[] = { 
				0, 1, 2, 0, 2, 3
		};

		// Buffers to be passed to gl*Pointer() functions
		// must be direct, i.e., they must be placed on the
		// native heap where the garbage collector cannot
		// move them.
		//
		// Buffers with multi-byte datatypes (e.g., short, int, float)
		// must have their byte order set to native order

		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		mVertexBuffer = vbb.asIntBuffer();
		mVertexBuffer.put(vertices);
		mVertexBuffer.position(0);

		ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		mColorBuffer = cbb.asIntBuffer();
		mColorBuffer.put(colors);
		mColorBuffer.position(0);

		mIndexBuffer = ByteBuffer.allocateDirect(indices.length);
		mIndexBuffer.put(indices);
		mIndexBuffer.position(0);
	}

	/**
	 * Uses whichever client arrays the caller has enabled.
	 */
	public void draw(GL10 gl) {
		gl.glFrontFace(GL10.GL_CW);
		gl.glVertexPointer(3, GL10.GL_FIXED, 0, mVertexBuffer);
		gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE,
				mIndexBuffer);
	}

	private IntBuffer mVertexBuffer;
	private IntBuffer mColorBuffer;
	private ByteBuffer mIndexBuffer;
}
