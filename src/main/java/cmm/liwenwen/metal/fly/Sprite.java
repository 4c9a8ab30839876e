package cmm.liwenwen.metal.fly;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cmm.settings.AppState;
import cmm.settings.Settings;

//The basic class of animating.
public class Sprite extends Particle {

	/**
	 * Kept in 0..359 by advanceRotation.
	 */
	int rotation = 1;
	int displayRotation = 360;
  //Boolen value to indicate whether to rotate clockwise or not
	boolean clockwise = true;
	int rotationStep = 1;
  //The graph bitmap, matrix and paint of the sprite. 
	Bitmap bitmap;
	Bitmap source;
	Matrix matrix;
	Paint paint = new Paint();
	float fadeDistance = 0.0f;
	boolean visible = true;
	protected float scale = 2;
	boolean enabled = true;
	private boolean swiped = false;
  private boolean thrown = false;
  // two-dimensional variable of velocity and acceleration.
	float velocityX = 1;
	float velocityY = 1;
	float spinRate = 1;
	float accelY = 1;
	float accelX = 1;
	 // Growth rate of the scale.
	protected float growthRate = 0.01f;
	private float gravity = 0.05f;
  // Time and position of the touch that threw the sprite.
	private Long touchTime;
	private int touchX = 0;
	private int touchY = 0;
	private int swipeThreshold = 200;

	// General method of any sprite
	public Sprite(final Bitmap source) {
		super();
		this.source = source;
		// Landscape gets the stronger horizontal acceleration, portrait the stronger vertical one.
		if (AppState.screenWidth > AppState.screenHeight) {
			this.accelX = 0.3f;
			this.accelY = 0.1f;
		} else {
			this.accelX = 0.1f;
			this.accelY = 0.3f;
		}
		this.width = source.getWidth();
		this.height = source.getHeight();
		this.matrix = new Matrix();
		// Growth of 0.009 to 0.036 scale per frame.
		this.growthRate = (float) ((randomBelow(10) + 3) * 0.003);
    this.clockwise = (randomBelow(2) != 0);
		// The result is unused, but the call still advances the shared Random.
		randomBelow(3);
		this.spinRate = 3 * (randomBelow(20) + 10);
    this.gravity = (float) ((randomBelow(10) + 1) * 0.001);
    // Change the scale of the the Bitmap.
		this.scale = (float) (randomBetween(4, 7) * 0.01);
		this.rotationStep = randomBelow(9) + 2;
		this.matrix.postScale(this.scale, this.scale);
		this.fadeDistance = 250.0f;
		this.bitmap = source;
	}

  // The main drawing function.
	@Override
	public void draw(final Canvas canvas) {
		if (canvas.getMatrix() != null) {
			this.matrix = canvas.getMatrix();
		}
		if (AppState._androidGridPositionY == 0) {
			this.matrix.reset();
			update();
			if (this.bitmap != null) {
				// The rotation is prepended, so it turns the bitmap about its own centre before
				// the translation places it.
				this.matrix.postTranslate(x, y);
				this.matrix.preRotate(this.displayRotation, this.bitmap.getWidth() / 2,
				    this.bitmap.getHeight() / 2);
				this.paint.setAlpha(200);
				canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
			}
		}
	}

  // General update fuction of sprite, where move and rotate method are called.
	public void update() {
		handleTouch(Settings.isSoundOn(), Settings.getLastTime(), Settings.getTapX(), Settings.getTapY());
		if (!applyThrow())
			move();
		advanceRotation();
	}

  // Rotation Method of sprite, contain of changing clockwise and the direction of roatition.
	public final void advanceRotation() {
		// Example: rotation 355 with step 8 gives 3. Counterclockwise then shows 360 - 3 = 357.
		this.rotation = (this.rotation + this.rotationStep) % 360;
		if (this.clockwise) {
			this.displayRotation = this.rotation;
		} else {
			this.displayRotation = 360 - this.rotation;
		}
	}
  
  // The movement of sprite, contain mobile velocity, acceleration.
  public void move() {
    this.x += this.velocityX;
    this.y += this.velocityY;
    this.velocityX += this.accelX;
    this.velocityY -= this.accelY;
  }
  
  // The method of enlarged sprite area.
	public final void grow() {
		this.scale += this.growthRate;
	}

