/*
 * Shows the images from PlanImagePickerViewModel as a paged grid. onCreateView finds the list,
 * gets the view model and starts its load, attaches the adapter, and only then observes the
 * images, so every PagingData that arrives finds an adapter ready; each is submitted against the
 * view lifecycle.
 */
package app.imagepicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import app.res2.LayoutIds2;
import app.res2.ViewIds;

import org.brimeria.core.domain.model.shared.Image;
import org.brimeria.core.domain.model.shared.ImageDiffCallback;
import org.brimeria.plan.creator.image.PlanImagePickerViewModel;

import androidx.paging.PagingData;

/**
 * Bottom sheet showing images in a two-column grid. Picking an image notifies the listener and
 * then calls dismiss().
 */
public class PlanImagePickerFragment extends BaseBottomSheetFragment {

    /**
     * Filled in from outside through PlanImagePickerFieldInjector; onResume reads it to log the
     * screen.
     */
    AnalyticsTracker analytics;

    private PlanImagePickerViewModel mViewModel;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;

    public interface ImagePickListener {
        void onImageSelected(Image image);
    }

    /**
     * The listener has to be set through setImageSelectionListener before a tap, since it is
     * called here without a null check.
     */
    private void onImageChosen(Image selectedImage){
        listener.onImageSelected(selectedImage);
        dismiss();
    }

    private void bindImages(PagingData images) {
        // Tying submission to the view lifecycle stops paging work when the view is destroyed, not
        // only when the fragment is.
        adapter.submitData(getViewLifecycleOwner().getLifecycle(), images);
    }

    private void applyRecyclerPadding() {
        // Sets the bottom padding to the list's top offset within its parent; it is posted from
        // onCreateView so getTop is read once layout has positioned the list.
        recyclerView.setPadding(0, 0, 0, recyclerView.getTop());
    }


    private ImagePickListener listener;

    public static PlanImagePickerFragment newInstance()  {
        PlanImagePickerFragment fragment = new PlanImagePickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void observeViewModel(){
        mViewModel.getImages().observe(getViewLifecycleOwner(),
                images -> bindImages((PagingData) images)
        );
    }

    private void initRecyclerView(){
        adapter = new ImageAdapter(
                new ImageDiffCallback(),
                this::onImageChosen);
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void initViewModel() {
        // ViewModelProvider returns the same instance for this fragment across view recreation,
        // while loadImages runs again on each view creation.
        mViewModel = new ViewModelProvider(this).
                get(PlanImagePickerViewModel.class);
        mViewModel.loadImages();
    }

    public void setImageSelectionListener(ImagePickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds2.fragmentImagePicker, container, false);
        // The order matters: the view model must exist before observeViewModel, and the adapter
        // before the first PagingData is delivered.
        recyclerView = view.findViewById(ViewIds.imagePickerList);
        initViewModel();
        initRecyclerView();
        observeViewModel();
        view.post(this::applyRecyclerPadding);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("PlanCreator", "PlanCreatorImagePicker");
    }

}
