/*
 * Shows one training plan. It reads the plan id from the arguments and builds two rows of icon
 * items with blank texts. It takes a MainViewModel scoped to the activity and a PlanViewModel
 * scoped to the parent fragment for that plan id, then observes the plan state. A state with
 * status 2 and data delivers a Plan and Trainings pair through DetailsConsumer. bindDetails then
 * fills the image, the header counts, the top texts and the average distance, pace and calories.
 * Injected fields are set during onAttach, before any of these callbacks run.
 */
package planDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import analytics.AnalyticsTracker;
import app.layoutbinding.ItemDetailBinding;
import app.ui.helpers.CalorieCalculator;
import app.ui.helpers.GlideHelper;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;
import app.ui.helpers.ImageTransforms;
import app.ui.helpers.TrainingUtils;
import app.plan2.PlanViewModel;
import app.res2.ExtraIds;
import res.Icons;
import app.res.AppDimens;
import res.Strings;
import state.LoadState;
import app.units.UnitFormatter;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.shared.MainViewModel;
import org.brimeria.core.shared.views.BasicItemView;

public class PlanDetailsFragment extends InjectableFragment {
    private static final String ARG_PLAN_ID = "ARG_PLAN_ID";
    private String planId;

    private ItemDetailBinding binding;
    private MainViewModel mainViewModel;
    private PlanViewModel detailsViewModel;
    UnitFormatter formatter;
    AnalyticsTracker analytics;
    PlanViewModel.Factory viewModelFactory;

    /**
     * The plan id travels in the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static PlanDetailsFragment newInstance(String planId) {
        PlanDetailsFragment fragment = new PlanDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLAN_ID, planId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, planId stays null and is still passed to PlanViewModel.factoryFor.
        if (getArguments() != null) {
            planId = getArguments().getString(ARG_PLAN_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ItemDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.trackScreen("PlanDetails",
                "PlanDetailsOverview");
    }

    @Override
    public void onDestroyView() {
        // Every show method checks binding for null, so results that arrive after this return
        // without touching views.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The item slots must exist before observing, because the show methods set texts by index:
        // 0 to 3 in the first row, 0 to 2 in the second.
        initViewModel();
        setupTopItems();
        setupBottomItems();
        observeViewModel();
    }

    private void initViewModel() {
        mainViewModel = new ViewModelProvider(requireActivity())
                .get(MainViewModel.class);

        // requireParentFragment throws IllegalStateException unless this fragment is nested.
        // Sibling fragments under the same parent get the same PlanViewModel instance.
        detailsViewModel = new ViewModelProvider(requireParentFragment(),
                PlanViewModel.factoryFor(viewModelFactory, planId))
                .get(PlanViewModel.class);
    }

    private void observeViewModel() {
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        detailsViewModel.getState()
                .observe(getViewLifecycleOwner(), state -> onStateChanged((LoadState) state));
    }

    private void onStateChanged(LoadState state) {
        // Only status 2 with data present is bound; other statuses leave the views as they are.
        if (state.status == 2) {
            state.getData()
                    .ifPresent(new DetailsConsumer(this));
        }
    }

    // Entry point for DetailsConsumer, which cannot reach the private bindDetails.
    public static void deliverDetails(PlanDetailsFragment fragment, Pair details) {
        fragment.bindDetails(details);
    }

    /**
     * first holds the Plan and second the Trainings. Each step checks binding and its own
     * preconditions, so one step can return early without blocking the others.
     */
    private void bindDetails(Pair info) {
        loadPlanImage((Plan) info.first);
        showTrainingCounts((Plan) info.first, (Trainings) info.second);
        showPlanInfo((Plan) info.first);
        showAverageDistance((Plan) info.first, (Trainings) info.second);
        showAveragePace((Plan) info.first, (Trainings) info.second);
        showCalories((Plan) info.first, (Trainings) info.second);
    }

    private void setupTopItems() {
        // Throws NullPointerException if called before onCreateView has set binding.
        Objects.requireNonNull(binding);

        final List<BasicItemView.ItemData> items = new ArrayList<>();
        // Blank texts keep four slots; showPlanInfo fills them in order: author, popularity,
        // category, training days.
        items.add(new BasicItemView.ItemData(Icons.author, ""));
        items.add(new BasicItemView.ItemData(Icons.popularity, ""));
        items.add(new BasicItemView.ItemData(Icons.category, ""));
        items.add(new BasicItemView.ItemData(Icons.trainingDays, ""));

        binding.firstItem.setupView(items.toArray(new BasicItemView.ItemData[0]));

        // getDimension returns pixels as a float; the cast drops the fraction.
        int padding = (int) getResources().getDimension(AppDimens.planDetailsItemInset);
        binding.firstItem.setAllItemsInsets(padding, padding);
    }

    private void setupBottomItems() {
        Objects.requireNonNull(binding);

        final List<BasicItemView.ItemData> items = new ArrayList<>();
        items.add(new BasicItemView.ItemData(Icons.distance, ""));
        items.add(new BasicItemView.ItemData(Icons.pace, ""));
        items.add(new BasicItemView.ItemData(Icons.calories, ""));

        binding.secondItem.setupView(items.toArray(new BasicItemView.ItemData[0]));

        int padding = (int) getResources().getDimension(AppDimens.planDetailsItemInset);
        binding.secondItem.setAllItemsInsets(padding, padding);
    }

