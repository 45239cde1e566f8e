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
  private ApplicationComponentBuilder() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonC build() {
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
    private final ApplicationContextModule applicationContextModule;

    private final Provider<ReportingSink> reportingSinkProvider =
        DoubleCheck.provider((Provider<ReportingSink>) () -> new CrashReporter(context()));

    private final Provider<AnalyticsTracker> analyticsTrackerProvider =
        DoubleCheck.provider((Provider<AnalyticsTracker>) () -> new FirebaseAnalyticsTracker(context()));

    private final Provider<Logger> loggerProvider =
        DoubleCheck.provider((Provider<Logger>) () -> new Logger(context()));

    /** One preferences store per file and process. */
    private final Provider<RxPreferences> rxPreferencesProvider =
        DoubleCheck.provider((Provider<RxPreferences>) () -> new SharedRxPreferences(context()));

    private final Provider<AppWorkerFactory> appWorkerFactoryProvider =
        DoubleCheck.provider((Provider<AppWorkerFactory>) this::createAppWorkerFactory);

    SingletonC(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
    }

    Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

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
      return new app.settings.RxPreferenceDataStore(rxPreferences());
    }

    app.units.UnitFormatter unitFormatter() {
      return new app.units.UnitFormatterImpl(context());
    }

    SessionTracker sessionTracker() {
      return new SessionTracker(reportingSink());
    }

    FirebaseAuth firebaseAuth() {
      return FirebaseAuth.getInstance();
    }

    FirebaseFirestore firebaseFirestore() {
      return FirebaseFirestore.getInstance();
    }

    /** Unscoped: it reads the signed-in user's id when created. */
    RolesLoader rolesLoader() {
      return new RolesLoader(firebaseFirestore(), firebaseAuth());
    }

    PlanListRepository planListRepository() {
      return new FirebaseAuthRepository(firebaseAuth(), firebaseFirestore(), rolesLoader());
    }

    AuthRepository authRepository() {
      return new AuthRepository(planListRepository());
    }

    AppWorkerFactory appWorkerFactory() {
      return appWorkerFactoryProvider.get();
    }

    /** One creator per worker class, keyed by the class name WorkManager stores. */
    private AppWorkerFactory createAppWorkerFactory() {
      Map<String, BiFunction<Context, WorkerParameters, ListenableWorker>> creators = new HashMap<>();
      return new AppWorkerFactory(creators);
    }

    @Override
    public void inject(BrimeRiaApplication application) {
      BrimeRiaApplicationInjector.injectMembers(application, appWorkerFactory());
    }

    /** No @DisableFragmentGetContextFix flag is bound, so fragments keep the fix. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(this);
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonC singletonC;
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

    private final Provider<ActivityRetainedLifecycle> lifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());

    ActivityRetainedC(SingletonC singletonC, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonC = singletonC;
      this.savedStateHandleHolder = savedStateHandleHolder;
    }

    /** The Hilt view-model keys: the class names of the view models this graph creates. */
    Map<Class<?>, Boolean> viewModelKeys() {
      Map<String, Boolean> keys = new HashMap<>();
      keys.put(AuthViewModelProvider.getAuthViewModel(), Boolean.TRUE);
      return LazyClassKeyMap.of(keys);
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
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
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
    final SingletonC singletonC;
    final ActivityRetainedC activityRetainedC;
    final Activity activity;

    private final Provider<StatusBarStyler> statusBarStylerProvider;
    private final Provider<PermissionStateSource> permissionStateSourceProvider;

    ActivityC(SingletonC singletonC, ActivityRetainedC activityRetainedC, Activity activity) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activity = activity;
      this.statusBarStylerProvider =
          DoubleCheck.provider((Provider<StatusBarStyler>) () -> new ActivityStatusBarStyler(activity));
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
      return ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activity);
    }

    @Override
    public void onAuthActivity(AuthActivity authActivity) {
      AuthActivityInjector.injectReporter(authActivity, singletonC.reportingSink());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(activityRetainedC.viewModelKeys(),
          new ViewModelCBuilder(singletonC, activityRetainedC));
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedC, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedC, this);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;
    private final ActivityC activityC;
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
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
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
    public void injectScreen(ScreenDialog screen) {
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
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityC.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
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
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewC(singletonC, activityRetainedC, activityC, view);
    }
  }

  /** One per injected view whose context is an activity. */
  static final class ViewC implements GeneratedComponent, ViewComponent {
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
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentC(singletonC, activityRetainedC, activityC, fragmentC, view);
    }
  }

  /** One per injected view inflated by a fragment. */
  static final class ViewWithFragmentC implements GeneratedComponent, ViewWithFragmentComponent {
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
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceC(singletonC, service);
    }
  }

  /** One per service instance (the run recorder's objects live here). */
  static final class ServiceC implements GeneratedComponent, ServiceComponent {
    final SingletonC singletonC;
    final Service service;

    ServiceC(SingletonC singletonC, Service service) {
      this.singletonC = singletonC;
      this.service = service;
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonC singletonC;
    private final ActivityRetainedC activityRetainedC;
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
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      map.put(AuthViewModelName.getViewModelClassName(), () -> new AuthViewModel(singletonC.authRepository()));
      return LazyClassKeyMap.of(map);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return LazyClassKeyMap.of(new HashMap<String, Object>());
    }
  }
}
