/*
 * Base fragment that gives its subclass a Hilt fragment component. On attach it wraps the host
 * context, then injects the concrete PlanRatingFragment once through FragmentInjectorComponent.
 * The component manager is created lazily and shared by generatedComponent() and inject(), so
 * injection can only run after super.onAttach has supplied a context. getContext and the layout
 * inflater both return wrappers tied to this fragment. View models get a default factory that is
 * built from the same fragment.
 */
package org.brimeria.plan.rating;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import injection.FragmentInjectorComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class ComponentFragment extends Fragment implements GeneratedComponentManagerHolder {
	/**
	 * Volatile so that the double-checked creation in componentManager() hands other threads a
	 * fully built manager.
	 */
	private volatile FragmentComponentManager componentManagerInstance;

	/**
	 * Lock object used only for the one-time creation of componentManagerInstance.
	 */
	private final Object componentLock = new Object();

	/**
	 * Built once, on the first attach or the first getContext call, and returned by getContext
	 * from then on.
	 */
	private ContextWrapper contextWrapper;
	/**
	 * Read from FragmentGetContextFix when the wrapper is built. When true, getContext still wraps
	 * even after super.getContext() has become null.
	 */
	private boolean contextWrapping;
	/**
	 * Lets both onAttach overloads call inject() while the injection itself happens only once per
	 * instance.
	 */
	private boolean injected = false;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Runs after super.onAttach, so super.getContext() is non-null when the wrapper is built.
		ensureContext();
		inject();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrappedContext = contextWrapper;
		// Rejects attaching to a different activity. A null wrapper means this is the first
		// attach, so the check passes.
		Preconditions.checkState(
				wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be"
						+ " retained.");
		ensureContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// Clones the inflater with a fragment-bound context wrapper so that inflated views see
		// this fragment's component.
		return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	/**
	 * Double-checked locking: the first null test skips the lock on every call after creation, and
	 * the second test inside the lock stops two threads from both creating a manager.
	 */
	public final FragmentComponentManager componentManager() {
		if (componentManagerInstance == null) {
			synchronized (componentLock) {
				if (componentManagerInstance == null) {
					componentManagerInstance = createComponentManager();
				}
			}
		}
		return componentManagerInstance;
	}

	/**
	 * Overridable hook; by default the manager is bound to this fragment.
	 */
	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void inject() {
		if (!injected) {
			// The flag is set before the injection call, so an injection that throws is not
			// attempted again on a later attach.
			injected = true;
			((FragmentInjectorComponent) generatedComponent()).injectFragment((PlanRatingFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	private void ensureContext() {
		if (contextWrapper == null) {
			// The wrapper and the flag are set together, and the flag is read from the unwrapped
			// context.
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			contextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public Context getContext() {
		// Before attachment there is nothing to wrap unless wrapping is forced.
		if (super.getContext() == null && !contextWrapping) {
			return null;
		}
		ensureContext();
		return contextWrapper;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the standard factory so that view models can be built with dependencies from this
		// fragment's component.
		return DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}
}
