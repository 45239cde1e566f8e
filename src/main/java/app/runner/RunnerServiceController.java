package app.runner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.parceler.Parcels;

import org.brimeria.core.domain.model.userPlan.UserTraining;
import org.brimeria.core.domain.model.workout.Workout;
import org.brimeria.core.services.runner.RunnerService;

/**
 * Controller for the RunnerService.
 * Encapsulates binding, starting, stopping the service.
 */
@SuppressWarnings({"PMD.AvoidFinalLocalVariable", "PMD.OnlyOneReturn", "PMD.ShortClassName"})
public class RunnerServiceController implements ServiceConnection
{
	/**
	 * Listener interface for service connection events.
	 */
	public interface ConnectionListener
	{
		/**
		 * Called when the service is bound or unbound.
		 *
		 * @param runnerService The bound service, or null when unbound.
		 */
		void onServiceBound(RunnerService runnerService);
	}

	/** Callback to receive service bound/unbound events. */
	private final ConnectionListener listener;
	/** Indicates whether the controller has bound this service. */
	private boolean bound;

	/**
	 * Creates a controller that forwards service binding to the given listener.
	 *
	 * @param listener listener for service binding
	 */
	public RunnerServiceController(ConnectionListener listener)
	{
		// The listener receives the service on connect and null on disconnect.
		this.listener = listener;
	}

	/**
	 * Starts the RunnerService in recovery mode.
	 */
	public static void startRecovery(@NonNull Context context)
	{
		Intent intent = new Intent(context, RunnerService.class);
		// RunnerManagerImpl.handleIntent reads this flag and recovers the latest workout instead
		// of loading one from the intent.
		intent.putExtra("ARG_RECOVER_SERVICE", true);
		// From Android O, startForegroundService requires the service to enter the foreground soon
		// after it starts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			context.startForegroundService(intent);
		else
			context.startService(intent);
	}

	/**
	 * Binds to the RunnerService unless already bound.
	 *
	 * @param context The context.
	 */
	public void bind(@NonNull Context context)
	{
		// bound becomes true as soon as bindService accepts the request, before onServiceConnected.
		if (!bound)
		{
			Intent intent = new Intent(context, RunnerService.class);
			bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Starts the runner service with workout and user training data.
	 *
	 * @param context     the context
	 * @param workout     the workout to run
	 * @param userTraining the user training plan
	 */
	public void start(@NonNull Context context, @NonNull Workout workout, @NonNull UserTraining userTraining)
	{
		Intent intent = new Intent(context, RunnerService.class);
		// Without ARG_RECOVER_SERVICE, handleIntent takes the normal path and loads the workout
		// from these extras.
		intent.putExtra("ARG_WORKOUT", Parcels.wrap(workout));
		intent.putExtra("ARG_USER_TRAINING", Parcels.wrap(userTraining));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			context.startForegroundService(intent);
		else
			context.startService(intent);
	}

	/**
	 * Stops the runner service.
	 *
	 * @param context The context to use for stopping the service.
	 */
	public void stop(@NonNull Context context)
	{
		Intent intent = new Intent(context, RunnerService.class);
		context.stopService(intent);
	}

	/**
	 * Unbind bound service, if running.
	 *
	 * @param context The context used for binding.
	 */
	public void unbind(@NonNull Context context)
	{
		// unbindService is called only while bound.
		if (bound)
		{
			context.unbindService(this);
			bound = false;
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder i)
	{
		// The service must return a RunnerBinder, or this cast throws ClassCastException.
		RunnerBinder binder = (RunnerBinder) i;
		listener.onServiceBound(binder.getService());
		bound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		listener.onServiceBound(null);
		// Unexpected disconnects are reported with the component name. Clearing bound lets a later
		// bind() connect again.
		FirebaseCrashlytics.getInstance().recordException(new Exception("onServiceDisconnected: " + name.flattenToShortString()));
		bound = false;
	}
}
