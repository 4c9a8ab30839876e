/*
 * Base activity whose onCreate records the instance in the shared AppState.activities list.
 */
package cmm.liwenwen.metal.fly;

import android.app.Activity;
import android.os.Bundle;

import cmm.settings.AppState;

/**
 * Each subclass registers itself once in AppState.activities when created.
 */
public class TrackingActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    boolean add = false;
    // Scans for an equal entry, skipping nulls, so the same instance is never added twice.
    for (int i = 0; i < AppState.activities.size(); i++) {
      if (AppState.activities.get(i) != null && AppState.activities.get(i).equals(this))
        add = true;
    }
    if (!add)
      AppState.activities.add(this);
  }
}
