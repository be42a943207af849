/*
 * Builds a box mesh once in the constructor as direct GL_FIXED vertex and color buffers, a float
 * texture-coordinate buffer and a 36-entry byte index buffer. setupSkyBoxTexture uploads a bitmap
 * into a new texture and turns texturing on. draw then enables the needed client arrays, draws the
 * 12 triangles and disables the arrays again.
 */
package com.htc.chris.myfirstap;

import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Skybox {
	private IntBuffer   mVertexBuffer;
	private IntBuffer   mColorBuffer;
	private ByteBuffer  mIndexBuffer;
	private FloatBuffer mTextureBuffer;

	private static final String LOG_TAG = "Skybox";
    private int tex;
    boolean bUsedTexture;
    public XYZ pos;

	public Skybox() {
		// Fixed-point values
		final int one = 0x100000;
		final int two = 0x1000000;
		final int half = 0x8000;
		
		final int VERTS = 8;

	 int vertices[] = {
		-two, -one, -one,
		two,  -one, -one,
		two,  two,  -one,
		-two, two,  -one,

		-two, -one, one,
		two,  -one, one,
		two,  two,  one,
		-two, two,  one,
	 };
		
		
	 int[] colors = new int[VERTS*4];

	for ( int i = 0; i < VERTS; i++) {
		// Red is one at vertices 0, 3, 5 and 7 and half elsewhere; green and blue are 0 and alpha
		// is one.
		if(i==0 || i==3 || i==5 || i==7) {
		   colors[i*4 + 0] = one;
		}

		else {
			colors[i*4 + 0] = half;
		}
		colors[i*4 + 1] = 0;
		colors[i*4 + 2] = 0;
		colors[i*4 + 3] = one;

	 }

     final int FACES = 12;

	 byte[] indices = new byte[FACES*3];

	 // Entries 0, 3, 23 and 31 are never assigned and keep Java's default 0, so they refer to
	 // vertex 0; each group of three indices forms one triangle.
	 indices[1]=4;indices[2]=5;
	 indices[4]=5;indices[5]=1;
	 indices[6]=1;indices[7]=5;
	 indices[8]=6;indices[9]=1;	
	 indices[10]=6;indices[11]=2;
	 indices[12]=2;indices[13]=6;
	 indices[14]=7;indices[15]=2;
	 indices[16]=7;indices[17]=3;
	 indices[18]=3;indices[19]=7;
	 indices[20]=4;indices[21]=3;
	 indices[22]=4;indices[24]=4;
	 indices[25]=7;indices[26]=6;
	 indices[27]=4;indices[28]=6;
	 indices[29]=5;indices[30]=3;
	 indices[32]=1;indices[33]=3;
	 indices[34]=1;indices[35]=2;
	 
	 
	 // One texture coordinate pair per vertex
	 float[] texcoords = {	
			 0f, 0f,
			 1f, 0f,
			 1f, 1f,
			 0f, 1f,
			 
			 1f, 0f,
			 0f, 0f,
			 0f, 1f,
			 1f, 1f				
	  };  


	  ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
	  // The GL pointer calls read direct buffers in native byte order; the byte index buffer needs
	  // no ordering.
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
	  
	  //texture's buffer byte
	  ByteBuffer sbb = ByteBuffer.allocateDirect(texcoords.length * 4);
	  sbb.order(ByteOrder.nativeOrder());
	  mTextureBuffer = sbb.asFloatBuffer();
	  mTextureBuffer.put(texcoords);
	  mTextureBuffer.position(0);
	  
	  pos = new XYZ();

	}

	public void setupSkyBoxTexture(GL10 gl, Bitmap mBitmap, int[] mTexIndex, int texture_offset) {
		Log.i(LOG_TAG, "setupSkyBoxTexture!");
		// draw checks this flag, so the box is textured only after this method has run.
		bUsedTexture = true;
		// Needs a current GL context; writes the new texture name into mTexIndex at
		// texture_offset, binds it and uploads mBitmap as level 0 of that texture.
		gl.glGenTextures(1, mTexIndex, texture_offset);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexIndex[texture_offset]);
        tex = mTexIndex[texture_offset];
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
       
	}
	
	
	public void draw(GL10 gl) {
		gl.glFrontFace(GL10.GL_CCW);
	  
	  gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	  
	  // Filtering, wrap and GL_REPLACE are set on every draw for the bound texture; with
	  // GL_REPLACE the texture color replaces the vertex colors.
	  if(this.bUsedTexture == true) {
		   gl.glEnable(GL10.GL_TEXTURE_2D);
		   // Nearest for minification, linear for magnification 
		   gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		   gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		   // Clamp to edge is the only option 
		   gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		   gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		   // Set the texture environment to REPLACE 
		   gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
		   // Enable the texture state 
		   gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		   gl.glBindTexture(GL10.GL_TEXTURE_2D, this.tex);
		   gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
	  }
	  
	  gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
	  //corner color bits
	  gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer);
	  gl.glVertexPointer(3, GL10.GL_FIXED, 0, mVertexBuffer);
	  // 36 indices make 12 triangles; the vertex, color and texture arrays are all indexed by the
	  // same vertex numbers.
	  gl.glDrawElements(GL10.GL_TRIANGLES, 36, GL10.GL_UNSIGNED_BYTE, mIndexBuffer);
	  
	  // Client states are switched off again so later draws by other objects don't inherit these
	  // arrays.
	  gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	  
	  if(this.bUsedTexture == true) {
		  gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		  gl.glDisable(GL10.GL_TEXTURE_2D);		  
	  }
	  
	  gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	  
	 }
}
