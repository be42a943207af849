/*
 * Builds a sphere centered at the origin as a set of vertical slices, each a triangle strip from
 * the south pole to the north pole, and draws them with optional normals and texture coordinates.
 * generateData runs once from the constructor and fills one direct float buffer per slice for each
 * enabled attribute. draw then points GL at each slice's buffers in turn. setupSphereTexture
 * uploads the bitmap that draw binds when useTexCoords is set.
 */
package com.htc.chris.myfirstap;

import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sphere {
	private static final String LOG_TAG = "Sphere";
    private int tex;
	
	private float radius;
	private int stacks;
	private int slices;
	private boolean useNormals;
	private boolean useTexCoords;
	
	private FloatBuffer[] slicesBuffers, normalsBuffers, texCoordsBuffers;
	
	public Sphere(float radius, int slices, int stacks, boolean useNormals, boolean useTexCoords) {
		this.radius = radius;
		this.stacks = stacks;
		this.slices = slices;
		this.useNormals = useNormals;
		this.useTexCoords = useTexCoords;
		
		generateData();
	}
	
	private void generateData() {
		//Allocate space for pointer
		slicesBuffers = new FloatBuffer[slices];
		if (useNormals) {
			normalsBuffers = new FloatBuffer[slices];
		}
		
		if (useTexCoords) {
			texCoordsBuffers = new FloatBuffer[slices];
		}
		
		for (int i=0; i<slices; ++i) {
			// Each of the stacks+1 latitude rows adds two vertices, one on each edge of the slice,
			// so the strip has (stacks+1)*2 vertices; for example, stacks 2 gives 6 vertices and
			// 18 floats.
			float[] vertexCoords = new float[(stacks+1)*3*2];
			float[] normalCoords = new float[(stacks+1)*3*2];
			float[] textureCoords = new float[(stacks+1)*2*2];
			
			double alpha0 = 2*Math.PI*i/slices;
			double alpha1 = 2*Math.PI*(i+1)/slices;
			
			float cos_alpha0 = (float) Math.cos(alpha0), sin_alpha0 = (float) Math.sin(alpha0);
			float cos_alpha1 = (float) Math.cos(alpha1), sin_alpha1 = (float) Math.sin(alpha1); 
			
			for (int j=0; j<=stacks; ++j) {
				// beta runs from -pi/2 at j=0 to pi/2 at j=stacks; with stacks 2 the rows sit at
				// -90, 0 and 90 degrees.
				double beta = Math.PI*j/stacks-Math.PI/2;

				float cos_beta = (float)Math.cos(beta), sin_beta = (float)Math.sin(beta);

				//Vertex coordinates
				Utils.setXYZ(vertexCoords, j*6, radius*cos_beta*cos_alpha1, radius*sin_beta, radius*cos_beta*sin_alpha1);
				// This alpha0 point follows the alpha1 point set just above, so the strip zigzags
				// between the slice's two edges going up.
				Utils.setXYZ(vertexCoords, j*6+3, radius*cos_beta*cos_alpha0, radius*sin_beta, radius*cos_beta*sin_alpha0);
				
				if (useNormals) {
					//Normal Coordinates
					Utils.setXYZ(normalCoords, j*6, cos_beta*cos_alpha1, sin_beta, cos_beta*sin_alpha1);
					// For a sphere at the origin, the unit normal equals the vertex position
					// divided by radius.
					Utils.setXYZ(normalCoords, j*6+3, cos_beta*cos_alpha0, sin_beta, cos_beta*sin_alpha0);
				}
				
				if (useTexCoords) {
					//Texture Coordinates
					Utils.setXY(textureCoords, j*4, (float)(i+1)/slices, (float)j/stacks);
					// u is the slice fraction and v the row fraction; with 4 slices, slice 1 uses
					// u 0.5 on its alpha1 edge and 0.25 on its alpha0 edge.
					Utils.setXY(textureCoords, j*4+2, (float)i/slices, (float)j/stacks);
				}
			}
			
			ByteBuffer vbb = ByteBuffer.allocateDirect(vertexCoords.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			slicesBuffers[i] = vbb.asFloatBuffer();
			slicesBuffers[i].put(vertexCoords);
			slicesBuffers[i].position(0);
			
			if (useNormals) {
				ByteBuffer nbb = ByteBuffer.allocateDirect(normalCoords.length * 4);
				nbb.order(ByteOrder.nativeOrder());
				normalsBuffers[i] = nbb.asFloatBuffer();
				normalsBuffers[i].put(normalCoords);
				normalsBuffers[i].position(0);
			}
			
			if (useTexCoords) {
				ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
				tbb.order(ByteOrder.nativeOrder());
				texCoordsBuffers[i] = tbb.asFloatBuffer();
				texCoordsBuffers[i].put(textureCoords);
				texCoordsBuffers[i].position(0);
			}
		}
	}
	
	public void setupSphereTexture(GL10 gl, Bitmap mBitmap, int[] mTexIndex, int texture_offset) {
		Log.i(LOG_TAG, "setupSphereTexture!");
		gl.glGenTextures(1, mTexIndex, texture_offset);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexIndex[texture_offset]);
        // tex is kept for draw; unlike Skybox no flag is set here, so with useTexCoords on and
        // this method never called, draw binds texture name 0.
        tex = mTexIndex[texture_offset];
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
	}
	
	
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		if (useNormals) {
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		}
		
		if (useTexCoords) {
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
		  }
		
		for (int i=0; i<slices; ++i) {
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, slicesBuffers[i]);
			
			if (useNormals) {
				gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffers[i]);
			}
			
			if (useTexCoords) {
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordsBuffers[i]);
			}
			
			// Each slice is a separate strip, so the pointers are reset and the strip is drawn
			// once per slice.
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (stacks+1)*2);
		}
		
		// Disables the arrays and texturing enabled above so later draws don't inherit them.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		if (useNormals) {
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}
		
		if (useTexCoords) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		
		gl.glPopMatrix();
	}
}
