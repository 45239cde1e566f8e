package training.ui;

/** Injection entry point for the summary sheet */
public interface SummarySheetComponent {
  /**
   * HiltFragment.inject casts the generated component to this type.
   */
  void inject(TrainingSummarySheet fragment);
}
