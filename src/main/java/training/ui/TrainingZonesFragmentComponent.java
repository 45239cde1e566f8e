package training.ui;

/** Injection entry point for the training zones bottom sheet */
public interface TrainingZonesFragmentComponent {
  /**
   * HiltBottomSheet.inject casts the generated component to this type.
   */
  void inject(TrainingZonesFragment fragment);
}
