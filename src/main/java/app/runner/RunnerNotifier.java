/*
 * Builds and refreshes the ongoing notification for a running workout. On Android O and later, the
 * constructor registers the low-importance "runner_service" channel, and on every version it
 * prepares one NotificationCompat.Builder on that channel. updateNotification rewrites the
 * builder's text and title from a Workout and reposts it under a fixed id, so each update replaces
 * the previous notification.
 */
package app.runner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.StringResources;
import app.ui.helpers.TrainingUtils;
import app.units.UnitFormatter;

import org.brimeria.core.domain.model.workout.Workout;

@SuppressWarnings({"PMD.AvoidCatchingNPE", "PMD.ShortClassName"})
public class RunnerNotifier
{
	private final UnitFormatter config;
	private final NotificationCompat.Builder builder;
	private final Context context;

	public RunnerNotifier(@NonNull final Context context, @NonNull final UnitFormatter config)
	{
		this.context = context;
		this.config = config;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationHelper.init();
				int importance = NotificationManager.IMPORTANCE_LOW;
				NotificationChannel notificationChannel = new NotificationChannel("runner_service", context.getString(StringResources.notificationChannelName), importance);
				notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
				notificationChannel.enableVibration(false);
				notificationChannel.enableLights(false);
					if (notificationManager != null) {
						// The channel is created only when absent, so building several notifiers
						// keeps whatever settings an existing channel already has.
						if (notificationManager.getNotificationChannel("runner_service") == null)
							notificationManager.createNotificationChannel(notificationChannel);
					}
			}

			// setPriority matters only before O, where channels do not exist; on O and later the
			// channel's importance governs.
			builder = new NotificationCompat.Builder(context, "runner_service")
					.setPriority(Notification.PRIORITY_HIGH)
					.setVisibility(1)
					.setCategory("workout")
					.setColor(ContextCompat.getColor(context, ColorIds.accentColor))
					.setColorized(true)
					.setContentText("00:00:00")
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.notificationIcon))
					.setSmallIcon(DrawableIds.notificationIcon)
					.setContentIntent(createContentIntent())
					.setOngoing(true);//persistent
		}

		private PendingIntent createContentIntent(){
			Intent i = new Intent();
			i.setClassName(context, "org.brimeria.MainActivity");
			// FLAG_IMMUTABLE is required on Android 12 and later; FLAG_UPDATE_CURRENT lets a
			// rebuilt intent with request code 0 replace the extras of an existing one.
			return PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}

	public NotificationCompat.Builder getBuilder()
	{
		return builder;
	}

	public void updateNotification(@NonNull Workout workout)
	{
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String distanceStr = config.formatDistance(workout.getDistance(), true);
			String cTime = TrainingUtils.formatHms(workout.getDuration());
		// The text becomes the formatted distance, a slash and the formatted duration, replacing
		// the initial "00:00:00"; the run type name serves as both title and ticker.
		builder.setContentText(distanceStr + " / " + cTime)
				.setContentTitle(workout.getRunTypeName(context))
				.setTicker(workout.getRunTypeName(context));
		// Posting with the same id each time updates the existing notification instead of adding a
		// new one.
		mNotificationManager.notify(1410, builder.build());
	}
}
