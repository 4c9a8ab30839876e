/*
 * Places the widget and taps its picture three times: as placed, after the static remoteViews is
 * cleared by reflection, and after the host rebuilds the view from the views last pushed. Each tap
 * must start Seting.
 */
package cmm.liwenwen.metal.fly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void tapOnPictureOpensSetingAfterRestartToo() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(Widget_DemoActivity.class, R.layout.xwidget);
		for (int tap = 0; tap < 3; tap++) {
			if (tap == 1) { // a new process: the static views are gone, the placed widget stays
				Field views = Widget_DemoActivity.class.getDeclaredField("remoteViews");
				views.setAccessible(true);
				// For a static field, set takes a null target; the value set is null as well.
				views.set(null, null);
			}
			if (tap == 2) // the launcher builds the widget anew from the views last pushed
				widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
			widgets.getViewFor(id).findViewById(R.id.imgView).performClick();
			// The click is handled through the main looper, so the looper is idled before the
			// started activity is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("tap " + tap, Seting.class.getName(),
					shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
