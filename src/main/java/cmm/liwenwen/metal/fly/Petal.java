package cmm.liwenwen.metal.fly;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cmm.settings.AppState;
import cmm.settings.Settings;

//A sprite that circles around a moving center.
public final class Petal extends Sprite {

	// Angle of the sprite on the circle around its center.
	float angle;
	float speedFactor = 1.0F;
	// Accumulated angle, increased every frame.
	float angleStep = 0.0F;
	// With 1 the rotation step grows every frame.
	int spinMode;
	
	public Petal(Bitmap source) {
		super(source);
		// The radius is 0, 10% or 20% of the screen width. With 0 the petal sits on its centre.
		this.radius = (float) (AppState.screenWidth * randomBelow(3) * 0.1);
		// Replaces the step Sprite chose with 3 to 12 degrees per frame.
		this.rotationStep = (randomBelow(10) + 3);
		// Only value 1 of 0..6 accelerates the spin, so about one petal in seven.
		spinMode = randomBelow(7);
	}

	// The main update function.
	@Override
	public final void update() {
		// Unlike Sprite.update, handleTouch is not called here, so the tap check never throws a
		// petal.
		if (!applyThrow())
			move();
		advanceRotation();
	}

	// Moves the center and places the sprite on the circle around it.
	@Override
	public final void move() {
		setPosX(getPosX() + velocityX);
		setPosY(getPosY() + velocityY);
		velocityX += accelX;
		// accelY is subtracted, so a positive accelY pulls velocity upward on screen.
		velocityY -= accelY;
		// Math.cos and Math.sin take radians, so angleStep's 0.14 per frame is about 8 degrees.
		this.x = (float) (this.radius * Math.cos(angle) + getPosX());
		this.y = (float) (this.radius * Math.sin(angle) + getPosY());
		grow();
	}

	// The main drawing function.
	@Override
	public final void draw(Canvas canvas) {
		if (canvas.getMatrix() != null)
			this.matrix = canvas.getMatrix();
		// While AppState._androidGridPositionY is nonzero, petals are neither advanced nor drawn.
		if (AppState._androidGridPositionY == 0) {
			this.matrix.reset();
			update();
			if (spinMode == 1)
				rotationStep += 1;
			angleStep = (float) (angleStep + 0.14);
			if (clockwise)
				angle = angleStep;
			else
				angle = (360.0f - angleStep);
			if (this.bitmap != null) {
				this.matrix.setTranslate(x, y);
				this.matrix.preRotate(displayRotation, this.bitmap.getWidth() / 2,
				    this.bitmap.getHeight() / 2);
        // Scales about the bitmap centre after the rotation. Sprite.draw does not scale.
        this.matrix.preScale(scale, scale , this.bitmap.getWidth() / 2, this.bitmap.getHeight() / 2);
				this.paint.setAlpha(200);
				canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
			}
		}
	}

	@Override
	public final void handleTouch(final Boolean boolean1, final Long lastTouch, final int touchX,
	    final int touchY) {
	}

	// Records a touch that throws the sprite away.
	@Override
	public final void recordTouch(final Long touchTime, final int touchX, final int touchY) {
		this.setThrown(true);
		this.setTouchTime(touchTime);
		this.setTouchX(touchX);
		this.setTouchY(touchY);
	}

	@Override
	public final boolean applyThrow() {
		if (this.isThrown()) {
			applyGravity(System.currentTimeMillis() - this.getTouchTime(),
			    this.getTouchX() - this.x, this.getTouchY() - this.y);
			return true;
		}
		return false;
	}

	// Start the sprite at a random position that depends on the direction setting.
	@Override
	public final void launch(final int mWidth, final int mHeight) {
		if (Settings.getDirection() == 4) {
			// Direction 4 spawns in a small box. Example: width 1080 gives x 601 to 612.
			float px = randomBetween((int) Math.round(mWidth * 0.556666),(int) Math.round(mWidth * 0.566666));
			float py = randomBetween((int) Math.round(mHeight * 0.323333),(int) Math.round(mHeight * 0.333333));
			setPosX(px);
			setPosY(py);
			velocityX = 0;
			velocityY = 0;
			accelX = 0;
			accelY = 0;
			// Repeats until both velocities are nonzero. Each acceleration is 10% of its velocity,
			// so those are nonzero too.
			do {
				velocityX = randomBetween(-9, 5);
				velocityY = randomBetween(-10, 14);
				accelX = velocityX * 0.1f;
				accelY = velocityY * 0.1f;
			} while (velocityX == 0 || velocityY == 0 || accelX == 0 || accelY == 0);
		} else if (Settings.getDirection() == 0) {
			float px = randomBetween(0, mWidth);
			super.setPosition(px,0);
			// Petals spawned in the left 15% drift right at 2 or 3.
			if (px <= mWidth * 0.15)
				velocityX = ((randomBelow(2) + 2));
			else
				velocityX = 0;
			velocityY = (((randomBelow(4) + 2)));
		} else if (Settings.getDirection() == 1) {
			super.setPosition(randomBetween(0,mWidth), mHeight);
			velocityX = 0;
			velocityY = -(((randomBelow(4) + 2)));
		} else if (Settings.getDirection() == 2) {
			super.setPosition(0, randomBetween(0, mHeight));
			velocityX = ((randomBelow(4) + 2));
			velocityY = 0;
		} else if (Settings.getDirection() == 3) {
			super.setPosition(mWidth, randomBetween(0, mHeight));
			velocityX = -(((randomBelow(4) + 2)));
			velocityY = 0;
		}
	}
	@Override
	public void setPosition(float px, float py) {
		super.setPosition(px, py);
	}
}
