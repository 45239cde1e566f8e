/*
 * Wires the whole app by hand as a chain of nested components, each holding references to all of
 * its parents so a binding can reach any wider scope. Scoped bindings are DoubleCheck providers,
 * built once per component instance. Every other binding is a method that constructs a new object
 * on each call. The library's managers reach child components only through the builder classes,
 * which reject null arguments and refuse to build until their required value is set. View models
 * are listed twice, as keys in ActivityRetainedC and as creators in ViewModelC, and both lists
 * must name the same classes.
 */
package org.brimeria;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import javax.inject.Provider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import analytics.AnalyticsTracker;
import analytics.FirebaseAnalyticsTracker;

import app.auth2.AuthActivityCallback;
import app.auth2.AuthViewModelName;
import app.auth2.AuthViewModelProvider;
import app.crash.CrashReporter;
import app.crash.ReportingSink;
import app.firebase.FirebaseAuthRepository;
import app.screen.ScreenDialog;
import app.settings.RxPreferences;
import app.settings.SharedRxPreferences;
import app.statusbar.ActivityStatusBarStyler;
import app.statusbar.StatusBarStyler;
import app.screen.ScreenDialogInjector;

import auth.roles.RolesLoader;

import logging.Logger;

import permission.state.PermissionStateManager;
import permission.state.PermissionStateSource;

import org.brimeria.core.auth.AuthActivity;
import org.brimeria.core.auth.AuthActivityInjector;
import org.brimeria.core.auth.AuthViewModel;

import repository.AuthRepository;
import repository.api.PlanListRepository;

import session.SessionTracker;

import workers.AppWorkerFactory;

/**
 * The object graph, written by hand in the shape of Dagger's generated DaggerBrimeRiaApplication_HiltComponents_SingletonC:
 * builder().applicationModule(new ApplicationContextModule(app)).build() gives the singleton component, and the Hilt
 * runtime managers reach the nested components through the builder entry points each component implements
 * (application -> activity-retained -> activity -> fragment -> view-with-fragment; application -> service;
 * activity-retained -> view model; activity -> view).
 *
 * How to add to it: a binding goes into the component of its scope as a method (a DoubleCheck provider field for a
 * scoped one); a screen's injector interface (*Component, *Injector, *_GeneratedInjector) goes on the implements list
 * of its component (activity, fragment, view, service) with a method calling the screen's *Injector setters; a view
 * model goes into ActivityRetainedC.viewModelKeys() (the key from its *ViewModelName/*Resolver class) and
 * ViewModelC.getHiltViewModelMap(); a worker goes into SingletonC.appWorkerFactory().
 */
public final class ApplicationComponentBuilder {
  /**
   * No instances: the graph is reached only through the static builder() and the components it
   * yields.
   */
  private ApplicationComponentBuilder() {
  }

  /**
   * Each call returns a new Builder, and each build() of it yields an independent graph with its
   * own providers. Two builds would therefore hold two copies of every binding meant to exist once
   * per process.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationModule() is called; build() refuses to run without it.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationContextModule applicationContextModule) {
      // A null module fails here with NullPointerException, at the call that passed it, rather
      // than later somewhere inside the graph.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when applicationModule() was
      // skipped. The module is the graph's only outside input, so nothing can be built without it.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonC(applicationContextModule);
    }
  }

  /** Application scope: one instance of each scoped binding for the whole process. */
  public static final class SingletonC implements GeneratedComponent,
      di.ApplicationComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    /**
     * The only state passed in. Every binding that needs a Context resolves it through context(),
     * which reads this module.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * DoubleCheck runs the lambda on the first get() only, under a lock, and returns that same
     * object afterwards. Because the lambda calls context() only at that moment, nothing is built
     * while the component itself is being constructed.
     */
    private final Provider<ReportingSink> reportingSinkProvider =
        DoubleCheck.provider((Provider<ReportingSink>) () -> new CrashReporter(context()));

    /**
     * Same pattern: one analytics tracker for the process, created on first use from the
     * application context.
     */
    private final Provider<AnalyticsTracker> analyticsTrackerProvider =
        DoubleCheck.provider((Provider<AnalyticsTracker>) () -> new FirebaseAnalyticsTracker(context()));

    /**
     * One Logger per process matters here. Its open log file is instance state set by logDate, so
     * the recording service, the speed filter and the workout monitor write to one file only
     * because they all get this same instance.
     */
    private final Provider<Logger> loggerProvider =
        DoubleCheck.provider((Provider<Logger>) () -> new Logger(context()));

    /** One preferences store per file and process. */
    private final Provider<RxPreferences> rxPreferencesProvider =
        DoubleCheck.provider((Provider<RxPreferences>) () -> new SharedRxPreferences(context()));

    /** One formatter per process: the unit system presenter updates the instance every screen shows. */
    private final Provider<app.units.UnitFormatter> unitFormatterProvider =
        DoubleCheck.provider((Provider<app.units.UnitFormatter>) () -> new app.units.UnitFormatterImpl(context()));

    /**
     * A cached pool starts a thread per concurrent task and reuses idle ones, so work from many
     * screens does not queue behind one long task. The method reference is the provider body, so
     * no pool exists until something first asks for the executor.
     */
    private final Provider<java.util.concurrent.ExecutorService> executorServiceProvider =
        DoubleCheck.provider((Provider<java.util.concurrent.ExecutorService>)
            java.util.concurrent.Executors::newCachedThreadPool);

    /**
     * Its callback executor posts to the main looper, so what the location source reports reaches
     * its listeners on the UI thread. A MainThreadExecutorService is made only when the source
     * itself is first built.
     */
    private final Provider<app.location2.LocationStateSource> locationStateSourceProvider =
        DoubleCheck.provider((Provider<app.location2.LocationStateSource>) () ->
            new app.location.LocationProviderImpl(context(), new MainThreadExecutorService()));

    /**
     * The method reference keeps the creator map unbuilt until the first appWorkerFactory() call.
     * From then on the same factory, with the same map, is returned to every caller.
     */
    private final Provider<AppWorkerFactory> appWorkerFactoryProvider =
        DoubleCheck.provider((Provider<AppWorkerFactory>) this::createAppWorkerFactory);

    /**
     * The field initializers above run before this assignment. Each of their lambdas calls
     * context() only when first invoked, by which time the module is set. Calling get() on a
     * provider inside an initializer would instead read a null module.
     */
    SingletonC(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
    }

    /**
     * Not cached: the module holds the application context, and this returns it on each call.
     */
    Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /**
     * Accessors of scoped bindings all go through get(), so every caller in every nested component
     * shares one instance.
     */
    ReportingSink reportingSink() {
      return reportingSinkProvider.get();
    }

    AnalyticsTracker analyticsTracker() {
      return analyticsTrackerProvider.get();
    }

    Logger logger() {
      return loggerProvider.get();
    }

    RxPreferences rxPreferences() {
      return rxPreferencesProvider.get();
    }

    /** The preference screens read and write through the shared preferences store. */
    app.settings.RxPreferenceDataStore rxPreferenceDataStore() {
      // A new data store wraps the single shared preferences store on each call. Every preference
      // screen therefore reads and writes the same values, even though the wrapper objects differ.
      return new app.settings.RxPreferenceDataStore(rxPreferences());
    }

    app.units.UnitFormatter unitFormatter() {
      return unitFormatterProvider.get();
    }

    /**
     * Unscoped: each injection gets its own tracker, though all of them report through the one
     * shared sink.
     */
    SessionTracker sessionTracker() {
      return new SessionTracker(reportingSink());
    }

    /**
     * getInstance returns the default Firebase app's instance, so these three need no provider of
     * their own.
     */
    FirebaseAuth firebaseAuth() {
      return FirebaseAuth.getInstance();
    }

    FirebaseFirestore firebaseFirestore() {
      return FirebaseFirestore.getInstance();
    }

    com.google.firebase.storage.FirebaseStorage firebaseStorage() {
      return com.google.firebase.storage.FirebaseStorage.getInstance();
    }

    /** The background executor the repositories and view models run their work on. */
    java.util.concurrent.ExecutorService executorService() {
      return executorServiceProvider.get();
    }

    org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase localDatabase() {
      // Not held in a field: every caller asks getInstance with the application context.
      // liveWorkoutQueries() pairs the result with the shared executor.
      return org.brimeria.core.data.dataSource.local.BrimeRiaLocalDatabase.getInstance(context());
    }

    app.workout.db.LiveWorkoutQueries liveWorkoutQueries() {
      // A new query helper per call, combining the database with the shared cached pool.
      return new app.workout.db.LiveWorkoutQueries(localDatabase(), executorService());
    }

    /** The location source is one per process: it holds the tracking state. */
    app.location2.LocationStateSource locationStateSource() {
      return locationStateSourceProvider.get();
    }

    // The Firestore repositories read the signed-in user's id when created, so they are unscoped.
    app.repository.UserDataRepository userDataRepository() {
      return new app.repository.UserDataRepository(firebaseFirestore(), firebaseStorage(), firebaseAuth());
    }

    repository.api.UserRepository userRepository() {
      // This method calls userDataRepository() itself, so each user repository owns a separate
      // UserDataRepository. Two calls give two independent chains over the same Firebase
      // instances.
      return new app.firebase.FirestoreFitnessRepository(firebaseFirestore(), firebaseStorage(), userDataRepository(),
          firebaseAuth());
    }

    repository.api.SummaryRepository summaryRepository() {
      return new app.firebase.FirestoreUserDataRepository(firebaseFirestore(), firebaseAuth());
    }

    repository.api.WorkoutRepository workoutRepository() {
      // Each call also builds new LiveWorkoutQueries. Separate workout repositories therefore
      // share only the database, the Firebase instances and the executor beneath them.
      return new app.firebase.WorkoutRepositoryImpl(localDatabase(), firebaseFirestore(), firebaseAuth(),
          liveWorkoutQueries());
    }

    repository.api.PlanRepository planRepository() {
      return new plan.PlanRepository(firebaseAuth(), firebaseFirestore(), firebaseStorage());
    }

    repository.api.UserPlanRepository userPlanRepository() {
      return new app.plan3.FirestorePlanRepository(firebaseAuth(), firebaseFirestore());
    }

