package app.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt wiring for HeightPickerDialog. onAttach injects the dialog's fields through the generated
 * component before onCreate runs.
 */
abstract class HiltHeightBase extends DialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Guards the first creation of componentManagerField.
     */
    private final Object componentLock = new Object();

    /**
     * The context wrapper handed out by {@link #getContext()}.
     */
    private ContextWrapper componentContext;

    /**
     * Result of the context check made when the wrapper was created.
     */
    private boolean contextChecked;

    /** The lazily created component manager */
    private volatile FragmentComponentManager componentManagerField;

    /** Whether the Hilt-generated injector has ran on this Dialog instance */
    private boolean injected = false;

    /** Creates the context wrapper once */
    private void ensureComponentContext() {
        // The wrapper is built once per instance. contextChecked records whether the first
        // attached context was a Hilt context, and getContext relies on that after detach.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Creates the component manager used to access the generated component.
     */
    @SuppressWarnings("WeakerAccess")
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Returns the component manager, creating it on first use */
    public final FragmentComponentManager componentManager() {
        if (componentManagerField == null) {
            // Double-checked locking: the volatile field and the second null check under the lock
            // give racing callers one shared manager.
            synchronized (componentLock) {
                if (componentManagerField == null) {
                    componentManagerField = createComponentManager();
                }
            }
        }
        return componentManagerField;
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns the wrapped {@link Context}, or null while detached unless the context check allows it.
     *
     * @see #onAttach(Activity)
     */
    @Override
    public Context getContext() {
        // While detached this returns null, unless the first context was a Hilt context, in which
        // case the earlier wrapper is returned.
        if (super.getContext() == null && !contextChecked) { return null; }
        ensureComponentContext();
        return componentContext;
    }

    /** Returns the Hilt ViewModel factory wrapping the default one. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the dialog's fields through the generated component, only once.
     */
    protected void inject() {
        // The flag is set before injecting, and both onAttach overloads call this, so later calls
        // do nothing. The component must implement HeightDialogComponent and this must be a
        // HeightPickerDialog, or the casts throw.
        if (!injected) {
            injected = true;
            ((HeightDialogComponent) generatedComponent()).inject((HeightPickerDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    // Lifecycle

    /**
     * Called when a fragment is first attached to a {@link Context}. {@link #onCreate(Bundle)} will
     * be called after this.
     */
    @CallSuper
    @Override
    public void onAttach(Context context) {
        // The superclass call can route through onAttach(Activity), which also injects. The flag
        // in inject keeps injection to a single run.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @CallSuper
    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        // After the superclass call, this throws if the dialog is attached to a different activity
        // than its existing wrapper was made for.
        super.onAttach(activity);
        // Check for consistency with onAttach(Context)
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        inject();
    }

}
