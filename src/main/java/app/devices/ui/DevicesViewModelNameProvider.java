package app.devices.ui;

public abstract class DevicesViewModelNameProvider implements oj.a_2
{
    public static String viewModelName()
    {
        // The cast throws ClassCastException if the returned object is not a String.
        return (String) ci.b_2.d(DevicesViewModelNames.viewModelClassName());
    }
}
