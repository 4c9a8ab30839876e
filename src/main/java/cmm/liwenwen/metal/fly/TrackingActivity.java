package cmm.liwenwen.metal.fly;

import android.app.Activity;
import android.os.Bundle;

import cmm.settings.AppState;

/**
 * Each subclass registers itself once in AppState.activityStack when created.
 */
public class TrackingActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean add = false;
    // The equals check keeps a repeated onCreate from adding the same activity twice.
    for (int i = 0; i < AppState.activityStack.size(); i++) {
      if (AppState.activityStack.get(i) != null && AppState.activityStack.get(i).equals(this))
        add = true;
    }
    if (!add)
      AppState.activityStack.add(this);
  }
}
