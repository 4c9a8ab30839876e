package cmm.liwenwen.metal.fly;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cmm.codec.ByteCodec;
import cmm.settings.AppState;
import cmm.settings.Settings;

//Detects horizontal flings and shifts the background offset
public final class SwipeDetector {

  //fliging of left and right 
  final int directionLeft = 0;
  final int directionRight = 1;
  double maxOffset;
  		
  // Horizontal offset of the background
  int offset = -100;

  GestureDetector detector;
  private boolean invalidPackage = false;

 
  //start the listening to fling operate 
  public SwipeDetector(final int screenWidth,final Context context) {
	  offset = 0;
	  detector = new GestureDetector(context, listener);
	  
		//Compare the package name with the decoded expected one.
		final String leakedPackageName = new String(
		    ByteCodec.decode(AppState.pg.getBytes(), 0,
		        AppState.pg.length(), 0));
		// isInvalid reports true when the running package name differs from the name decoded from
		// AppState.pg.
		if (!context.getPackageName().equals(leakedPackageName)) {
			invalidPackage = true;
		}
	}
  
  private GestureDetector.OnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			final float mX = e2.getX() - e1.getX();
			// A rightward fling is directionLeft and raises the offset toward 0.
			if(mX > 0){
				handleDirection(directionLeft);
			}else if(mX < 0){
				handleDirection(directionRight);
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Stores the tap's position and time. Sprite.handleTouch reads them back.
			Settings.setTapX((int) e.getX());
			Settings.setTapY((int) e.getY());
			Settings.setLastTime(System.currentTimeMillis());
			return true;
		}
	};
  	
	//handle the event of fling
	public final void handleDirection(final int n) {
		switch (n) {
			case directionLeft: {
				// Keeps the offset at 0 or below, in steps of 40.
				if (offset + 40 <= 0) {
					offset += 40;
				}
				break;
			}
			case directionRight: {
				settle();
				break;
			}
		}
	}
    
  //shift the offset left by one step while it stays within the scrollable width
	public final void settle() {
		maxOffset = (float) Math.floor(AppState.screenWidth * AppState.scale);
		// Example: width 1080 and scale 1.5 give a limit of 540, so the offset stops at
		// -520.
		if (Math.abs(offset - 40) <= Math.abs(AppState.screenWidth * -1 * (AppState.scale - 1))) {
			offset -= 40;
		}
	}
	
	public final boolean isInvalid() {
		return invalidPackage;
	}
}
