package com.htc.chris.myfirstap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

class Triangle
{
	private FloatBuffer mTriangleBuffer;	//buffer refering to triangle position
	
	private ByteBuffer mIndexTriangleBuffer;	//buffer referring to triangle indices
	
	private FloatBuffer mTriangleColorBuffer; //buffer to hold colors for the triangle
	
	public Triangle()
	{
		// Three vertices of x,y,z, so 9 floats; the direct buffer below needs 9 * 4 = 36 bytes.
		float[] triangle = new float[] {
				0f,0f,0f,
				0.15f,0.26f,0f,
				0.3f,0f,0f };
		
		// Pairs of vertex indices, one pair per edge: 0-1, 1-2 and 2-0.
		byte[] indexTriangle = new byte[6];
		indexTriangle[0] = 0;
		indexTriangle[1] = 1;
	    indexTriangle[2] = 1;
	    indexTriangle[3] = 2;
	    indexTriangle[4] = 2;
	    indexTriangle[5] = 0;
	    
		// One RGBA value per vertex. All three are the same opaque color, so smooth shading still
		// gives one flat color.
		float[] triangleColors = new float[] {
				0f,1f,1f,1f,
				0f,1f,1f,1f,
				0f,1f,1f,1f,
		};
	    
	    
	    //position buffer creation.
	    ByteBuffer vbb= ByteBuffer.allocateDirect(triangle.length * 4);
	    // GL reads the raw bytes in the device's order, and a ByteBuffer defaults to big-endian,
	    // so without this the floats would be misread.
	    vbb.order(ByteOrder.nativeOrder());
	    mTriangleBuffer = vbb.asFloatBuffer();
        // put() leaves the position at the end; it must go back to 0 so GL reads from the first
        // element.
        mTriangleBuffer.put(triangle);
        mTriangleBuffer.position(0);
        
        //indices for positions
        
        mIndexTriangleBuffer = ByteBuffer.allocateDirect(indexTriangle.length);
        mIndexTriangleBuffer.put(indexTriangle);
        mIndexTriangleBuffer.position(0);
       
        
        //allocate and init the color buffer
        ByteBuffer cbbf = ByteBuffer.allocateDirect(triangleColors.length*4);
        cbbf.order(ByteOrder.nativeOrder());
        mTriangleColorBuffer = cbbf.asFloatBuffer();
        mTriangleColorBuffer.put(triangleColors);
        mTriangleColorBuffer.position(0);
        
	}
	
	/**
	 * Push/pop and the matching enable/disable calls leave matrix and client state as they were
	 * for other draws.
	 */
	public void draw(GL10 gl)
	{
		gl.glPushMatrix();
		
		//enable vertex drawing
		gl.glFrontFace(GL10.GL_CW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
		//position
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mTriangleBuffer);
		
		//color
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, mTriangleColorBuffer);
		
		//draw the triangle as a strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 3);
	
		//disable the vertex and color arrays
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		
		gl.glPopMatrix();
	}
	
}