    repository.api.TokenFetcher tokenFetcher() {
      // Composes a fresh user repository and a fresh workout repository; nothing built here is
      // shared with other callers.
      return new app.workout3.WorkoutLoaderImpl(userRepository(), workoutRepository());
    }

    repository.api.ItemFilterRepository itemFilterRepository() {
      // The concrete type matters. The image-picker view model in ViewModelC casts this result to
      // app.ImageRepository, so returning another implementation would throw ClassCastException
      // there. The uploader is new per call, over the shared storage and auth instances.
      return new app.ImageRepository(firebaseFirestore(),
          new storage.upload.CsvUploader(firebaseStorage(), firebaseAuth()));
    }

    /** Unscoped: it reads the signed-in user's id when created. */
    RolesLoader rolesLoader() {
      return new RolesLoader(firebaseFirestore(), firebaseAuth());
    }

    PlanListRepository planListRepository() {
      // Builds a new RolesLoader per call. authRepository(), the view models and the run manager
      // each reach roles through this method, so none of them share a loader.
      return new FirebaseAuthRepository(firebaseAuth(), firebaseFirestore(), rolesLoader());
    }

    AuthRepository authRepository() {
      // A chain of three new objects per call: AuthRepository over FirebaseAuthRepository over
      // RolesLoader.
      return new AuthRepository(planListRepository());
    }

    /** Settings read through the shared preferences store, one per process like the store. */
    private final Provider<app.settings.SettingsRepository> settingsRepositoryProvider = DoubleCheck.provider(
        (Provider<app.settings.SettingsRepository>) () -> new app.settings.AndroidSettingsRepository(context(), rxPreferences()));

    app.settings.SettingsRepository settingsRepository() {
      return settingsRepositoryProvider.get();
    }

    /** One Bluetooth client and one heart-rate monitor connection per process (runner and devices screen share them). */
    private final Provider<bluetooth2.BleConnector> bleConnectorProvider =
        DoubleCheck.provider((Provider<bluetooth2.BleConnector>) () -> new bluetooth2.RxBleConnector(context()));

    /**
     * The device manager and its HeartRateRepository both receive bleConnector(), which returns
     * the memoized client, so they use one Bluetooth client object. The lambda runs only on the
     * first hrmConnection() call. After that, the runner view model, the devices view model and
     * the recording service all share the result.
     */
    private final Provider<app.ble.HrmConnection> hrmConnectionProvider = DoubleCheck.provider(
        (Provider<app.ble.HrmConnection>) () -> new app.ble.HeartRateDeviceManager(bleConnector(),
            new app.ble.HeartRateRepository(settingsRepository(), bleConnector())));

    bluetooth2.BleConnector bleConnector() {
      return bleConnectorProvider.get();
    }

    app.ble.HrmConnection hrmConnection() {
      return hrmConnectionProvider.get();
    }

    /** Play Billing through the process-wide BillingManager, for the premium subscription product. */
    repository.api.ExternalAuthHandler externalAuthHandler() {
      // A new repository wraps the billing manager on each call. The product id string is given
      // here and nowhere else in this graph.
      return new app.firebase.SocialSignInRepository(
          app.billing.BillingManager.getInstance(context(), firebaseAuth(), "brimeria.premium"));
    }

    /** One music player per process: it holds the Spotify connection and the run playlist's genres. */
    private final Provider<app.spotify.PlayerControls> playerControlsProvider = DoubleCheck.provider(
        (Provider<app.spotify.PlayerControls>) () -> new org.brimeria.core.audio.player.SpotifyMusicPlayer(context(),
            settingsRepository(), new app.spotify.SpotifyAuthProvider(context()), reportingSink()));

    app.spotify.PlayerControls playerControls() {
      return playerControlsProvider.get();
    }

    AppWorkerFactory appWorkerFactory() {
      return appWorkerFactoryProvider.get();
    }

    /** One creator per worker class, keyed by the class name WorkManager stores. */
    private AppWorkerFactory createAppWorkerFactory() {
      // Keys are Class.getName() strings. Renaming or moving a worker class changes its key
      // together with the class.
      Map<String, BiFunction<Context, WorkerParameters, ListenableWorker>> creators = new HashMap<>();
      // Each creator builds a new worker on every call, with the context and parameters
      // WorkManager passes. The time source is new per worker, while settings and the reporting
      // sink are the shared ones.
      creators.put(org.brimeria.core.workers.runnerServiceWatchdog.RunnerServiceWatchdogWorker.class.getName(), // runner
          (workerContext, params) -> new org.brimeria.core.workers.runnerServiceWatchdog.RunnerServiceWatchdogWorker(
              workerContext, params, new app.time.SystemTimeSource(), settingsRepository(), reportingSink()));
      // The log reporter gets its own uploader over the shared storage and auth instances. It is
      // created per worker, not per process.
      creators.put(org.brimeria.core.workers.workoutLogReporter.WorkoutLogReporterWorker.class.getName(), // histB
          (workerContext, params) -> new org.brimeria.core.workers.workoutLogReporter.WorkoutLogReporterWorker(
              workerContext, params, new storage.upload.CsvUploader(firebaseStorage(), firebaseAuth())));
      // Because the provider memoizes this factory, entries added to the map after the first
      // appWorkerFactory() call would never be seen. Register creators in this method only.
      return new AppWorkerFactory(creators);
    }

    @Override
    public void inject(BrimeRiaApplication application) {
      // Passes the application the same memoized worker factory that every other caller of
      // appWorkerFactory() sees.
      BrimeRiaApplicationInjector.injectMembers(application, appWorkerFactory());
    }

    /** No @DisableFragmentGetContextFix flag is bound, so fragments keep the fix. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call, bound to this singleton. Every activity-retained component reaches
      // the same process-wide providers through it.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Services get their own builder. A service component links only to this singleton, not to
      // any activity.
      return new ServiceCBuilder(this);
    }
  }

  /**
   * Runs each task on the main thread: GpsStateMonitor reports through its "ui executor", after the location source
   * that it calls back has been built.
   */
  private static final class MainThreadExecutorService extends java.util.concurrent.AbstractExecutorService {
    /**
     * Created together with the executor and tied to the main looper, whichever thread constructs
     * it.
     */
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      // Always posts, even when called from the main thread. A task queued there runs after the
      // current message finishes, in the order tasks were submitted.
      handler.post(command);
    }

    /**
     * The lifecycle methods are no-ops. The main looper is never stopped here, so the executor
     * always reports itself as running, and awaitTermination returns false at once without
     * waiting.
     */
    @Override
    public void shutdown() {
    }

    @Override
    public java.util.List<Runnable> shutdownNow() {
      return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
      return false;
    }

    @Override
    public boolean isTerminated() {
      return false;
    }

    @Override
    public boolean awaitTermination(long timeout, java.util.concurrent.TimeUnit unit) {
      return false;
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonC singletonC;
    /**
     * Null until savedStateHandleHolder() is called; build() requires it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      // Throws IllegalStateException if the holder was never supplied, before any retained
      // component exists.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedC(singletonC, savedStateHandleHolder);
    }
  }

  /** Lives as long as the activity's view-model store (survives configuration changes). */
  static final class ActivityRetainedC implements GeneratedComponent, ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    final SingletonC singletonC;
    final SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Memoized per retained component, so getActivityRetainedLifecycle() returns the same
     * lifecycle object for as long as this component lives.
     */
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    ActivityRetainedC(SingletonC singletonC, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonC = singletonC;
      this.savedStateHandleHolder = savedStateHandleHolder;
    }

    /** The Hilt view-model keys: the class names of the view models this graph creates. */
    Map<Class<?>, Boolean> viewModelKeys() {
      // Rebuilt as a new map on every call. If two helpers returned the same class name, the
      // entries would collapse into one, since put overwrites. The Hilt factory treats only
      // classes listed here as its own view models, even if ViewModelC could create others.
      Map<String, Boolean> keys = new HashMap<>();
      keys.put(app.userplan.ViewModelClassNames.getViewModelClassName(), Boolean.TRUE); // plansA: my plan
      keys.put(training.ui2.ViewModelClassNames.getClassName(), Boolean.TRUE); // plansA
      keys.put(evrotix.EvroTixManagerViewModelClass.getViewModelClassName(), Boolean.TRUE); // plansA
      keys.put(org.brimeria.plan.library.PlanLibraryTabsViewModel.class.getName(), Boolean.TRUE); // plansA
      keys.put(org.brimeria.plan.rating.PlanRatingViewModel.class.getName(), Boolean.TRUE); // plansA
      keys.put(app.imagepicker.ViewModelClassLookup.lookupViewModelClassName(), Boolean.TRUE); // plansB: wizard image library
      // This key comes from AuthViewModelProvider, while ViewModelC registers the auth view model
      // under AuthViewModelName. Both must return the same class name, or the creator is never
      // reached.
      keys.put(AuthViewModelProvider.getAuthViewModel(), Boolean.TRUE);
      keys.put(app.history.HistoryViewModelResolver.resolveViewModelName(), Boolean.TRUE); // histB
      keys.put(app.view.contract.MainViewModelRef.mainViewModelClassName(), Boolean.TRUE);
      keys.put(music.MusicViewModelName.getViewModelName(), Boolean.TRUE);
      keys.put(org.brimeria.basic.settings.accounts.ViewModelClassName.getClassName(), Boolean.TRUE);
      keys.put(app.premium.PremiumViewModelName.getClassName(), Boolean.TRUE);
      keys.put(org.brimeria.basic.settings.SettingsViewModelNames.viewModelClassName(), Boolean.TRUE);
      keys.put(app.devices.ui.DevicesViewModelNames.viewModelClassName(), Boolean.TRUE);
      keys.put(app.workout.share.ShareViewModelNames.getViewModelClassName(), Boolean.TRUE);
      keys.put(app.excluded.ProfileBestsExcludedViewModelProvider.getViewModelName(), Boolean.TRUE);
      keys.put(app.onboarding.OnboardingViewModelResolver.loadViewModelClassName(), Boolean.TRUE);
      keys.put(profile.ProfileModelNames.profileModelClassName(), Boolean.TRUE); // profB
      keys.put(app.profile.edit.ProfileEditViewModelName.getClassName(), Boolean.TRUE); // profB
      keys.put(app.profile.weightui.ProfileWeightViewModelName.viewModelClassName(), Boolean.TRUE); // profB
      keys.put(app.ui.LabelProvider.getLabel(), Boolean.TRUE); // profB
      keys.put(app.shoes.create.ViewModelNames.shoesCreateViewModel(), Boolean.TRUE); // profB
      keys.put(app.runner.ui.RunnerViewModelName.getName(), Boolean.TRUE); // runner
      keys.put(org.brimeria.basic.runner.control.gauges.RunnerControlGaugesViewModel.class.getName(), Boolean.TRUE); // runner
      // LazyClassKeyMap keeps the class names as strings and matches a Class key by its name. None
      // of these classes is loaded just to build the map.
      return LazyClassKeyMap.of(keys);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity gets its builder from here, so all activities under one retained component
      // share its view-model keys and its lifecycle.
      return new ActivityCBuilder(singletonC, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;
    /**
     * Set by activity(); build() fails with IllegalStateException without it.
     */
    private Activity activity;

    ActivityCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityC(singletonC, activityRetainedC, activity);
    }
  }

  /** One per activity instance. */
  static final class ActivityC implements GeneratedComponent, ActivityComponent,
      AuthActivityCallback,
      di.ActivityComponent,
      org.brimeria.basic.settings.SettingsActivityInjector,
      devicesettings.SettingsDevicesActivityGeneratedInjector,
      app.spotify.LoginListener,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
    final SingletonC singletonC;
    final ActivityRetainedC activityRetainedC;
    final Activity activity;

    /**
     * Per-activity bindings. They are created in the constructor because their lambdas capture the
     * activity, and memoized so the activity, its fragments and its views share one styler and one
     * permission source.
     */
    private final Provider<StatusBarStyler> statusBarStylerProvider;
    private final Provider<PermissionStateSource> permissionStateSourceProvider;

    ActivityC(SingletonC singletonC, ActivityRetainedC activityRetainedC, Activity activity) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activity = activity;
      this.statusBarStylerProvider =
          DoubleCheck.provider((Provider<StatusBarStyler>) () -> new ActivityStatusBarStyler(activity));
      // fragmentActivity() is resolved only on the first get(). It fails for an activity that is
      // not a FragmentActivity, so only such activities may ask for the permission source.
      this.permissionStateSourceProvider = DoubleCheck.provider((Provider<PermissionStateSource>) () ->
          new PermissionStateManager(fragmentActivity(), singletonC.rxPreferences(), singletonC.reportingSink()));
    }

