/*
 * Shows four fitness-level rows as a radio-style group and keeps the chosen level in an
 * OnboardingViewModel shared through the parent fragment. A row's position in levelRows is its
 * level. A click updates the checked rows and the view model, and onResume restores the checks
 * from the view model. Continue maps the stored level to four pace-zone values, then calls
 * updateFitnessLevel. Analytics and options are set by injection in onAttach, before the view
 * lifecycle methods here run.
 */
package app.onboarding2;

import app.res.LayoutIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;

import app.res.StringIds2;
import app.res.ViewIds;
import app.ui.helpers.ZoneChartUtils;
import app.units.UnitFormatter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.brimeria.basic.onboarding.OnboardingViewModel;
import org.brimeria.basic.onboarding.tabs.fitness.FitnessLevelRowView;
import org.brimeria.core.domain.model.zone.StandardZones;

/** Fragment for selecting the user's fitness level. */
public class FitnessLevelFragment extends BaseHiltFragment {

  /**
   * Indexed 0 to 3 in the order onViewCreated adds them.
   */
  private final List<FitnessLevelRowView> levelRows = new ArrayList<>();

  private OnboardingViewModel viewModel;

  public static FitnessLevelFragment newInstance() {
    return new FitnessLevelFragment();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(LayoutIds.fitness_level_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    levelRows.add(view.findViewById(ViewIds.level_0));
    levelRows.add(view.findViewById(ViewIds.level_1));
    levelRows.add(view.findViewById(ViewIds.level_2));
    levelRows.add(view.findViewById(ViewIds.level_3));

    Button continueButton = view.findViewById(ViewIds.button_continue);
    continueButton.setOnClickListener(this::onContinueClicked);

    bindLevelRows(requireContext());
    initViewModel();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-checks the row for the stored level; a value outside 0 to 3 leaves every row unchecked.
    updateLevelSelection(viewModel.getFitnessLevel());
    analytics.trackScreen("Onboarding", "OnboardingFitness");
  }

  @Override
  public void onDestroyView() {
    // Without this, a recreated view would append four rows after the stale ones, giving eight
    // entries with indices 0 to 3 pointing at dead views.
    levelRows.clear();
    super.onDestroyView();
  }

  // ---- Actions ----

  private void levelSelect(int selectedLevel, View view) {
    // The rows change first, then the view model, so onResume and proceed read the level the UI
    // shows.
    updateLevelSelection(selectedLevel);
    viewModel.setFitnessLevel(selectedLevel);
  }

  private void onContinueClicked(View v) {
    proceed();
  }

  /**
   * Package-private so FitnessLevelFragmentFieldInjector can assign it during injection.
   */
  AnalyticsTracker analytics;

  UnitFormatter options;

  private void proceed() {
    int selectedLevel = viewModel.getFitnessLevel();

    // Levels 0 to 3 each pick a zone set. Any other value, e.g. 7, falls back to the level-0 set
    // and records a non-fatal report to Crashlytics.
    if (selectedLevel == 0) {
      viewModel.setPaceZones(defaultZones());
    } else if (selectedLevel == 1) {
      viewModel.setPaceZones(zonesForLevel1());
    } else if (selectedLevel == 2) {
      viewModel.setPaceZones(zonesForLevel2());
    } else if (selectedLevel == 3) {
      viewModel.setPaceZones(zonesForLevel3());
    } else {
      viewModel.setPaceZones(defaultZones());
      String log = "proceed: Unexpected selectedLevel=" + selectedLevel + ". Using Level 0 as fail-safe";
      FirebaseCrashlytics.getInstance().recordException(new Exception(log));
    }
    viewModel.updateFitnessLevel(1);
  }

  private void updateLevelSelection(int newSelectedLevel) {
    new StringBuilder().append("levelSelect: Selecting=").append(newSelectedLevel);
    for (int i = 0; i < levelRows.size(); i++) {
      // Only rows whose state differs are toggled: selecting 2 while row 0 is checked unchecks row
      // 0, checks row 2 and leaves rows 1 and 3 alone.
      if (i == newSelectedLevel) {
        if (!levelRows.get(i).isRadioChecked()) {
          levelRows.get(i).setCheckedStatus(true);
          new StringBuilder().append("updateRadioButtons: Selecting=").append(i);
        }
      } else {
        if (levelRows.get(i).isRadioChecked()) {
          levelRows.get(i).setCheckedStatus(false);
          new StringBuilder().append("updateRadioButtons: Deselecting=").append(i);
        }
      }
    }
  }

  private void initViewModel() {
    // Scoped to the parent fragment, so any fragment asking the same parent gets this instance;
    // requireParentFragment throws when there is no parent.
    viewModel = new ViewModelProvider(requireParentFragment()).get(OnboardingViewModel.class);
  }

  /**
   * Zones 1 to 4 get falling values, and level 0 and the fail-safe share this set. Each higher
   * level lowers every zone: level 3 gives 0.45, 0.33, 0.27 and 0.21.
   */
  private StandardZones defaultZones() {
    double factor = 0.72d;
    StandardZones standardZones = new StandardZones();
    standardZones.setValue(1, factor);
    standardZones.setValue(2, 0.51);
    standardZones.setValue(3, 0.45);
    standardZones.setValue(4, 0.39);
    return standardZones;
  }

  private StandardZones zonesForLevel1() {
    double factor = 0.6d;
    StandardZones standardZones = new StandardZones();
    standardZones.setValue(1, factor);
    standardZones.setValue(2, 0.48);
    standardZones.setValue(3, 0.42);
    standardZones.setValue(4, 0.36);
    return standardZones;
  }

  private StandardZones zonesForLevel2() {
    double factor = 0.54d;
    StandardZones standardZones = new StandardZones();
    standardZones.setValue(1, factor);
    standardZones.setValue(2, 0.39);
    standardZones.setValue(3, 0.33);
    standardZones.setValue(4, 0.27);
    return standardZones;
  }

  private StandardZones zonesForLevel3() {
    double factor = 0.45d;
    StandardZones standardZones = new StandardZones();
    standardZones.setValue(1, factor);
    standardZones.setValue(2, 0.33);
    standardZones.setValue(3, 0.27);
    standardZones.setValue(4, 0.21);
    return standardZones;
  }

  private void bindLevelRows(Context context) {
    // Row i gets the color of zone i+1; rows 1 to 3 share one format string filled with a
    // different number.
    levelRows.get(0).setColor(ZoneChartUtils.zoneColor(context, 1));
    levelRows.get(0).setTitleText(getString(StringIds2.onboarding_fitness_level_row_0));

    levelRows.get(1).setColor(ZoneChartUtils.zoneColor(context, 2));
    levelRows.get(1).setTitleText(getString(StringIds2.onboarding_fitness_level_row_1, "35"));

    levelRows.get(2).setColor(ZoneChartUtils.zoneColor(context, 3));
    levelRows.get(2).setTitleText(getString(StringIds2.onboarding_fitness_level_row_1, "25"));

    levelRows.get(3).setColor(ZoneChartUtils.zoneColor(context, 4));
    levelRows.get(3).setTitleText(getString(StringIds2.onboarding_fitness_level_row_1, "20"));

    for (int i = 0; i < levelRows.size(); i++) {
      // Copied to a final local so each listener keeps its own row index.
      final int index = i;
      levelRows.get(i).setOnClickListener(view -> levelSelect(index, view));
    }
  }
}
