/*
 * Supplies the devices view-model class name through a Dagger String factory, rejecting a null
 * value through the Dagger precondition check.
 */
package app.devices.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DevicesViewModelNameProvider implements Factory<String>
{
    public static String viewModelName()
    {
        return (String) Preconditions.checkNotNullFromProvides(DevicesViewModelNames.viewModelClassName());
    }
}