    Activity activity() {
      return activity;
    }

    StatusBarStyler statusBarStyler() {
      return statusBarStylerProvider.get();
    }

    PermissionStateSource permissionStateSource() {
      return permissionStateSourceProvider.get();
    }

    androidx.fragment.app.FragmentActivity fragmentActivity() {
      // Casts the activity to FragmentActivity through the library's module, throwing
      // IllegalStateException when it is not one.
      return ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activity);
    }

    @Override
    public void injectSettingsActivity(org.brimeria.basic.settings.SettingsActivity settingsActivity) {
      // The settings activities get this activity's permission source, the same instance its
      // fragments receive through activityC.
      org.brimeria.basic.settings.SettingsActivityFieldInjector.setPermissioner(settingsActivity, permissionStateSource());
    }

    @Override
    public void injectSettingsDevicesActivity(org.brimeria.basic.settings.devices.SettingsDevicesActivity activity) {
      org.brimeria.basic.settings.devices.SettingsDevicesActivityInjector.injectTracker(activity, permissionStateSource());
    }

    @Override
    public void onLoginActivity(org.brimeria.core.audio.player.SpotifyPkceLoginActivity activity) {
      // Both are process-wide, so the login activity works on the same player that the music and
      // accounts view models and the run manager's cadence monitor receive.
      org.brimeria.core.audio.player.SpotifyPkceMembersInjector.injectCrashReporter(activity, singletonC.reportingSink());
      org.brimeria.core.audio.player.SpotifyPkceMembersInjector.injectMusicPlayer(activity, singletonC.playerControls());
    }

    @Override
    public void inject(MainActivity mainActivity) {
      MainActivityInjector.injectConnectivityMonitor(mainActivity, permissionStateSource());
      MainActivityInjector.injectCrashReporter(mainActivity, singletonC.reportingSink());
      // A new SessionTracker on each injection. A recreated MainActivity therefore starts with a
      // fresh tracker over the same reporting sink.
      MainActivityInjector.injectSessionTracker(mainActivity, singletonC.sessionTracker());
    }

    @Override
    public void onAuthActivity(AuthActivity authActivity) {
      AuthActivityInjector.injectReporter(authActivity, singletonC.reportingSink());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Built anew per call. viewModelKeys() is recomputed, and a new ViewModelCBuilder is passed,
      // from which each created view model gets a ViewModelC of its own.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(activityRetainedC.viewModelKeys(),
          new ViewModelCBuilder(singletonC, activityRetainedC));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragments of this activity get builders that carry the whole parent chain, so a fragment
      // binding can reach activity and process scope.
      return new FragmentCBuilder(singletonC, activityRetainedC, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views whose context is this activity are built from here. Views inflated by a fragment go
      // through FragmentC's builder instead.
      return new ViewCBuilder(singletonC, activityRetainedC, this);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;
    private final ActivityC activityC;
    /**
     * Set by fragment(); build() requires it.
     */
    private Fragment fragment;

    FragmentCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentC(singletonC, activityRetainedC, activityC, fragment);
    }
  }

  /** One per fragment instance. */
  static final class FragmentC implements GeneratedComponent, FragmentComponent,
      ScreenDialogInjector,
      org.brimeria.basic.settings.SettingsGeneralInjector,
      org.brimeria.basic.settings.SettingsAboutInjector,
      org.brimeria.basic.settings.SettingsHeaderInjector,
      app.devices.ui.SettingsDevicesFragmentComponent,
      app.premium.PremiumFragmentComponent,
      org.brimeria.basic.settings.SettingsVoiceCoachInjector,
      org.brimeria.basic.settings.accounts.SettingsAccountsFragmentInjector,
      music.MusicFragmentComponent,
      app.excluded.Injector,
      app.onboarding.OnboardingCallback,
      app.onboarding2.FitnessLevelFragmentComponent,
      ui.onboarding.OnboardingWeightInjector,
      app.onboarding3.LocationFragmentComponent,
      app.onboarding3.NotificationFragmentComponent,
      ls.PlanLibraryComponent, // plansA: plan library, plan details, rating
      plancategory.FragmentInjector,
      app.plan2.PlanFragmentComponent,
      planDetails.PlanDetailsComponent,
      app.plan.ui.FragmentInjector,
      app.plandetails.PlanDetailsComponent,
      injection.FragmentInjectorComponent,
      org.brimeria.basic.settings.SettingsTrainingZonesInjector,
      app.ui.workoutsummary.WorkoutFragmentComponent,
      app.ui.workoutsummary.MapFragmentListener,
      app.workout.summary.WorkoutSummaryComponent,
      app.workout.detail.WorkoutDetailInjector,
      app.workoutdetail.WorkoutDetailFragmentComponent,
      workout.splits.SplitsFragmentInjector,
      app.workout.share.ShareFragmentComponent,
      app.workout.share.ImageFragmentComponent,
      app.runner.ui.RunnerListener, // runner: run tab, live map, selector, gauges, training preview, post-run review
      app.runner.ui.RunnerComponent,
      app.runner.ui2.RunnerFragmentComponent,
      shared.FragmentComponent,
      training.ui.SummarySheetComponent,
      app.workout.WorkoutFragmentComponent,
      profile.ProfileBindingCallback, // profB
      di.ProfileEditFragment_GeneratedInjector, // profB
      app.profile.weightui.WeightBinder, // profB
      app.ui.ShoesListInjector, // profB
      app.bmi.BodyMassIndexDialogComponent, // profB
      app.ui.dialogs.HeightDialogComponent, // profB
      app.ui.dialogs.WeightDialogComponent, // profB
      app.history.HistoryTabsInjector, // histB
      app.history.HistoryTabsFragmentComponent, // histB
      history.ui.HistoryFragmentComponent, // histB
      app.history.ui.HistoryComponent, // histB
      app.filter.WorkoutEditInjector, // histB
      app.profile.edit.ProfileEditCallback, // histB
      org.brimeria.core.common.ui.dialogs.edittext.EditTextDialogFragmentInjector, // histB
      org.brimeria.core.common.ui.dialogs.pickers.Injector, // histB
      app.plan.wizard.PlanWizardComponent, // plansB: plan wizard, start plan, pace zones, custom run, day sheet
      app.plan4.PlanFragmentInjector,
      app.plan4.PlanFragmentListener,
      app.plan4.ZonesFragmentMembersInjector,
      pacing.PaceZonesComponent,
      app.ui.dialogs.PaceDialogComponent,
      training.ui.TrainingZonesFragmentComponent,
      training.ui2.FragmentInjector,
      io.FragmentInjector,
      app.imagepicker.PlanImagePickerInjector,
      app.userplan.UserPlanFragmentComponent, // plansA: my plan
      app.shoes.create.ShoesCreateFragmentComponent, // profB
      app.ui2.FragmentInjector, // profB
      evrotix.EvroTixManagerComponent, // plansA: custom runs
      app.training2.PlanFragmentComponent, // plansA: wizard trainings page
      plan.ui.PlanListener, // plansA: wizard form page
      app.viewmodel.BestFragmentComponent, // profB
      app.shoes2.ShoesDetailInjectable, // shoes
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
    // No memoized bindings at fragment scope. Everything a fragment receives is process-wide, per
    // activity, or built new at injection.
    final SingletonC singletonC;
    final ActivityRetainedC activityRetainedC;
    final ActivityC activityC;
    final Fragment fragment;

    FragmentC(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC, Fragment fragment) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragment = fragment;
    }

    @Override
    public void onRunnerEvent(org.brimeria.basic.runner.RunnerFragment fragment) { // runner
      // Analytics and the sink are process-wide. The permission source and styler are the
      // activity's, shared with every other fragment of that activity.
      org.brimeria.basic.runner.RunnerFragmentInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      org.brimeria.basic.runner.RunnerFragmentInjector.setErrorReporter(fragment, singletonC.reportingSink());
      org.brimeria.basic.runner.RunnerFragmentInjector.setPermissionHelper(fragment, activityC.permissionStateSource());
      org.brimeria.basic.runner.RunnerFragmentInjector.setScreenHelper(fragment, activityC.statusBarStyler());
    }

    @Override
    public void inject(app.runner.ui.RunnerFragment fragment) { // runner: live map
      app.runner.ui.RunnerFragmentFields.setGpsController(fragment, activityC.permissionStateSource());
      // The live map gets the shared cached pool, the same one the repositories and view models
      // use.
      app.runner.ui.RunnerFragmentFields.setExecutor(fragment, singletonC.executorService());
    }

    @Override
    public void injectFragment(app.runner.ui2.RunnerTrainingFragment fragment) { // runner: run selector
      app.runner.ui2.RunnerFragmentInjector.injectExecutor(fragment, singletonC.executorService());
    }

    @Override
    public void injectFragment(org.brimeria.basic.runner.control.gauges.RunnerControlGaugesFragment fragment) { // runner
      org.brimeria.basic.runner.control.gauges.RunnerControlGaugesFragmentInjector.setExecutor(fragment,
          singletonC.executorService());
      org.brimeria.basic.runner.control.gauges.RunnerControlGaugesFragmentInjector.setErrorReporter(fragment,
          singletonC.reportingSink());
    }

    @Override
    public void inject(training.ui.TrainingSummarySheet fragment) { // runner: training preview
      training.ui.SummarySheetInjector.injectLogger(fragment, singletonC.reportingSink());
      training.ui.SummarySheetInjector.injectColorizer(fragment, activityC.statusBarStyler());
      training.ui.SummarySheetInjector.injectFormatter(fragment, singletonC.unitFormatter());
    }

    @Override
    public void inject(app.workout.WorkoutFragment fragment) { // runner: post-run review
      app.workout.WorkoutFragmentInjector.injectErrorReporter(fragment, singletonC.reportingSink());
      app.workout.WorkoutFragmentInjector.injectElevationController(fragment, activityC.statusBarStyler());
      app.workout.WorkoutFragmentInjector.injectStatsFormatter(fragment, singletonC.unitFormatter());
      // Each call of the factory with a workout id builds a new view model. workoutRepository() is
      // called once, so the four workout use cases share one repository. The fetcher and
      // LoadRunUseCase get repositories of their own through userRepository() and tokenFetcher().
      app.workout.WorkoutFragmentInjector.injectViewModelFactory(fragment, workoutId -> {
        repository.api.WorkoutRepository workouts = singletonC.workoutRepository();
        return new app.workout.WorkoutViewModel(new app.facade.AllItemsFetcher(singletonC.userRepository()),
            new app.workout.usecase.RefreshRunsUseCase(workouts), new app.workout.usecase.FetchRunsUseCase(workouts),
            new app.workout.usecase.SaveWorkoutMetricsUseCase(workouts), new app.workout.usecase.DeleteRunUseCase(workouts),
            new app.workout.usecase.LoadRunUseCase(singletonC.tokenFetcher()), singletonC.reportingSink(), workoutId);
      });
    }

    @Override
    public void inject(org.brimeria.basic.settings.SettingsHeaderFragment fragment) {
      // A fresh data store per injection, over the shared preferences store.
      org.brimeria.basic.settings.SettingsHeaderFragmentInjector.setDataStore(fragment, singletonC.rxPreferenceDataStore());
    }

    /** The Bluetooth enabler registers for an activity result, so each devices fragment gets its own. */
    @Override
    public void inject(app.devices.ui.SettingsDevicesFragment fragment) {
      app.devices.ui.SettingsDevicesFragmentInjector.setAppBar(fragment, activityC.statusBarStyler());
      app.devices.ui.SettingsDevicesFragmentInjector.setPermissions(fragment, activityC.permissionStateSource());
      app.devices.ui.SettingsDevicesFragmentInjector.setErrorReporter(fragment, singletonC.reportingSink());
      app.devices.ui.SettingsDevicesFragmentInjector.setScanController(fragment, new bluetooth.BluetoothEnabler(fragment));
    }

    /** The premium screen has no injected fields. */
    @Override
    public void injectInto(app.premium.PremiumPurchaseFragment fragment) {
    }

    @Override // profB
    public void bindProfile(org.brimeria.basic.profile.ProfileFragment fragment) {
      org.brimeria.basic.profile.ProfileFragmentInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      org.brimeria.basic.profile.ProfileFragmentInjector.setErrorReporter(fragment, singletonC.reportingSink());
      org.brimeria.basic.profile.ProfileFragmentInjector.setElevationController(fragment, activityC.statusBarStyler());
      org.brimeria.basic.profile.ProfileFragmentInjector.setUnitSystem(fragment, singletonC.unitFormatter());
    }

    @Override // profB
    public void onSaved(org.brimeria.basic.profile.edit.ProfileEditFragment fragment) {
      org.brimeria.basic.profile.edit.ProfileEditFieldInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      org.brimeria.basic.profile.edit.ProfileEditFieldInjector.setUnits(fragment, singletonC.unitFormatter());
    }

    @Override // profB
    public void bindWeightModel(org.brimeria.basic.profile.weight.ProfileWeightFragment fragment) {
      org.brimeria.basic.profile.weight.ProfileWeightFragmentInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
      org.brimeria.basic.profile.weight.ProfileWeightFragmentInjector.injectUnitFormatter(fragment, singletonC.unitFormatter());
    }

    @Override // profB
    public void inject(app.ui.ShoesListFragment fragment) {
      app.ui.FragmentSetters.setErrorReporter(fragment, singletonC.reportingSink());
      app.ui.FragmentSetters.setElevationHelper(fragment, activityC.statusBarStyler());
      app.ui.FragmentSetters.setImageLoader(fragment, singletonC.unitFormatter());
    }

    /** The BMI explanation dialog has no injected fields. */
    @Override // profB
    public void injectInto(app.bmi.BodyMassIndexDialog dialog) {
    }

    @Override // profB
    public void inject(app.ui.dialogs.HeightPickerDialog dialog) {
      app.ui.dialogs.HeightDialogMembersInjector.injectUnits(dialog, singletonC.unitFormatter());
    }

    @Override // profB
    public void inject(app.ui.dialogs.WeightPickerDialog dialog) {
      app.ui.dialogs.WeightDialogMembersInjector.injectUnits(dialog, singletonC.unitFormatter());
    }

    @Override // profB
    public void injectFragment(app.shoes.create.ShoesCreateFragment fragment) {
      app.shoes.create.FragmentFieldSetters.injectErrorReporter(fragment, singletonC.reportingSink());
      // A factory, not a picker. Each call makes a new ImagePicker bound to this fragment, with
      // the listener and error callback supplied at that call.
      app.shoes.create.FragmentFieldSetters.injectImagePickerFactory(fragment,
          (listener, errorCallback) -> new app.imagepicker2.ImagePicker(fragment, listener, errorCallback));
      app.shoes.create.FragmentFieldSetters.injectAppBarController(fragment, activityC.statusBarStyler());
      app.shoes.create.FragmentFieldSetters.injectUnitSettings(fragment, singletonC.unitFormatter());
    }

    @Override // shoes
    public void inject(app.shoes2.ShoeDetailFragment fragment) {
      // Fetched once and captured by the lambda, so the four facades of every shoe view model this
      // fragment creates share a single user repository.
      repository.api.UserRepository users = singletonC.userRepository();
      app.shoes2.ShoeDetailFragment.injectMembers(fragment, shoeId -> new app.shoes2.ShoeDetailViewModel(
          new app.facade.AllItemsFetcher(users), new app.facade.UserFetcher(users), new app.facade.ItemCommands(users),
          new app.facade.ItemLoader(users), singletonC.reportingSink(), shoeId),
          singletonC.reportingSink(), singletonC.unitFormatter());
    }

    @Override // profB
    public void inject(app.ui2.MainFragment fragment) {
      app.ui2.MainFragmentBinder.setErrorHandler(fragment, singletonC.reportingSink());
      app.ui2.MainFragmentBinder.setElevationHandler(fragment, activityC.statusBarStyler());
      app.ui2.MainFragmentBinder.setFormatter(fragment, singletonC.unitFormatter());
    }

    @Override // profB
    public void inject(app.viewmodel.BestFragment fragment) {
      app.viewmodel.BestFragmentFieldInjector.injectErrorHandler(fragment, singletonC.reportingSink());
      app.viewmodel.BestFragmentFieldInjector.injectViewStateController(fragment, activityC.statusBarStyler());
      app.viewmodel.BestFragmentFieldInjector.injectUnitFormatter(fragment, singletonC.unitFormatter());
      app.viewmodel.BestFragmentFieldInjector.injectViewModelFactory(fragment, app.viewmodel.ItemListViewModel::new);
    }

    @Override
    public void injectVoiceCoachFragment(org.brimeria.basic.settings.SettingsVoiceCoachFragment fragment) {
      org.brimeria.basic.settings.SettingsVoiceCoachFragmentInjector.setDataStore(fragment, singletonC.rxPreferenceDataStore());
      org.brimeria.basic.settings.SettingsVoiceCoachFragmentInjector.setExceptionReporter(fragment, singletonC.reportingSink());
      org.brimeria.basic.settings.SettingsVoiceCoachFragmentInjector.setExecutorService(fragment, singletonC.executorService());
      // A new text-to-speech helper per injection, built from the application context rather than
      // the fragment's.
      org.brimeria.basic.settings.SettingsVoiceCoachFragmentInjector.setTtsLanguageDownloadHelper(fragment,
          new app.ui.helpers.TextToSpeechManager(singletonC.context(), singletonC.settingsRepository()));
      org.brimeria.basic.settings.SettingsVoiceCoachFragmentInjector.setUnitSystem(fragment, singletonC.unitFormatter());
    }

    @Override
    public void inject(org.brimeria.basic.settings.accounts.SettingsAccountsFragment fragment) {
      org.brimeria.basic.settings.accounts.SettingsAccountsFragmentMembersInjector.setExceptionReporter(fragment,
          singletonC.reportingSink());
      // The process-wide player: the same instance the music view model and the recording
      // service's cadence monitor get.
      org.brimeria.basic.settings.accounts.SettingsAccountsFragmentMembersInjector.setMusicPlayer(fragment,
          singletonC.playerControls());
    }

    @Override
    public void injectMusicFragment(music.MusicFragment fragment) {
      music.MusicFragmentInjector.setErrorReporter(fragment, singletonC.reportingSink());
      music.MusicFragmentInjector.setPermissionHelper(fragment, activityC.permissionStateSource());
    }

    /** The training-zones screen has no injected fields. */
    @Override
    public void injectTrainingZonesFragment(org.brimeria.basic.settings.SettingsTrainingZonesFragment fragment) {
    }

    @Override
    public void injectScreen(ScreenDialog screen) {
    }

    /** Workout summary pages: each builds the shared summary view model for its workout id and source. */
    app.ui.workoutsummary.WorkoutSummaryViewModel.WorkoutSummaryViewModelFactory workoutSummaryViewModelFactory() {
      // Each call returns a new factory, and each invocation builds a new view model.
      // workoutRepository() runs four times, so the four use cases hold separate repository
      // objects over the same database and Firebase instances. The metrics hub is new per view
      // model.
      return (workoutId, isRemote) -> new app.ui.workoutsummary.WorkoutSummaryViewModel(
          new app.workout.usecase.SyncRunsUseCase(singletonC.workoutRepository()),
          new app.workout.usecase.FetchRunsUseCase(singletonC.workoutRepository()),
          new app.workout.usecase.CompleteRunUseCase(singletonC.workoutRepository()),
          new app.workout.usecase.DeleteRunUseCase(singletonC.workoutRepository()),
          new request.throttle.RequestThrottler(singletonC.settingsRepository(),
              com.google.android.play.core.review.ReviewManagerFactory.create(singletonC.context())),
          new app.ui.workoutsummary.WorkoutMetricsHub(), workoutId, isRemote);
    }

    @Override
    public void injectFragment(app.ui.workoutsummary.WorkoutSummaryFragment fragment) {
      app.ui.workoutsummary.FragmentFieldInjector.injectProcessor(fragment, singletonC.analyticsTracker());
      app.ui.workoutsummary.FragmentFieldInjector.injectExecutor(fragment, singletonC.executorService());
      // Five fragment classes take this same factory, so they build identical view-model graphs
      // for a given workout id and source flag.
      app.ui.workoutsummary.FragmentFieldInjector.injectViewModelFactory(fragment, workoutSummaryViewModelFactory());
    }

    @Override
    public void onFragmentReady(app.ui.workoutsummary.WorkoutMapFragment fragment) {
      app.ui.workoutsummary.MapFragmentInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      app.ui.workoutsummary.MapFragmentInjector.setExecutor(fragment, singletonC.executorService());
    }

    @Override
    public void inject(app.workout.summary.WorkoutSummaryFragment fragment) {
      app.workout.summary.WorkoutSummaryFieldInjector.injectViewModelFactory(fragment, workoutSummaryViewModelFactory());
      app.workout.summary.WorkoutSummaryFieldInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override
    public void inject(app.workout.detail.WorkoutDetailFragment fragment) {
      app.workout.detail.WorkoutDetailBinder.setErrorHandler(fragment, singletonC.reportingSink());
      app.workout.detail.WorkoutDetailBinder.setUnits(fragment, singletonC.unitFormatter());
      app.workout.detail.WorkoutDetailBinder.setViewModelFactory(fragment, workoutSummaryViewModelFactory());
    }

    @Override
    public void injectWorkoutDetail(app.workoutdetail.WorkoutDetailFragment fragment) {
      app.workoutdetail.WorkoutDetailFragmentInjector.injectErrorReporter(fragment, singletonC.reportingSink());
      app.workoutdetail.WorkoutDetailFragmentInjector.injectFormatter(fragment, singletonC.unitFormatter());
      app.workoutdetail.WorkoutDetailFragmentInjector.injectViewModelFactory(fragment, workoutSummaryViewModelFactory());
    }

    @Override
    public void injectShareFragment(app.workout.share.ShareFragment fragment) {
      app.workout.share.ShareFragmentInjectors.setExecutor(fragment, singletonC.executorService());
      // Share items are new per injection, while the executor is the shared pool.
      app.workout.share.ShareFragmentInjectors.setSectionHelper(fragment, new workout.share.ShareItems());
      app.workout.share.ShareFragmentInjectors.setElevationHandler(fragment, activityC.statusBarStyler());
    }

    /** The image picker registers for activity results, so each share preview gets its own. */
    @Override
    public void injectFragment(app.workout.share.WorkoutShareFragment fragment) {
      app.workout.share.ShareImageFragmentInjectors.setErrorReporter(fragment, singletonC.reportingSink());
      app.workout.share.ShareImageFragmentInjectors.setMapFactory(fragment,
          (listener, errorCallback) -> new app.imagepicker2.ImagePicker(fragment, listener, errorCallback));
      app.workout.share.ShareImageFragmentInjectors.setFormatter(fragment, singletonC.unitFormatter());
    }

    @Override
    public void injectFragment(workout.splits.WorkoutSplitsFragment fragment) {
      workout.splits.SplitsFragmentSetters.setAnalytics(fragment, singletonC.analyticsTracker());
      workout.splits.SplitsFragmentSetters.setErrorReporter(fragment, singletonC.reportingSink());
      workout.splits.SplitsFragmentSetters.setUnits(fragment, singletonC.unitFormatter());
      workout.splits.SplitsFragmentSetters.setViewModelFactory(fragment, workoutSummaryViewModelFactory());
    }

    @Override
    public void injectGeneralFragment(org.brimeria.basic.settings.SettingsGeneralFragment fragment) {
      org.brimeria.basic.settings.SettingsGeneralFieldInjector.setDataStore(fragment, singletonC.rxPreferenceDataStore());
      org.brimeria.basic.settings.SettingsGeneralFieldInjector.setUnitSystem(fragment, singletonC.unitFormatter());
      org.brimeria.basic.settings.SettingsGeneralFieldInjector.setPermissioner(fragment, activityC.permissionStateSource());
    }

    @Override
    public void injectAboutFragment(org.brimeria.basic.settings.SettingsAboutFragment fragment) {
      org.brimeria.basic.settings.SettingsAboutFieldInjector.setDataStore(fragment, singletonC.rxPreferenceDataStore());
      org.brimeria.basic.settings.SettingsAboutFieldInjector.setExceptionReporter(fragment, singletonC.reportingSink());
    }

    @Override
    public void inject(app.excluded.ProfileBestsExcludedFragment fragment) {
      app.excluded.FragmentFieldSetters.setErrorReporter(fragment, singletonC.reportingSink());
      app.excluded.FragmentFieldSetters.setAnalytics(fragment, activityC.statusBarStyler());
      app.excluded.FragmentFieldSetters.setUnitFormatter(fragment, singletonC.unitFormatter());
    }

    @Override
    public void onStateReady(org.brimeria.basic.onboarding.OnboardingFragment fragment) {
      org.brimeria.basic.onboarding.OnboardingFragmentInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
      org.brimeria.basic.onboarding.OnboardingFragmentInjector.injectCrashReporter(fragment, singletonC.reportingSink());
      org.brimeria.basic.onboarding.OnboardingFragmentInjector.injectPermissionChecker(fragment,
          activityC.permissionStateSource());
    }

    @Override
    public void inject(app.onboarding2.FitnessLevelFragment fragment) {
      app.onboarding2.FitnessLevelFragmentFieldInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
      app.onboarding2.FitnessLevelFragmentFieldInjector.injectOptions(fragment, singletonC.unitFormatter());
    }

    @Override
    public void injectFragment(ui.onboarding.OnboardingWeightFragment fragment) {
      ui.onboarding.OnboardingWeightSetter.setAnalytics(fragment, singletonC.analyticsTracker());
      ui.onboarding.OnboardingWeightSetter.setUnits(fragment, singletonC.unitFormatter());
    }

    @Override
    public void injectLocationFragment(app.onboarding3.OnboardingLocationFragment fragment) {
      // Both onboarding permission pages get the activity's permission source, the same instance
      // the onboarding fragment receives.
      app.onboarding3.LocationFragmentInjector.injectTracker(fragment, singletonC.analyticsTracker());
      app.onboarding3.LocationFragmentInjector.injectLocationHelper(fragment, activityC.permissionStateSource());
    }

    @Override
    public void injectNotificationFragment(app.onboarding3.OnboardingNotificationFragment fragment) {
      app.onboarding3.NotificationFragmentInjector.injectTracker(fragment, singletonC.analyticsTracker());
      app.onboarding3.NotificationFragmentInjector.injectNotificationHelper(fragment, activityC.permissionStateSource());
    }

    /** plansA: the plan details view model, made for the plan id a screen passes. */
    app.plan2.PlanViewModel.Factory planViewModelFactory() {
      // Fetched once per call of this method and captured. All five data sources of every plan
      // view model from one factory therefore share one plan repository, while another screen's
      // factory gets a repository of its own.
      repository.api.PlanRepository plans = singletonC.planRepository();
      return planId -> new app.plan2.PlanViewModel(new viewmodel.source.DetailLiveDataSource(plans),
          new viewmodel.source.SearchLiveDataSource(plans), new app.facade2.ItemFetcherById(plans),
          new app.facade2.ItemFetcherByName(plans), new app.facade2.WorkoutByIdProvider(plans),
          singletonC.executorService(), planId);
    }

    @Override
    public void injectFragment(org.brimeria.plan.library.PlanLibraryFragment fragment) {
      // Two classes are named PlanLibraryFragment. This overload takes the
      // org.brimeria.plan.library one, reached through ls.PlanLibraryComponent. The next takes the
      // plancategory one, the page type that PlanLibraryPagerAdapter creates.
      org.brimeria.plan.library.PlanLibraryFragmentInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override
    public void injectFragment(plancategory.PlanLibraryFragment fragment) {
      plancategory.AnalyticsInjector.setAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override
    public void inject(app.plan2.PlanFragment fragment) {
      app.plan2.PlanFragmentFieldInjector.setErrorReporter(fragment, singletonC.reportingSink());
      app.plan2.PlanFragmentFieldInjector.setColorController(fragment, activityC.statusBarStyler());
      // Four plan-details fragments take planViewModelFactory(). Each injection builds its own
      // factory and so its own plan repository.
      app.plan2.PlanFragmentFieldInjector.setViewModelFactory(fragment, planViewModelFactory());
    }

    @Override
    public void injectInto(planDetails.PlanDetailsFragment fragment) {
      planDetails.PlanDetailsFieldSetters.setAnalytics(fragment, singletonC.analyticsTracker());
      planDetails.PlanDetailsFieldSetters.setFormatter(fragment, singletonC.unitFormatter());
      planDetails.PlanDetailsFieldSetters.setViewModelFactory(fragment, planViewModelFactory());
    }

    @Override
    public void injectFragment(app.plan.ui.PlanDetailsFragment fragment) {
      app.plan.ui.PlanDetailsFieldInjector.injectErrorReporter(fragment, singletonC.reportingSink());
      app.plan.ui.PlanDetailsFieldInjector.injectViewModelFactory(fragment, planViewModelFactory());
      app.plan.ui.PlanDetailsFieldInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override
    public void injectInto(app.plandetails.PlanDetailsFragment fragment) {
      app.plandetails.PlanDetailsInjector.setViewModelFactory(fragment, planViewModelFactory());
      app.plandetails.PlanDetailsInjector.setAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override
    public void injectFragment(org.brimeria.plan.rating.PlanRatingFragment fragment) {
      // The rating screen reaches this method through injection.FragmentInjectorComponent, which
      // is why that interface is on FragmentC's implements list.
      org.brimeria.plan.rating.PlanRatingInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override
    public void inject(app.userplan.UserPlanFragment fragment) { // plansA: my plan
      app.userplan.UserPlanFragmentInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      app.userplan.UserPlanFragmentInjector.setErrorReporter(fragment, singletonC.reportingSink());
      app.userplan.UserPlanFragmentInjector.setElevationHelper(fragment, activityC.statusBarStyler());
    }

    @Override
    public void injectFragment(evrotix.EvroTixManagerFragment fragment) { // plansA: custom runs
      evrotix.FragmentFieldInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      evrotix.FragmentFieldInjector.setLogger(fragment, singletonC.reportingSink());
    }

    @Override
    public void injectPlanFragment(app.training2.PlanFragment fragment) { // plansA: wizard trainings page
      app.training2.PlanFragmentInjector.injectLogger(fragment, singletonC.reportingSink());
    }

    @Override
    public void onPlanAttached(plan.ui.PlanFragment fragment) { // plansA: wizard form page
      plan.ui.PlanFragmentBinder.setErrorReporter(fragment, singletonC.reportingSink());
      // Like the shoe and share screens, the wizard form page receives an ImagePicker factory
      // bound to itself, so each picker it creates belongs to this fragment.
      plan.ui.PlanFragmentBinder.setFactory(fragment,
          (listener, errorCallback) -> new app.imagepicker2.ImagePicker(fragment, listener, errorCallback));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory. A fragment-owned view model is created from the
      // same key set, with a ViewModelC tied to the activity-retained component rather than to the
      // fragment.
      return activityC.getHiltInternalFactoryFactory();
    }

    @Override // histB
    public void inject(org.brimeria.basic.history.HistoryFragment fragment) {
      org.brimeria.basic.history.HistoryFragmentInjector.injectAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override // histB: the empty-history page has no injected fields
    public void inject(app.history.HistoryTabsFragment fragment) {
    }

    @Override // histB
    public void inject(history.ui.HistoryFragment fragment) {
      history.ui.HistoryFragmentMembersInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      history.ui.HistoryFragmentMembersInjector.setFormatter(fragment, singletonC.unitFormatter());
    }

    @Override // histB
    public void injectFragment(app.history.ui.HistoryFragment fragment) {
      app.history.ui.HistoryFragmentInjector.setLogger(fragment, singletonC.analyticsTracker());
      app.history.ui.HistoryFragmentInjector.setFormatter(fragment, singletonC.unitFormatter());
    }

    @Override // histB
    public void inject(app.filter.WorkoutEditFragment fragment) {
      app.filter.WorkoutEditFieldBinder.setErrorReporter(fragment, singletonC.reportingSink());
      app.filter.WorkoutEditFieldBinder.setElevationSink(fragment, activityC.statusBarStyler());
      app.filter.WorkoutEditFieldBinder.setUnitFormatter(fragment, singletonC.unitFormatter());
      // Each workout id gets a new view model whose repositories are built at that moment: two
      // from userRepository() and two from workoutRepository().
      app.filter.WorkoutEditFieldBinder.setViewModelFactory(fragment, workoutId -> new app.filter.WorkoutShoesViewModel(
          new app.facade.AllItemsFetcher(singletonC.userRepository()),
          new app.workout.usecase.SyncRunsUseCase(singletonC.workoutRepository()),
          new app.workout.usecase.RunUpdateUseCases(singletonC.workoutRepository()),
          new facades.TokenUpdater(singletonC.userRepository()), workoutId));
    }

    @Override // histB: the edit dialogs have no injected fields
    public void onEdit(org.brimeria.basic.profile.edit.EditDialogFragment dialogFragment) {
    }

    @Override // histB
    public void inject(org.brimeria.core.common.ui.dialogs.edittext.EditTextDialogFragment fragment) {
    }

    @Override // histB
    public void inject(org.brimeria.core.common.ui.dialogs.pickers.TimePickerDialogFragment fragment) {
    }

    @Override // plansB
    public void inject(app.plan.wizard.PlanWizardFragment fragment) {
      app.plan.wizard.PlanWizardInjector.setErrorReporter(fragment, singletonC.reportingSink());
      app.plan.wizard.PlanWizardInjector.setProgressTracker(fragment, activityC.statusBarStyler());
      // Fetched once per injection and captured, so every wizard view model this fragment creates
      // shares one plan repository across its four plan facades.
      repository.api.PlanRepository plans = singletonC.planRepository();
      app.plan.wizard.PlanWizardInjector.setViewModelFactory(fragment, planId -> new app.plan.wizard.PlanWizardViewModel(
          new app.facade.AllItemsFetcher(singletonC.userRepository()), new app.facade2.ItemFetcherById(plans),
          new app.facade2.ItemFetcherByName(plans), new app.facade2.PlanImporter(plans), new app.facade2.PlanSyncer(plans),
          planId));
    }

    @Override // plansB
    public void injectPlanFragment(app.plan4.PlanFragment fragment) {
      app.plan4.PlanFragmentMembersInjector.injectErrorReporter(fragment, singletonC.reportingSink());
      app.plan4.PlanFragmentMembersInjector.injectPageTracker(fragment, activityC.statusBarStyler());
      // Same pattern: the zones view model's two plan fetchers share the captured repository. The
      // plan generator reads a user-plan repository built for each view model.
      repository.api.PlanRepository plans = singletonC.planRepository();
      app.plan4.PlanFragmentMembersInjector.injectViewModelFactory(fragment, planId -> new app.plan4.ZonesViewModel(
          new app.plan.PlanGenerator(singletonC.userPlanRepository()), new app.facade2.ItemFetcherById(plans),
          new app.facade2.ItemFetcherByName(plans), singletonC.settingsRepository(), planId));
    }

    @Override // plansB
    public void onAttach(app.plan4.WeekPlanFragment fragment) {
      app.plan4.PlanFragmentInjector2.injectErrorReporter(fragment, singletonC.reportingSink());
      app.plan4.PlanFragmentInjector2.injectFormatter(fragment, singletonC.unitFormatter());
    }

    @Override // plansB
    public void injectFragment(app.plan4.ZonesFragment fragment) {
      app.plan4.ZonesFragmentInjectors.injectErrorReporter(fragment, singletonC.reportingSink());
    }

    @Override // plansB
    public void inject(pacing.PaceZonesFragment fragment) {
      pacing.PaceZonesInjector.injectPresenter(fragment, singletonC.reportingSink());
    }

    @Override // plansB
    public void inject(app.ui.dialogs.PacePickerDialog dialog) {
      app.ui.dialogs.PaceDialogMembersInjector.injectUnits(dialog, singletonC.unitFormatter());
    }

    @Override // plansB
    public void inject(training.ui.TrainingZonesFragment fragment) {
      training.ui.ZonesFragmentInjector.injectFormatter(fragment, singletonC.unitFormatter());
    }

    @Override // plansB
    public void inject(training.ui2.UserTrainingDayFragment fragment) {
      training.ui2.FragmentInjections.injectErrorHandler(fragment, singletonC.reportingSink());
      training.ui2.FragmentInjections.injectAdapterFactory(fragment, singletonC.unitFormatter());
    }

    @Override // plansB
    public void inject(io.CustomRunCreatorFragment fragment) {
      io.FragmentMembersInjector.setAnalytics(fragment, singletonC.analyticsTracker());
      io.FragmentMembersInjector.setCrashReporter(fragment, singletonC.reportingSink());
      io.FragmentMembersInjector.setFormatter(fragment, singletonC.unitFormatter());
    }

    @Override // plansB
    public void inject(app.imagepicker.PlanImagePickerFragment fragment) {
      app.imagepicker.PlanImagePickerFieldInjector.setAnalytics(fragment, singletonC.analyticsTracker());
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Views inflated by this fragment get a component that can reach the fragment, activity and
      // process scopes.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedC, activityC, this);
    }
  }

  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;
    private final ActivityC activityC;
    private View view;

    ViewCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewC build() {
      // Throws IllegalStateException when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewC(singletonC, activityRetainedC, activityC, view);
    }
  }

  /** One per injected view whose context is an activity. */
  static final class ViewC implements GeneratedComponent, ViewComponent,
      shared.GaugeViewComponent, // runner
      bests.UserBestsListener,
      app.ui.workoutsummary.WorkoutSummaryHeaderConsumer,
      app.pace.PaceBarInjector, // plansB
      app.workout.chart.CombinedChartConfigurer,
      app.bmi.BmiRenderer, // profB
      app.workout.chart.LineChartConfigurer {
    /**
     * Nothing here is bound per view. Every setter below receives a process-wide object, either
     * the unit formatter or the analytics tracker.
     */
    final SingletonC singletonC;
    final ActivityRetainedC activityRetainedC;
    final ActivityC activityC;
    final View view;

    ViewC(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC, View view) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.view = view;
    }

    @Override // plansB
    public void injectPaceBarView(app.pace.PaceBarView view) {
      app.pace.PaceBarBinder.bindPresenter(view, singletonC.unitFormatter());
    }

    @Override
    public void injectRunnerControlGaugeView(org.brimeria.basic.runner.control.gauges.RunnerControlGaugeView gaugeView) {
      org.brimeria.basic.runner.control.gauges.RunnerControlGaugeBinder.setFormatter(gaugeView, singletonC.unitFormatter());
    }

    @Override
    public void showHeader(org.brimeria.basic.workout.summary.WorkoutSummaryHeaderView headerView) {
      org.brimeria.basic.workout.summary.HeaderViewMembersInjector.injectPresenter(headerView, singletonC.unitFormatter());
    }

    @Override
    public void configure(org.brimeria.core.common.chart.workout.WorkoutCombinedChart chart) {
      org.brimeria.core.common.chart.workout.CombinedChartInjector.injectUnitFormatter(chart, singletonC.unitFormatter());
    }

    @Override
    public void configure(org.brimeria.core.common.chart.workout.WorkoutLineChart chart) {
      org.brimeria.core.common.chart.workout.LineChartInjector.injectUnitFormatter(chart, singletonC.unitFormatter());
    }

    @Override
    public void onUserBest(org.brimeria.core.common.ui.bests.UserBestsCard card) {
      org.brimeria.core.common.ui.bests.UserBestsCardInjector.injectDistanceFormatter(card, singletonC.unitFormatter());
    }

    @Override // profB
    public void injectBmiView(org.brimeria.core.shared.views.bmi.BmiView bmiView) {
      org.brimeria.core.shared.views.bmi.BmiViewInjector.setAnalytics(bmiView, singletonC.analyticsTracker());
      org.brimeria.core.shared.views.bmi.BmiViewInjector.setSettings(bmiView, singletonC.unitFormatter());
    }
  }

  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;
    private final ActivityC activityC;
    private final FragmentC fragmentC;
    private View view;

    ViewWithFragmentCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC,
        FragmentC fragmentC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentC build() {
      // Throws IllegalStateException when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentC(singletonC, activityRetainedC, activityC, fragmentC, view);
    }
  }

  /** One per injected view inflated by a fragment. */
  static final class ViewWithFragmentC implements GeneratedComponent, ViewWithFragmentComponent {
    /**
     * Holds the chain only. This component implements no injector interface, so no member
     * injection goes through it.
     */
    final SingletonC singletonC;
    final ActivityRetainedC activityRetainedC;
    final ActivityC activityC;
    final FragmentC fragmentC;
    final View view;

    ViewWithFragmentC(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC,
        FragmentC fragmentC, View view) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
      this.view = view;
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonC singletonC;
    private Service service;

    ServiceCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceC build() {
      // build() fails with IllegalStateException until service() has been called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceC(singletonC, service);
    }
  }

  /** One per service instance (the run recorder's objects live here). */
  static final class ServiceC implements GeneratedComponent, ServiceComponent,
      app.runner.ServiceCallback {
    /**
     * Links only to the singleton. A service has no activity, so per-activity bindings such as the
     * permission source are out of reach here.
     */
    final SingletonC singletonC;
    final Service service;

    ServiceC(SingletonC singletonC, Service service) {
      this.singletonC = singletonC;
      this.service = service;
    }

    /** runner: one workout session per recording service; every part of the run shares it. */
    final app.workout4.WorkoutSession workoutSession = new app.workout4.WorkoutSession();

    @Override
    public void onServiceReady(org.brimeria.core.services.runner.RunnerService runnerService) {
      // The event logger is the process-wide Logger. The speed filter and workout monitor built
      // below get the same one, so all three append to whichever log file the last logDate call
      // opened.
      org.brimeria.core.services.runner.RunnerServiceInjector.injectEventLogger(runnerService, singletonC.logger());
      org.brimeria.core.services.runner.RunnerServiceInjector.injectLogger(runnerService, singletonC.reportingSink());
      // runnerManager() builds a whole new run graph on each call. Each injection of the service
      // gets its own manager, tied to this component's workoutSession.
      org.brimeria.core.services.runner.RunnerServiceInjector.injectRunner(runnerService, runnerManager());
      org.brimeria.core.services.runner.RunnerServiceInjector.injectUnitFormatter(runnerService, singletonC.unitFormatter());
    }

    app.runner.RunnerManager runnerManager() {
      SingletonC s = singletonC;
      // One context and one clock per manager. The clock goes to the step tracker, the GPS status
      // monitor, the zone feedback and the watchdog controller, so all timing in a run reads the
      // same source.
      Context context = s.context();
      app.time.TimeSource clock = new app.time.SystemTimeSource();
      // One snapshot creator per manager, shared by the status poller, the data coordinator and
      // the manager itself. It and its plan loader both hold workoutSession.
      app.workout5.WorkoutSnapshotCreator snapshots = new app.workout5.WorkoutSnapshotCreator(
          new app.workout.status.StatusPlanLoader(new app.workout.usecase.SaveWorkoutUseCase(s.workoutRepository()),
              s.settingsRepository(), workoutSession),
          new app.workout.usecase.SaveWorkoutMetricsUseCase(s.workoutRepository()), s.reportingSink(), workoutSession);
      // The location source is process-wide, while the Kalman and speed filters are new per
      // manager, so filter state does not carry from one run graph to the next.
      workout.session.GpsSource gpsSource = new workout.session.GpsSource(s.locationStateSource(),
          new app.gps.GpsRepository(new location.filter.KalmanLocationFilter(),
              new app.location.speed.SpeedLocationFilter(s.logger())), workoutSession);
      // Cadence comes from a step tracker built on the shared clock and the application context.
      workout.session.CadenceSource cadenceSource = new workout.session.CadenceSource(context, s.settingsRepository(),
          new app.sensor2.StepCadenceTracker(context, clock, s.reportingSink()));
      // The voice coach gathers a text-to-speech engine and feedback sources. Each source that
      // takes a session gets this service's one workoutSession, so they all observe one run.
      feedback.VoiceSyncManager voiceCoach = new feedback.VoiceSyncManager(s.settingsRepository(), s.reportingSink(),
          new feedback.TtsEngine(context, s.settingsRepository(), new app.feedback2.FeedbackPlayer(context),
              new app.feedback2.FeedbackRepository(), s.reportingSink()),
          new app.feedback.WorkoutStateFeedback(workoutSession),
          new app.feedback.ConnectivityFeedback(s.settingsRepository(), workoutSession),
          new app.feedback.WorkoutFeedback(context, s.settingsRepository(), workoutSession),
          new app.feedback.PaceAlertFeedback(workoutSession), new app.feedback.ZoneFeedbackFlow(clock, workoutSession),
          new app.feedback.DistanceFeedback(context, s.settingsRepository(), workoutSession));
      // Positional constructor: the argument order must match RunnerManagerImpl's parameters.
      // workoutSession is passed directly as well as through the parts that hold it.
      return new app.runner.RunnerManagerImpl(context,
          new app.workout5.WorkoutIntentLoader(new app.workout.usecase.RefreshRunsUseCase(s.workoutRepository()),
              s.settingsRepository()),
          s.reportingSink(),
          new app.time.StatusPoller(new app.time.RealtimeStopwatch(), snapshots, s.settingsRepository(), s.reportingSink(),
              workoutSession),
          new workout.session.WorkoutDataCoordinator(snapshots, new workout.session.GpsStatusMonitor(clock, workoutSession),
              gpsSource, new workout.session.HrSource(s.hrmConnection()), cadenceSource, s.reportingSink(), workoutSession),
          new feedback.CadenceMonitor(new app.live.UserEmailSource(s.userRepository()),
              new roles.RoleRepository(s.planListRepository()), s.playerControls(), workoutSession, s.reportingSink()),
          voiceCoach,
          new app.workout5.ZoneTracker(workoutSession, s.reportingSink()),
          workoutSession,
          new app.workout5.WatchdogTimer(new watchdog.WatchdogController(context, clock, s.settingsRepository()),
              s.reportingSink(), workoutSession),
          snapshots,
          new app.workout.status.WorkoutMonitor(new users.UserSource(s.planListRepository()), s.reportingSink(), s.logger(),
              workoutSession),
          new app.workout5.AutoPauseController(new app.callstate.PhoneCallStateObservable(context, s.settingsRepository(),
              s.executorService()), s.reportingSink(), workoutSession));
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;
    /**
     * Both fields are null until set, and both are required by build().
     */
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelC build() {
      // Each requirement is checked on its own, so a missing lifecycle fails even when the handle
      // was set.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelC(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
    }
  }

  /** One per view model created through the Hilt factory; holds its SavedStateHandle. */
  static final class ViewModelC implements GeneratedComponent, ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    final SingletonC singletonC;
    final ActivityRetainedC activityRetainedC;
    final SavedStateHandle savedStateHandle;
    final ViewModelLifecycle viewModelLifecycle;

    ViewModelC(SingletonC singletonC, ActivityRetainedC activityRetainedC, SavedStateHandle savedStateHandle,
        ViewModelLifecycle viewModelLifecycle) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.savedStateHandle = savedStateHandle;
      this.viewModelLifecycle = viewModelLifecycle;
    }

    /** View-model class name -> how to create it (the keys must also be in ActivityRetainedC.viewModelKeys()). */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The map and its providers are rebuilt on every call. Each get() on a provider constructs a
      // new view model, and the repositories it needs are made at that moment rather than shared
      // with earlier view models.
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      map.put(app.userplan.ViewModelClassNames.getViewModelClassName(), () -> // plansA: my plan
          new org.brimeria.plan.user.UserPlanViewModel(new app.plan.PlanStateSource(singletonC.userPlanRepository()),
              new app.plan.PlanStatusSource(singletonC.userPlanRepository()), singletonC.settingsRepository()));
      // The two use cases of the training-day view model get separate workout repositories, built
      // at creation.
      map.put(training.ui2.ViewModelClassNames.getClassName(), () -> // plansA
          new org.brimeria.plan.user.training.UserTrainingDayViewModel(
              new app.workout.usecase.RefreshRunsUseCase(singletonC.workoutRepository()),
              new app.workout.usecase.FetchRunsUseCase(singletonC.workoutRepository())));
      // Four training facades, each over its own user repository, one per userRepository() call.
      map.put(evrotix.EvroTixManagerViewModelClass.getViewModelClassName(), () -> // plansA: custom runs
          new org.brimeria.basic.workout.custom.EvroTixManagerViewModel(
              new app.training.TrainingLister(singletonC.userRepository()),
              new app.training.TrainingSaver(singletonC.userRepository()),
              new app.training.TrainingUpdater(singletonC.userRepository()),
              new app.training.TrainingDeleter(singletonC.userRepository())));
      // The runner view model gets the process-wide heart-rate connection, the same one the
      // devices view model and the recording service's heart-rate source use.
      map.put(app.runner.ui.RunnerViewModelName.getName(), () -> new org.brimeria.basic.runner.RunnerViewModel( // runner
          new app.plan.PlanStatusSource(singletonC.userPlanRepository()),
          new app.workout.usecase.ObserveRunUseCase(singletonC.workoutRepository()), singletonC.settingsRepository(),
          singletonC.hrmConnection(), singletonC.reportingSink()));
      // The gauges view model needs only the shared settings. Its key is the class name itself, as
      // in viewModelKeys().
      map.put(org.brimeria.basic.runner.control.gauges.RunnerControlGaugesViewModel.class.getName(), () -> // runner
          new org.brimeria.basic.runner.control.gauges.RunnerControlGaugesViewModel(singletonC.settingsRepository()));
      map.put(org.brimeria.plan.library.PlanLibraryTabsViewModel.class.getName(), () -> { // plansA
        // Fetched once per view model, so its three plan providers share one repository.
        repository.api.PlanRepository plans = singletonC.planRepository();
        return new org.brimeria.plan.library.PlanLibraryTabsViewModel(new app.facade2.AllItemsProvider(plans),
            new app.facade2.PagedItemsProvider(plans), new app.facade2.LatestItemProvider(plans),
            singletonC.executorService());
      });
      map.put(app.imagepicker.ViewModelClassLookup.lookupViewModelClassName(), () -> // plansB: wizard image library
          new org.brimeria.plan.creator.image.PlanImagePickerViewModel(
              (app.ImageRepository) singletonC.itemFilterRepository(), singletonC.executorService()));
      map.put(org.brimeria.plan.rating.PlanRatingViewModel.class.getName(), () -> // plansA
          new org.brimeria.plan.rating.PlanRatingViewModel(
              new viewmodel.source.DetailLiveDataSource(singletonC.planRepository()),
              new viewmodel.source.PlanReviewLiveDataSource(singletonC.planRepository())));
      // The auth view model gets a new AuthRepository chain each time it is created.
      map.put(AuthViewModelName.getViewModelClassName(), () -> new AuthViewModel(singletonC.authRepository()));
      map.put(app.history.HistoryViewModelResolver.resolveViewModelName(), () -> // histB
          new org.brimeria.basic.history.HistoryTabsViewModel(new facades.ProfileSingle(singletonC.userRepository()),
              new app.workout.usecase.ObserveWorkoutsPageUseCase(singletonC.workoutRepository()),
              new app.workout.usecase.ObserveCurrentUserUseCase(singletonC.workoutRepository()),
              new app.workout.usecase.RunsViewModel(singletonC.tokenFetcher()), singletonC.executorService()));
      // The main view model gets the process-wide location source, unit formatter, preferences
      // store and sink. Every other part is new per creation, and the three planListRepository()
      // calls build three separate plan-list repositories.
      map.put(app.view.contract.MainViewModelRef.mainViewModelClassName(), () ->
          new org.brimeria.core.shared.MainViewModel(new usecase.ZoneSource(singletonC.planListRepository()),
              new usecase.RoleSource(singletonC.planListRepository()),
              new facades.HistoryLiveData(singletonC.userRepository()),
              new usecase.LogoutUseCase(singletonC.planListRepository()),
              new app.bridge.StateBridge(singletonC.summaryRepository()),
              singletonC.locationStateSource(),
              new premium.PremiumAccessManager(singletonC.context()),
              new bests2.BestsViewModel(new facades.StatusMaybe(singletonC.userRepository())),
              new app.units.UnitSystemPresenter(singletonC.context(), singletonC.unitFormatter(),
                  singletonC.rxPreferences(), singletonC.reportingSink())));
      // The music controls view model and the accounts view model below both take the process-wide
      // player, so they act on one player.
      map.put(music.MusicViewModelName.getViewModelName(), () ->
          new org.brimeria.basic.runner.control.music.RunnerControlMusicViewModel(singletonC.playerControls(),
              singletonC.reportingSink()));
      map.put(org.brimeria.basic.settings.accounts.ViewModelClassName.getClassName(), () ->
          new org.brimeria.basic.settings.accounts.SettingsAccountsViewModel(singletonC.playerControls()));
      // externalAuthHandler() is called twice, so the two bridges hold separate repository objects
      // over the billing manager.
      map.put(app.premium.PremiumViewModelName.getClassName(), () ->
          new org.brimeria.core.premium.billing.ui.PremiumPurchaseViewModel(
              new app.bridge.ValueBridge(singletonC.externalAuthHandler()),
              new app.bridge.NavigationBridge(singletonC.externalAuthHandler())));
      map.put(org.brimeria.basic.settings.SettingsViewModelNames.viewModelClassName(), () ->
          new org.brimeria.basic.settings.SettingsViewModel(new facades.HistoryLiveData(singletonC.userRepository()),
              new usecases.UserRolesSource(singletonC.planListRepository()),
              new facades.WeightEntryLiveData(singletonC.userRepository()),
              new app.live.UserEmailSource(singletonC.userRepository()),
              new usecase.LogoutUseCase(singletonC.planListRepository()),
              new app.ui.helpers.TextToSpeechManager(singletonC.context(), singletonC.settingsRepository())));
      map.put(app.workout.share.ShareViewModelNames.getViewModelClassName(), () ->
          new org.brimeria.basic.workout.share.WorkoutShareViewModel(
              new app.workout.usecase.RefreshRunsUseCase(singletonC.workoutRepository()),
              new app.workout.usecase.FetchRunsUseCase(singletonC.workoutRepository())));
      // Location source and heart-rate connection are the process-wide ones, so the devices screen
      // sees the same tracking state and connection as the runner.
      map.put(app.devices.ui.DevicesViewModelNames.viewModelClassName(), () ->
          new org.brimeria.basic.settings.devices.find.SettingsDevicesViewModel(singletonC.locationStateSource(),
              singletonC.hrmConnection()));
      map.put(app.excluded.ProfileBestsExcludedViewModelProvider.getViewModelName(), () ->
          new org.brimeria.basic.profile.bests.excluded.ProfileBestsExcludedViewModel(
              new app.workout.usecase.RefreshRunsUseCase(singletonC.workoutRepository())));
      map.put(app.onboarding.OnboardingViewModelResolver.loadViewModelClassName(), () ->
          new org.brimeria.basic.onboarding.OnboardingViewModel(new facades.WeightsSaver(singletonC.userRepository()),
              new app.ui.helpers.TextToSpeechManager(singletonC.context(), singletonC.settingsRepository()),
              singletonC.reportingSink()));
      map.put(profile.ProfileModelNames.profileModelClassName(), () -> // profB
          new org.brimeria.basic.profile.ProfileViewModel(new app.live.ZoneLiveData(singletonC.userRepository()),
              new facades.ProfileSingle(singletonC.userRepository()), new facades.SummaryLiveData(singletonC.userRepository()),
              new app.plan.PlanStateSource(singletonC.userPlanRepository()),
              new app.plan.PlanStatusSource(singletonC.userPlanRepository())));
      // All eight profile-edit sources sit over separate user repositories, one per
      // userRepository() call, plus the shared executor.
      map.put(app.profile.edit.ProfileEditViewModelName.getClassName(), () -> // profB
          new org.brimeria.basic.profile.edit.ProfileEditViewModel(new app.live.ZoneLiveData(singletonC.userRepository()),
              new app.live.BlobPairSource(singletonC.userRepository()), new app.live.WorkoutLiveData(singletonC.userRepository()),
              new app.live.ZoneSource(singletonC.userRepository()), new app.live.UserEmailSource(singletonC.userRepository()),
              new app.live.EmailUpdateSource(singletonC.userRepository()), new app.live.PasswordUpdateSource(singletonC.userRepository()),
              new facades.IndexedLiveData(singletonC.userRepository()), singletonC.executorService()));
      map.put(app.profile.weightui.ProfileWeightViewModelName.viewModelClassName(), () -> // profB
          new org.brimeria.basic.profile.weight.ProfileWeightViewModel(new facades.WeightsLiveData(singletonC.userRepository()),
              new facades.SummaryLiveData(singletonC.userRepository())));
      // Keyed by app.ui.LabelProvider.getLabel(). viewModelKeys() uses the same call, so the two
      // entries stay in step.
      map.put(app.ui.LabelProvider.getLabel(), () -> // profB
          new org.brimeria.basic.shoes.manager.ShoesManagerViewModel(new app.facade.ItemWatcher(singletonC.userRepository())));
      map.put(app.shoes.create.ViewModelNames.shoesCreateViewModel(), () -> // profB
          new org.brimeria.basic.shoes.create.ShoesCreateViewModel(new app.facade.ProfilePictureUpdater(singletonC.userRepository())));
      // Converted like viewModelKeys(): string keys matched by class name.
      return LazyClassKeyMap.of(map);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: no view model here takes assisted arguments, so every creator lives in the map
      // above.
      return LazyClassKeyMap.of(new HashMap<String, Object>());
    }
  }
}
