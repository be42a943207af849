/*
 * Checks the scene's model classes on their own, building each one directly, with a CountingGL or
 * a recording GL10 proxy as the drawing target.
 */
package com.htc.chris.myfirstap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the scene rests on: launch ranges, lifetimes, explosion speed, rotation. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void eachLaunchLevelDrawsItsOwnVelocityRanges() {
		// level: min and max of x, then of y; z is always -5..4
		int[][] ranges = { { -1, -25, -16, 20, 29 }, { 0, -5, 4, 20, 39 }, { 1, 15, 24, 20, 29 } };
		for (int[] range : ranges) {
			Cube cube = new Cube(false, 0, 0, 0, range[0]);
			// Three hundred rebirths sample the random velocity often enough to reach the edges of
			// each range.
			for (int i = 0; i < 300; i++) {
				cube.reBorn();
				XYZ v = cube.mVelocity.getValue();
				assertTrue("level " + range[0] + " x " + v._x, v._x >= range[1] && v._x <= range[2]);
				assertTrue("level " + range[0] + " y " + v._y, v._y >= range[3] && v._y <= range[4]);
				assertTrue("level " + range[0] + " z " + v._z, v._z >= -5 && v._z <= 4);
			}
		}
	}

	@Test
	public void lifetimesEndAtTheirLimits() {
		GL10 gl = new CountingGL().gl;

		Cube cube = new Cube();
		// The calls share state: after 3000, a further 1 or even 0 is expected to report the cube
		// as dead, until reBorn makes it live again.
		assertTrue(cube.isAlive(3000));
		assertFalse(cube.isAlive(1));
		assertFalse(cube.isAlive(0));
		cube.reBorn();
		assertTrue(cube.isAlive(3000));

		Sparkle sparkle = new Sparkle();
		assertTrue(sparkle.update(gl, 9999));
		assertFalse(sparkle.update(gl, 1));

		Explosion explosion = new Explosion(new XYZ(), 20, 60.0f, 300, new Cube().getOriginalColor(), 4);
		// 2999 keeps the explosion alive, and one more unit ends it.
		assertTrue(explosion.update(gl, 2999));
		assertFalse(explosion.update(gl, 1));
		assertFalse(explosion.isAlive());
	}

	@Test
	public void everyExplosionParticleFliesAtATenthOfTheRange() {
		List<float[]> moves = new ArrayList<>();
		// The proxy records each glTranslatef call, so every particle's drawn position can be
		// compared with the centre.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glTranslatef")) {
						moves.add(new float[] { (float) args[0], (float) args[1], (float) args[2] });
					}
					return null;
				});
		Explosion explosion = new Explosion(new XYZ(1, 2, 3), 20, 60.0f, 300, new Cube().getOriginalColor(), 4);
		explosion.update(gl, 1000);
		assertEquals(20, moves.size());
		for (float[] p : moves) {
			float dx = p[0] - 1, dy = p[1] - 2, dz = p[2] - 3;
			// Each of the 20 particles sits 6 from the centre (1,2,3), a tenth of the range 60,
			// after update(gl, 1000).
			assertEquals(6.0f, (float) Math.sqrt(dx * dx + dy * dy + dz * dz), 0.001f);
		}
	}

	@Test
	public void matrixProductsKeepTheirOrderAndVectorsAreColumns() {
		float[][] quarterTurnZ = { { 0, -1, 0 }, { 1, 0, 0 }, { 0, 0, 1 } };
		float[][] stretchX = { { 2, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
		// A vector is a column: the turn's first column (0,1,0) is where x goes.
		XYZ turned = Matrix3D.floatVecMatrixMultiply3D(new XYZ(1, 0, 0), quarterTurnZ);
		assertArrayEquals(new float[] { 0, 1, 0 }, new float[] { turned._x, turned._y, turned._z }, 0f);
		// The first argument stays on the left. Row 0 of the turn times the stretch gives
		// (0,-1,0), and row 1 gives (2,0,0).
		float[][] product = Matrix3D.floatMatrixMultiply3D(quarterTurnZ, stretchX);
		assertArrayEquals(new float[] { 0, -1, 0 }, product[0], 0f);
		assertArrayEquals(new float[] { 2, 0, 0 }, product[1], 0f);
	}
}
