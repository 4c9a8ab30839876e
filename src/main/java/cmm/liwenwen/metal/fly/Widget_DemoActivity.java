/*
 * Home-screen widget provider: onUpdate gives every widget the xwidget layout with a click
 * broadcast on imgView. onReceive opens the Seting activity when that broadcast arrives, then
 * pushes the shared static views to all of this provider's widgets.
 */
package cmm.liwenwen.metal.fly;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

public class Widget_DemoActivity extends AppWidgetProvider {

	private static RemoteViews remoteViews=null;

	/**
	 * 小部件更新方法
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		for(int i : appWidgetIds){//软件部件id，整型
			// A single static RemoteViews is shared, so each loop pass replaces it and onReceive
			// reuses the last one.
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.xwidget);
			//创建需要触发的意图

			Intent intent = new Intent("cmm.sample.metal.fly.action.widget.click");
			// Request code 0 with identical intents means every widget shares one PendingIntent.
			PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, 0);
			//把创建的意图添加到按钮上面
			remoteViews.setOnClickPendingIntent(R.id.imgView, pending);
			appWidgetManager.updateAppWidget(i, remoteViews);
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("kafei", "widget onReceive");
		super.onReceive(context, intent);
		if(Widget_DemoActivity.remoteViews==null) {
			Widget_DemoActivity.remoteViews = new RemoteViews(context.getPackageName(), R.layout.xwidget);
			// After a restart the fresh views need the click intent too, or later taps do nothing.
			PendingIntent pending = PendingIntent.getBroadcast(context, 0, new Intent("cmm.sample.metal.fly.action.widget.click"), 0);
			Widget_DemoActivity.remoteViews.setOnClickPendingIntent(R.id.imgView, pending);
		}
		//检测广播的动作是否一致
		if(intent.getAction().equals("cmm.sample.metal.fly.action.widget.click")){
			Log.d("kafei", "widget LICK_NAME_ACTION");
			Intent panel = new Intent(context, Seting.class);
			// NEW_TASK is needed because the start comes from a receiver context, not an activity.
			panel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(panel);
		}
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context, Widget_DemoActivity.class);
		// Pushes the views to every widget id of this provider, also for broadcasts other than the
		// click.
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(componentName), Widget_DemoActivity.remoteViews);
	}
}
