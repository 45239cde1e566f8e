package app.shoes2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for the shoe detail screen. It creates its component lazily and injects the
 * ShoeDetailFragment on attach.
 */
abstract class BaseHiltFragment extends Fragment implements GeneratedComponentManagerHolder
{

  // Generated component holder.
  private volatile FragmentComponentManager componentManager;
  // Lock for component manager holder initialization.
  private final Object componentManagerLock = new Object();
  // Flag for injection state to help prevent infinite loops.
  private boolean hasBeenInjected = false;
  // The cached wrapped context this exposed to associate Activities.
  private ContextWrapper contextWrapper;
  private boolean hasHiltContext;

  /**
   * Creates the wrapper once and reuses it. hasHiltContext is captured from the same super context
   * at that moment.
   */
  private void ensureContextWrapper()
  {
    if (contextWrapper == null)
    {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  public final FragmentComponentManager componentManager()
  {
    // The volatile field plus a second null check inside the lock mean only one manager is
    // created, even with concurrent first calls.
    if (componentManager == null)
    {
      synchronized (componentManagerLock)
      {
        if (componentManager == null)
        {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager()
  {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent()
  {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext()
  {
    // Before attach this returns null, as Fragment does, unless a Hilt context was already
    // recorded.
    if (super.getContext() == null && !hasHiltContext)
    {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
  {
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Both onAttach overloads call this. The hasBeenInjected flag ensures injection runs only once
   * per instance.
   */
  protected void inject()
  {
    if (!hasBeenInjected)
    {
      // Mark this as injected before we inject to ensure we don't infinitely recurse and hide bugs
      // with inject occurring later.
      hasBeenInjected = true;
      ShoesDetailInjectable injectable = (ShoesDetailInjectable) generatedComponent();
      ShoeDetailFragment fragment = UnsafeCasts.unsafeCast(this);
      injectable.inject(fragment);
    }
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
  {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that views inflated by this fragment get a context tied to its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * This overload can run alongside onAttach(Context) for one attach, so the calls below must stay
   * repeatable.
   */
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // A second attach must come from the same activity as the first one.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
