package com.htc.chris.myfirstap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * encapsulate Cubes
 * 
 * For the Cube x, y, z: 
 * 	y is upward
 * 	x is rightward
 *
 */

class Cube {
	private static final String LOG_TAG = "Cube";

	public Cube() {
		this(false, 0, 0, 0, 0);
	}
	
	/**
	 * offset_* sets the birth point the cube returns to on reBorn. velocity_offset_level chooses
	 * the launch direction in randVelocity.
	 */
	public Cube(boolean randColor, 
					int offset_x, int offset_y, int offset_z, 
					int velocity_offset_level){
		
		// Half the edge length, so the cube is 1 unit wide, centered on its origin.
		float halfF = 0.5f;	// actual size
		
		float vertices[] = { 
				-halfF, -halfF, -halfF,
		          halfF, -halfF, -halfF,
		          halfF,  halfF, -halfF,
		         -halfF,  halfF, -halfF,
		         -halfF, -halfF,  halfF,
		          halfF, -halfF,  halfF,
		          halfF,  halfF,  halfF,
		         -halfF,  halfF,  halfF, 
		};
		
		// Vertices 0, 1, 6 and 7 get color 1 and vertices 2 to 5 get color 2, matching the layout
		// in randColor.
		float color_1_r = 1.0f, color_1_g = 0.35f, color_1_b = 0.2f, alpha = 1.0f; // red
		float color_2_r = 0.98f, color_2_g = 0.97f, color_2_b = 0.0f; // yellow
		
		// one RGBA color per vertex
		float colors_f[] = {
				color_1_r, color_1_g, color_1_b, alpha,
				color_1_r, color_1_g, color_1_b, alpha,
				
				color_2_r, color_2_g, color_2_b, alpha,
				color_2_r, color_2_g, color_2_b, alpha,
				color_2_r, color_2_g, color_2_b, alpha,
				color_2_r, color_2_g, color_2_b, alpha,
				
				color_1_r, color_1_g, color_1_b, alpha,
				color_1_r, color_1_g, color_1_b, alpha,
		};

		// two triangles per face
		byte indices[] = { 0, 4, 5, 0, 5, 1,
				           1, 5, 6, 1, 6, 2, 2, 6, 7, 2, 7, 3, 3, 7, 4, 3, 4, 0,
				           4, 7, 6, 4, 6, 5, 3, 0, 1, 3, 1, 2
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
		mVertexBuffer = vbb.asFloatBuffer(); 
		mVertexBuffer.put(vertices); 
		mVertexBuffer.position(0); 
		
		ByteBuffer cbbf = ByteBuffer.allocateDirect(colors_f.length * 4); 
		cbbf.order(ByteOrder.nativeOrder());
		mColorBufferf = cbbf.asFloatBuffer(); 
		mColorBufferf.put(colors_f); 
		mColorBufferf.position(0);

		mIndexBuffer = ByteBuffer.allocateDirect(indices.length); 
		mIndexBuffer.put(indices); 
		mIndexBuffer.position(0);
		
		mRand = new Random();
		mBornTime = System.currentTimeMillis();
		mLifeLong = 3000; // ms - 3 secs
		mAge = 0;		
		// Birth point and current position are separate objects, so moving mPos never shifts the
		// point reBorn returns to.
		mBornPos = new XYZ(offset_x, offset_y, offset_z);
		mPos = new XYZ(offset_x, offset_y, offset_z);
		mVelocity = new Velocity();
		mVelocityOffsetLevel = velocity_offset_level;
		
		randVelocity(mRand, mVelocity);
		if(randColor){
			randColor(mRand);
		}else{
			// Keeps a copy of the starting colors for getOriginalColor.
			colorOriginal = colors_f.clone();
		}
		
		mVecSparkle = new Vector<Sparkle>();
	}
	
	/**
	 * colorF needs 4 floats for each of the 8 vertices, 32 in total, because draw reads RGBA for
	 * every index.
	 */
	public void setColor(float[] colorF){
		mColorBufferf.clear();
		ByteBuffer cbbf = ByteBuffer.allocateDirect(colorF.length * 4); 
		cbbf.order(ByteOrder.nativeOrder());
		mColorBufferf = cbbf.asFloatBuffer(); 
		mColorBufferf.put(colorF); 
		mColorBufferf.position(0);
	}
	
	private void randColor(Random mRand) {
		float color1_r = mRand.nextFloat(), color1_g = mRand.nextFloat(), color1_b = mRand.nextFloat(), 
			alpha = 1.0f;
		float color2_r = mRand.nextFloat(), color2_g = mRand.nextFloat(), color2_b = mRand.nextFloat();
		
		float colorF[] = {
				color1_r, color1_g, color1_b, alpha,
				color1_r, color1_g, color1_b, alpha,
				
				color2_r, color2_g, color2_b, alpha,
				color2_r, color2_g, color2_b, alpha,
				color2_r, color2_g, color2_b, alpha,
				color2_r, color2_g, color2_b, alpha,
				
				color1_r, color1_g, color1_b, alpha,
				color1_r, color1_g, color1_b, alpha,
		};
		// Saved before the buffer is replaced, so explosions started after this cube dies use the
		// colors it was last drawn with.
		this.colorOriginal = colorF.clone();
		
		mColorBufferf.clear();
		ByteBuffer cbbf = ByteBuffer.allocateDirect(colorF.length * 4); 
		cbbf.order(ByteOrder.nativeOrder());
		mColorBufferf = cbbf.asFloatBuffer(); 
		mColorBufferf.put(colorF); 
		mColorBufferf.position(0);
	}

	public void draw(GL10 gl) {
		// Push and pop keep this cube's transform from leaking into later draws.
		gl.glPushMatrix();
		gl.glFrontFace(GL10.GL_CW); // CW - ClockWise
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY); // vertices
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer); // XYZ
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, mColorBufferf);  // RGBA
		
		gl.glDrawElements(GL10.GL_TRIANGLES, // 3 vertices for a triangle
				36, // the count of mIndexBuffer = indices
				GL10.GL_UNSIGNED_BYTE, mIndexBuffer);

		// Both arrays are disabled again, so any other drawer must enable its own arrays.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}
	
	public void updateSparkles(GL10 gl, long elapsedTime){
		for (int i = 0; i < mVecSparkle.size(); ++i) {
    		if(!(mVecSparkle.elementAt(i).update(gl, elapsedTime))){
    			mVecSparkle.remove(i--);
    		}
    	}
	}
	
	public void genSparkles() {
		mVecSparkle.add(new Sparkle(mPos, mVelocity.getNegativeValue()));
	}

	public void setPos(float x, float y, float z) {
		mPos.setValue(x, y, z);
	}
	
	/**
	 * Ranges by level: level 0 gives x in -5..4 and y in 20..39. Level 1 gives x in 15..24 and
	 * level -1 gives x in -25..-16, both with y in 20..29. z is always -5..4.
	 */
	private void randVelocity(Random mRand, Velocity rand_velocity) {
		XYZ randV = new XYZ();
		
		Random mRand1 = new Random();
		if(mVelocityOffsetLevel == 0)
			randV = new XYZ(mRand1.nextInt(10) - 5, mRand1.nextInt(20) + 20, mRand1.nextInt(10) - 5);
		else if(mVelocityOffsetLevel == 1)
			randV = new XYZ(mRand1.nextInt(10) + 15, mRand1.nextInt(10) + 20, mRand1.nextInt(10) - 5);
		else if(mVelocityOffsetLevel == -1)
			randV = new XYZ(mRand1.nextInt(10) - 25, mRand1.nextInt(10) + 20, mRand1.nextInt(10) - 5);
		rand_velocity.setValue(randV);
	}

	/**
	 * Age adds up across calls. Once it passes 3000 ms this returns false on every call until
	 * reBorn resets mAge.
	 */
	public boolean isAlive(long elapsedTime) {
		boolean b_alive = true;
		mAge += elapsedTime; // ms
		if(mAge > mLifeLong) {
			b_alive = false;
		}		
		return b_alive;
	}
	
	/**
	 * Every rebirth picks new random colors, even for a cube built with randColor false. Old
	 * sparkles are dropped.
	 */
	public void reBorn() {
		mBornTime = System.currentTimeMillis();
		mAge = 0;
		randVelocity(mRand, mVelocity);
		mPos.setValue(mBornPos._x, mBornPos._y, mBornPos._z);
		randColor(mRand);
		mVecSparkle.clear();
	}
	
	public float[] getOriginalColor(){
		return colorOriginal;
	}

	public XYZ	   mPos;
	public Velocity	mVelocity;
	public int mVelocityOffsetLevel;
	Vector<Sparkle> mVecSparkle;
	
	private float[] colorOriginal;
	
	// Buffers to be passed to gl*Pointer() functions
	// must be direct, i.e., they must be placed on the
	// native heap where the garbage collector cannot
	// move them.
	//
	// Buffers with multi-byte datatypes (e.g., short, int, float)
	// must have their byte order set to native order
	private FloatBuffer mVertexBuffer;
	private FloatBuffer mColorBufferf;
	private ByteBuffer mIndexBuffer;
	
	// birth & age
	private Random mRand;
	private long mBornTime; // absolute time
	private long mLifeLong;
	private long mAge;
	XYZ mBornPos;
}
