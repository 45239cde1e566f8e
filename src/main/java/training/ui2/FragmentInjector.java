/*
 * Lets HiltBottomSheet inject a UserTrainingDayFragment through its generated component.
 */
package training.ui2;

public interface FragmentInjector {

  void inject(UserTrainingDayFragment userTrainingDayFragment);
}
