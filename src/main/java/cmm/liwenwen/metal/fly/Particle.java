/*
 * Abstract base for drawn particles: subclasses implement draw, while the class keeps the draw
 * coordinates x and y, a separate center posX/posY, the radius and size, and shared random
 * helpers.
 */
package cmm.liwenwen.metal.fly;

import android.graphics.Canvas;

import java.util.Random;

public abstract class Particle {
	
	//An easy way to set the coordinate of drop item
	public void setPosition(float px, float py) {
		this.x = px;
		this.y = py;
	}
	
	// Shortcut methods for random bounds
	public static int randomBelow(int n) {
		int value = random.nextInt();
		if (value < 0) {
			value = -value;
		}
		// The result lies in 0..n-1, and an n of zero throws ArithmeticException.
		return value % n;
	}
	public static int randomBetween(int min, int max) {
		// Rounding makes both ends reachable, so 4 and 7 give values from 4 to 7.
		return (int) Math.round(Math.random() * (max - min) + min);
	}
	
	private static final Random random = new Random();
	int width;
	int height;
	boolean alive = true;
	public float radius;
	float x;
	float y;
	private float posX;
	private float posY;
	
	public abstract void draw(Canvas canvas);
	
	// Get&Set method
	public final float getPosX() {
		return posX;
	}
	public final void setPosX(final float posX) {
		this.posX = posX;
	}
	public final float getPosY() {
		return posY;
	}
	public final void setPosY(final float posY) {
    this.posY = posY;
  }
}