    void loadPlanImage(Plan plan) {
        if (binding == null) {
            return;
        }

        final Date date;
        final com.google.firebase.storage.StorageReference ref;
        // Without an image or update time, a null reference is loaded and the current time becomes
        // the signature, so that cache key is not reused on later loads.
        if (plan.getImage() == null || plan.getImage().getUpdated() == null) {
            ref = null;
            date = new Date();
        } else {
            ref = plan.getImage().getImageForGlide();
            date = plan.getImage().getUpdated();
        }

        // The signature carries the image's update time. A changed update time makes a new cache
        // key, so a replaced image is fetched again despite DiskCacheStrategy.ALL.
        GlideHelper.requestsFor(requireContext())
                .load(ref)
                .signature(new MediaStoreSignature("", date.getTime(), 0))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(ImageTransforms.forContext(requireContext()))
                .optionalCenterInside()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .into(binding.avatar);
    }

    private void showTrainingCounts(Plan plan, Trainings trainings) {
        if (binding == null) {
            return;
        }

        final int count = trainings.getTrainings().size();
        final String countString =
                requireContext().getResources().getQuantityString(ExtraIds.trainings, count);

        // Weeks are rounded up: 10 trainings at 3 per week gives ceil(3.33) = 4. A weekly value of
        // 0 yields Infinity, or NaN if count is also 0, and the cast gives Integer.MAX_VALUE or 0.
        final int intWeeks = (int) Math.ceil(((float) count) / plan.getWkly());
        final String weeksString =
                requireContext().getResources().getQuantityString(ExtraIds.weeks, intWeeks);

        final long totalAvgDuration = Trainings.getAvgTrainingDuration(trainings.getTrainings(), 600);
        // The long average is cast to int for formatting.
        final String durationString = TrainingUtils.formatDurationWords((int) totalAvgDuration);

        String durationStringTxt = requireContext().getString(Strings.avgDuration);
        binding.header.setFirstPair(String.valueOf(count), countString);
        binding.header.setSecondPair(String.valueOf(intWeeks), weeksString);
        binding.header.setThirdPair(durationString, durationStringTxt);
    }

    private void showPlanInfo(Plan plan) {
        if (binding == null) {
            return;
        }

        // Plans without zones leave the description and all four top texts blank.
        if (plan.getZones() == null) {
            return;
        }

        binding.detailText.setText(plan.getBestPlanDescription());

        String authorString = requireContext().getString(Strings.author, plan.getAuthor());
        binding.firstItem.setItemText(0, authorString);

        // The popularity value is passed as a format argument of the string resource.
        String downloadsString = requireContext().getString(Strings.popularity, plan.getPop());
        binding.firstItem.setItemText(1, downloadsString);

        String locationString = plan.getPlanCategoryName(requireContext());
        binding.firstItem.setItemText(2, locationString);

        // getWkly() is both the plural quantity that chooses the wording and the number shown.
        String trainingDays = requireContext().getResources().
                getQuantityString(ExtraIds.trainingDays, plan.getWkly(),
                        plan.getWkly());
        binding.firstItem.setItemText(3, trainingDays);
    }

    private void showAverageDistance(Plan plan, Trainings trainings) {
        if (binding == null) {
            return;
        }

        if (plan.getZones() == null) {
            return;
        }

        // Zone values 1 to 4 are passed as floats to compute the average distance.
        final float distance = Trainings.getAvgTrainingDistance(trainings.getTrainings(),
                (float) plan.getZones().getValue(1), (float) plan.getZones().getValue(2),
                (float) plan.getZones().getValue(3), (float) plan.getZones().getValue(4));

        // The distance is truncated to an int before formatting.
        String distanceStr = formatter.formatDistance((int) distance, true);
        String distanceStrStr = requireContext().getString(Strings.avgDistance, distanceStr);
        binding.secondItem.setItemText(0, distanceStrStr);
    }

    private void showAveragePace(Plan plan, Trainings trainings) {
        if (binding == null) {
            return;
        }

        if (plan.getZones() == null) {
            return;
        }

        final float totalPaceValue = Trainings.getAvgTrainingPace(trainings.getTrainings(),
                (float) plan.getZones().getValue(1), (float) plan.getZones().getValue(2),
                (float) plan.getZones().getValue(3), (float) plan.getZones().getValue(4));

        final String paceString = formatter.formatPace(totalPaceValue, true);
        final String avgPaceString = requireContext().getString(Strings.avgPace, paceString);
        binding.secondItem.setItemText(1, avgPaceString);
    }

    private void showCalories(Plan plan, Trainings trainings) {
        if (binding == null) {
            return;
        }
        if (plan.getZones() == null) {
            return;
        }

        // Calories need the user's weight; without a user, the calories slot stays blank.
        if (mainViewModel.getUser() == null) {
            return;
        }

        final int countItems = trainings.getTrainings().size();

        final double calories = CalorieCalculator.estimateCalories(Trainings.getTotalTrainingDistance(
                        trainings.getTrainings(),
                        (float) plan.getZones().getValue(1), (float) plan.getZones().getValue(2),
                        (float) plan.getZones().getValue(3), (float) plan.getZones().getValue(4)),
                Trainings.getTotalTrainingDuration(trainings.getTrainings()),
                mainViewModel.getUser().getWeight());

        // The cast applies to calories before the division, and the division is integer. For
        // example, 1850.7 calories over 4 trainings gives 1850 / 4 = 462. Zero trainings shows 0
        // instead of dividing by zero.
        final int avgCalories = countItems == 0 ? 0 : (int) calories / countItems;

        final String caloriesString = requireContext().getString(Strings.avgCalories, avgCalories);
        binding.secondItem.setItemText(2, caloriesString);
    }
}
