/*
 * Moves and draws one sparkle as a small yellow triangle outline. The constructor copies the start
 * position and velocity and sets a lifetime of 10000 and an acceleration of 0.05 times
 * TriangleRenderer.mGravity. Each update ages the sparkle, moves it, accelerates it and draws it,
 * until the age reaches the lifetime.
 */
package com.htc.chris.myfirstap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

class Sparkle {

	private FloatBuffer mTriangleBuffer, mTriangleColorBuffer;
	private ByteBuffer mIndexTriangleBuffer;
	public XYZ mPos;
	public Velocity mVelocity;
	public XYZ mAcceleration;
	private long mAge, mLifeLong;
	private boolean mAlive;

	public Sparkle() {
		this(new XYZ(), new Velocity());		
	}
	
	public Sparkle(XYZ pos, Velocity vel) {
		mPos = new XYZ(pos);
		mVelocity = new Velocity(vel.getValue());
		mAge = 0;
		mLifeLong = 10000;
		mAcceleration = TriangleRenderer.mGravity.getMulValue(0.05f);
		float triangle[] = {
				0.0f, 0.0f, 0.0f,
				0.15f, 0.26f, 0.0f,
				0.30f, 0.0f, 0.0f,
			 };
			 // Line pairs outlining the triangle
			 byte[] indexTriangle = new byte[6];
			 // With the unset entries left at 0 the indices are {0,1,1,2,2,0}, the three edges of
			 // the triangle.
			 indexTriangle[1]=1;indexTriangle[2]=1;
			 indexTriangle[3]=2;indexTriangle[4]=2;
			 float[] colors = {			 	 
			 	 1f, 1f, 0.5f, 1f,
			 	 1f, 1f, 0.5f, 1f,
				 1f, 1f, 0.5f, 1f	 				
			 };  
			 
			 ByteBuffer tbb = ByteBuffer.allocateDirect(triangle.length * 4);
			 tbb.order(ByteOrder.nativeOrder());
			 mTriangleBuffer = tbb.asFloatBuffer();
			 mTriangleBuffer.put(triangle);
			 mTriangleBuffer.position(0);
			 
			 mIndexTriangleBuffer = ByteBuffer.allocateDirect(indexTriangle.length);
			 mIndexTriangleBuffer.put(indexTriangle);
			 mIndexTriangleBuffer.position(0);
			 
			  ByteBuffer cbb_tri = ByteBuffer.allocateDirect(colors.length * 4);
			  cbb_tri.order(ByteOrder.nativeOrder());
			  mTriangleColorBuffer = cbb_tri.asFloatBuffer();
			  mTriangleColorBuffer.put(colors);
			  mTriangleColorBuffer.position(0);
	}


	/**
	 * Returns false once the age reaches mLifeLong, and true after each move and draw.
	 */
	public boolean update(GL10 gl, long elapsedTime) {
		mAge += elapsedTime;
		if(mAge >= mLifeLong) {
			mAlive = false;
			return false;
		}

		XYZ velocity = mVelocity.getValue();
		// Velocity is applied per 1000 units of elapsedTime; for example, 100 elapsed moves the
		// sparkle by a tenth of its velocity.
		float pos_x_updated = mPos._x + velocity._x*elapsedTime/1000.0f;
		float pos_y_updated = mPos._y + velocity._y*elapsedTime/1000.0f;
		float pos_z_updated = mPos._z + velocity._z*elapsedTime/1000.0f;

		mPos.setValue(pos_x_updated, pos_y_updated, pos_z_updated);
		Utils.setupLookAt(gl);
		
		gl.glTranslatef(mPos._x, mPos._y, mPos._z);
		
		// Acceleration is applied after the move, so the changed velocity takes effect on the next
		// update.
		mVelocity.accelerate(mAcceleration);
		draw(gl);
		return true;
	}

	public void draw(GL10 gl) {
		// Front face is set to clockwise for this draw, the opposite of Skybox's CCW.
		gl.glFrontFace(GL10.GL_CW);
		//Set the face rotation


		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		//corner color bits
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mTriangleBuffer);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, mTriangleColorBuffer);

		gl.glDrawElements(GL10.GL_LINE_LOOP, 6, GL10.GL_UNSIGNED_BYTE, mIndexTriangleBuffer);		 

		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	}
