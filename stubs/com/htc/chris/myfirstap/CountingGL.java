package com.htc.chris.myfirstap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU: a GL10 that draws nothing. It hands out texture names in
 * glGenTextures and counts what the current frame draws, by kind: sphere slices
 * (GL_TRIANGLE_STRIP arrays), cubes (GL_TRIANGLES elements), sparkles (GL_LINE_LOOP elements).
 */
public class CountingGL implements InvocationHandler {
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	public int textures, frames, sphereSlices, cubes, sparkles;

	void newFrame() {
		frames++;
		sphereSlices = cubes = sparkles = 0;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures": // (n, names, offset)
			int[] names = (int[]) args[1];
			for (int i = 0; i < (int) args[0]; i++) {
				names[(int) args[2] + i] = ++textures;
			}
			break;
		case "glDrawArrays":
			if ((int) args[0] == GL10.GL_TRIANGLE_STRIP) sphereSlices++;
			break;
		case "glDrawElements":
			if ((int) args[0] == GL10.GL_TRIANGLES) cubes++;
			else if ((int) args[0] == GL10.GL_LINE_LOOP) sparkles++;
			break;
		}
		return null;
	}
}
