/*
 * Owns the wizard's PlanEditor and PlanValidator and their data loading and saving. The
 * constructor either loads an existing plan and its trainings by id, or builds a new plan from the
 * user profile; both paths clear the editor on subscribe and then fill it. savePlan imports the
 * editor's content as a new plan or syncs an existing one, and reports loading, the saved id or an
 * error on planState. All requests run on the io scheduler and deliver on the main thread, and
 * their subscriptions are disposed in onCleared.
 */
package app.plan.wizard;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.facade.AllItemsFetcher;
import app.facade2.ItemFetcherById;
import app.facade2.ItemFetcherByName;
import app.facade2.PlanImporter;
import app.facade2.PlanSyncer;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.brimeria.core.domain.model.plan.Plan;
import org.brimeria.core.domain.model.plan.Rating;
import org.brimeria.core.domain.model.plan.Trainings;
import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.user.UserProfile;

public class PlanWizardViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts with no value, so observers receive nothing until savePlan emits.
     */
    private final MutableLiveData<LoadState<String>> planState = new MutableLiveData<>();
    private final AllItemsFetcher userRepository;
    private final PlanSyncer planUpdater;
    private final PlanEditor editor;
    private final ItemFetcherById planSource;
    private final ItemFetcherByName trainingsSource;
    private final PlanImporter planSaver;
    private final PlanValidator validator;
    private final String planId;

    /**
     * The returned factory ignores the requested class and always builds the view model through
     * the injected factory with the given planId.
     */
    public static ViewModelProvider.Factory factoryFor(final PlanWizardViewModelFactory viewModelFactory, String planId) {
        return new ViewModelProvider.Factory() {
            @Override
            public PlanWizardViewModel create(Class modelClass) {
                return viewModelFactory.create(planId);
            }
        };
    }

    private void resetOnProfileSubscribe(Disposable disposable) {
        // Runs on subscribe, putting the editor back to loading with no plan before the request
        // result arrives.
        editor.clear();
    }

    private void resetOnSubscribe(Disposable disposable) {
        editor.clear();
    }

    /**
     * A new plan gets the user's name as author, an empty image and rating, the user's pace zones
     * and three sessions per week, paired with empty Trainings.
     */
    private void initPlanFromUser(UserProfile profileSettings) {
        Plan plan = new Plan();
        plan.setAuthor(profileSettings.getName());
        plan.setImage(new Image());
        plan.setRating(new Rating());
        plan.setZones(profileSettings.getPaceZones());
        plan.setWkly(3);
        editor.setPlanAndTrainings(plan, new Trainings());
    }

    private void loadUserProfile() {
        // The fetcher's result is cast to Single<UserProfile>; a failure goes to editor.showError.
        disposables.add(((Single<UserProfile>) userRepository.fetchAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::resetOnProfileSubscribe)
                .subscribe(this::initPlanFromUser, editor::showError)
        );
    }

    public PlanWizardViewModel(AllItemsFetcher userRepository, ItemFetcherById planSource, ItemFetcherByName trainingsSource, PlanImporter planSaver, PlanSyncer planUpdater, String planId) {
        this.editor = new PlanEditor();
        this.validator = new PlanValidator();
        this.userRepository = userRepository;
        this.planSource = planSource;
        this.trainingsSource = trainingsSource;
        this.planSaver = planSaver;
        this.planUpdater = planUpdater;
        this.planId = planId;

        // An empty id is treated like null, so a new plan is started from the user profile.
        if (planId != null && !planId.isEmpty()) {
            loadPlan(planId);
        } else {
            loadUserProfile();
        }
    }

    private void loadPlanAndTrainings(Pair<Plan, Trainings> planTrainings) {
        editor.setPlanAndTrainings(planTrainings.first, planTrainings.second);
    }

    private void loadPlan(String planId) {
        Single<Plan> planRequest = planSource.fetchById(planId);
        // The trainings are looked up with the same plan id, passed to fetchByName.
        Single<Trainings> trainingsRequest = trainingsSource.fetchByName(planId);

        // zip emits only when both requests succeed. If either fails, the editor shows that error
        // and is left with no plan.
        disposables.add(Single.zip(planRequest, trainingsRequest, Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::resetOnSubscribe)
                .subscribe(this::loadPlanAndTrainings, editor::showError)
        );
    }

    private void emitLoading(Disposable disposable) {
        planState.setValue(LoadState.loading());
    }

    private void emitSuccess(String planId) {
        planState.setValue(LoadState.success(planId));
    }

    public void savePlan() {
        // Missing data is reported as an error state rather than thrown, and the fragment then
        // records it.
        if (editor.getPlan() == null || editor.getTrainings() == null) {
            planState.setValue(LoadState.error(new IllegalStateException("Plan/Trainings were null")));
            return;
        }

        Single<String> saveOperation;
        // A null or empty planId imports a new plan. Any other one syncs the existing plan.
        if (planId == null || planId.isEmpty()) {
            saveOperation = planSaver.importPlan(editor.getPlan(), editor.getTrainings(), editor.getImageUri());
        } else {
            saveOperation = planUpdater.syncPlan(editor.getPlan(), editor.getTrainings(), editor.getImageUri());
        }
        // Delivery on the main thread matters because planState is updated with setValue.
        disposables.add(saveOperation
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::emitLoading)
                .subscribe(this::emitSuccess, this::emitError)
        );
    }

    private void emitError(Throwable throwable) {
        planState.setValue(LoadState.error(throwable));
    }

    public PlanEditor getEditor() {
        return editor;
    }

    public LiveData<LoadState<String>> getState() {
        return planState;
    }

    public PlanValidator getValidator() {
        return validator;
    }

    @Override
    protected void onCleared() {
        // Disposes pending requests so their callbacks no longer touch the editor or planState.
        disposables.clear();
        super.onCleared();
    }
    
    /**
     * Supplies view models for factoryFor; each call gets the plan id to edit, or null for a new
     * plan.
     */
    public interface PlanWizardViewModelFactory {
        PlanWizardViewModel create(String planId);
    }
}