  // The touch event in screen
  public void handleTouch(Boolean couldntGetFocus, Long tapTime, int touchX, int touchY) {
    if (couldntGetFocus) {
      final long now = System.currentTimeMillis();
      // A tap counts only within 300 ms of its stored time, and only for a sprite not yet thrown.
      if (!thrown && now - tapTime <= 300) {
				float sx = touchX- x ;
				// In update, both touchY and getTapY() hold the tap Y stored by
				// SwipeDetector.onDown.
				float sy = Settings.getTapY() - y;
        // A hit must lie within 220 px, and a distance of exactly 0 is excluded.
        if (Math.sqrt(sx * sx + sy* sy) <= 220 && Math.sqrt(sx * sx + sy * sy) > 0) {
          recordTouch(tapTime, touchX, touchY);
        }
      }
    }
  }
  
  // The method to record touch event.
	public void recordTouch(Long touchTime, int touchX, int touchY) {
		// From now on update calls applyGravity instead of move every frame.
		this.setThrown(true);
		this.setTouchTime(touchTime);
		this.setTouchX(touchX);
		this.setTouchY(touchY);
	}
  
  // A method to apply throw to sprite, contain time and touch point parameter.
  public boolean applyThrow() {
    if (isThrown()) {
      applyGravity(System.currentTimeMillis() - getTouchTime(), getTouchX() - x, getTouchY() - y);
      return true;
    }
    return false;
  }

  // Method of gravity, containing down-falling motion parameter.
	public final void applyGravity(final long movingTime,final float screenX,final float screenY) {
		// Elapsed milliseconds are divided by getRows() using long division, so getRows() must not
		// be 0.
		final long movingTimeDivied = movingTime / Settings.getRows();
		if (screenX < 0) {
			// Pushes x away from the touch by 0.5 * gravity * t². Example: gravity 0.005 with t =
			// 20 gives 1 px per frame.
			x += (float) (0.5 * gravity * movingTimeDivied * movingTimeDivied);
		} else {
			x -= (float) (0.5 * gravity * movingTimeDivied * movingTimeDivied);
		}
    // The vertical push scales with |dy / dx|, so a steeper angle to the touch moves the sprite
    // more vertically.
    final float slope = (float) (Math.abs(screenY * 1.0 / (screenX * 1.0)) * gravity);
    if (screenY < 0) {
      // A random factor of 0.1 to 1.0 each frame makes the vertical path jitter.
      y += (float) (movingTimeDivied * (0.5 * slope * (randomBelow(10) + 1) * 0.1 * movingTimeDivied));
    } else {
      y -= (float) (movingTimeDivied * (0.5 * slope * (randomBelow(10) + 1) * 0.1 * movingTimeDivied));
    }
    rotationStep++;
  }
	
  // Start sprite at a randomly determined place.
	public void launch(final int screenWidth, final int screenHeight) {
		// Settings.getDirection() picks the entry: 4 is the lower screen moving right and up, 0 the
		// top, 1 the bottom, 2 the left and 3 the right. Other values leave the position
		// unchanged.
		if (Settings.getDirection() == 4) {
      setPosition(randomBetween(0,(int) Math.round(screenWidth  * 0.90)),
          randomBetween((int) Math.round(screenHeight * 0.66), (int) Math.round(screenHeight * 0.90)));
      velocityX = ((randomBelow(6) + 1));
      velocityY = -(((randomBelow(3) + 1)));
		} else if (Settings.getDirection() == 0) {
			float x = randomBetween(0, screenWidth);
			setPosition(x, 0);
			if (x <= screenWidth * 0.15) {
				velocityX = ((randomBelow(2) + 2));
			} else {
				velocityX = 0;
			}
			velocityY = (((randomBelow(4) + 2)));
		} else if (Settings.getDirection() == 1) {
			setPosition(randomBetween(0, screenWidth), screenHeight);
			velocityX = 0;
			velocityY = -(((randomBelow(4) + 2)));
		} else if (Settings.getDirection() == 2) {
			setPosition(0, randomBetween(0, screenHeight));
			velocityX = ((randomBelow(4) + 2));
			velocityY = 0;
		} else if (Settings.getDirection() == 3) {
			setPosition(screenWidth, randomBetween(0, screenHeight));
			velocityX = -(((randomBelow(4) + 2)));
			velocityY = 0;
		}
	}
	
	@Override
	public void setPosition(float px, float py) {
		super.setPosition(px, py);
	}
	
	// Get&Set Method
	public final boolean isThrown() {
		return thrown;
	}
	public final void setThrown(boolean mthrown){
		thrown = true;
	}
	public final Long getTouchTime() {
		return touchTime;
	}
	public final void setTouchTime(Long mtouchTime) {
		touchTime = mtouchTime;
	}
	public final int getTouchX() {
		return touchX;
	}
	public final void setTouchX(int mtouchX) {
		touchX = mtouchX;
	}
	public final int getTouchY() {
		return touchY;
	}
	public final void setTouchY(int mtouchY) {
		touchY = mtouchY;
	}
}
