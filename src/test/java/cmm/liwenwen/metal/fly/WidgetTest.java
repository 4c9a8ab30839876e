package cmm.liwenwen.metal.fly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void tapOnPictureOpensSeting() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(Widget_DemoActivity.class, R.layout.xwidget);
		widgets.getViewFor(id).findViewById(R.id.imgView).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Seting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
