package app.shoes2;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.d0_2;

import app.crash.ReportingSink;
import app.facade.AllItemsFetcher;
import app.facade.ItemCommands;
import app.facade.ItemLoader;
import app.facade.UserFetcher;

import app.state.LoadState;

import io.reactivex.rxjava3.android.schedulers.b_2;
import io.reactivex.rxjava3.core.o_2;
import io.reactivex.rxjava3.schedulers.a_2;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserShoesSimple;

/**
 * Loads one shoe and the user's profile and exposes three separate result streams: loading the
 * shoe, deleting it, and all other actions. Every subscription is kept in disposables so they can
 * all be ended together when the ViewModel is cleared.
 */
public class ShoeDetailViewModel extends ViewModel
{

  public interface ShoeDetailViewModelFactory
  {
    ShoeDetailViewModel create(String shoeId);
  }

  /**
   * Pairs the profile's summary entry for a shoe with its full record. Both are always non-null
   * once built.
   */
  static class ShoeDetails
  {
    private final UserShoesSimple shoe;
    public UserShoesSimple getShoe()
    {
      return shoe;
    }

    private final UserShoes entry;
    public UserShoes getEntry()
    {
      return entry;
    }

    /**
     * Throws NullPointerException if the profile has no shoes map or has no entry under this
     * record's shoes id. The combined load then fails instead of producing partial details.
     */
    private ShoeDetails(UserProfile user, UserShoes shoes)
    {
      Objects.requireNonNull(user.getShoes());
      var s = user.getShoes().get(shoes.getShoesId());
      Objects.requireNonNull(s);

      this.shoe = s;
      this.entry = shoes;
    }
  }
  /**
   * Starts in the loading state, so observers see loading before the first load is subscribed.
   */
  private final d0_2 shoesResult = new d0_2(LoadState.loading());
  /**
   * Shared by retire, reset, flag, rename and photo, so an observer cannot tell which of these
   * actions a state belongs to.
   */
  private final d0_2 actionResult = new d0_2();
  private void setRetireLoading(io.reactivex.rxjava3.disposables.d_2 disposable) { actionResult.s(LoadState.loading()); }
  private void setRetireSuccess() { actionResult.s(LoadState.success(null)); }
  private void setRetireError(Throwable e) { actionResult.s(LoadState.error(e)); }

  private final d0_2 deleteResult = new d0_2();
  private void setDeleteLoading(io.reactivex.rxjava3.disposables.d_2 disposable) { deleteResult.s(LoadState.loading()); }
  private void setDeleteSuccess() { deleteResult.s(LoadState.success(null)); }
  private void setDeleteError(Throwable e) { deleteResult.s(LoadState.error(e)); }

  private void setShoesLoading(io.reactivex.rxjava3.disposables.d_2 disposable)
  {
    shoesResult.s(LoadState.loading());
  }

  private void setShoesSuccess(ShoeDetails value)
  {
    shoesResult.s(LoadState.success(value));
  }

  private void setShoesError(Throwable e)
  {
    shoesResult.s(LoadState.error(e));
  }

  /**
   * Runs when the load completes without a value. It turns that into a NOT_FOUND error naming the
   * id, but only while deleteResult.k() is false.
   */
  private void setShoeNotFound(String id)
  {
    if (!deleteResult.k())
    {
      Throwable e = new DatabaseException(DatabaseException.ErrorCode.NOT_FOUND, "UserShoes not found for ID=" + id);
      shoesResult.s(LoadState.error(e));
    }
  }

  private void setResetLoading(io.reactivex.rxjava3.disposables.d_2 disposable)
  {
    actionResult.s(LoadState.loading());
  }
  private void setResetSuccess()
  {
    actionResult.s(LoadState.success(null));
  }
  private void setResetError(Throwable e)
  {
    actionResult.s(LoadState.error(e));
  }

  private void setFlagLoading(io.reactivex.rxjava3.disposables.d_2 disposable)
  {
    actionResult.s(LoadState.loading());
  }
  private void setFlagSuccess()
  {
    actionResult.s(LoadState.success(null));
  }
  private void setFlagError(Throwable e)
  {
    actionResult.s(LoadState.error(e));
  }

  private void setRenameLoading(io.reactivex.rxjava3.disposables.d_2 disposable)
  {
    actionResult.s(LoadState.loading());
  }

  private void setRenameSuccess()
  {
    actionResult.s(LoadState.success(null));
  }

  private void setRenameError(Throwable e)
  {
    actionResult.s(LoadState.error(e));
  }

  private void setPhotoLoading(io.reactivex.rxjava3.disposables.d_2 disposable)
  {
    actionResult.s(LoadState.loading());
  }
  private void setPhotoSuccess()
  {
    actionResult.s(LoadState.success(null));
  }
  private void setPhotoError(Throwable e)
  {
    actionResult.s(LoadState.error(e));
  }

  /**
   * The created factory ignores modelClass and always builds a ShoeDetailViewModel for shoesId.
   * Requesting any other class fails with a ClassCastException at the caller.
   */
  public static ViewModelProvider.Factory createFactory(
          final ShoeDetailViewModelFactory factory,
          final String shoesId)
  {
    return new ViewModelProvider.Factory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(Class<T> modelClass)
      {
        return (T) factory.create(shoesId);
      }
    };
  }

  private final AllItemsFetcher userRepository;
  private final UserFetcher shoeFetcher;
  private final ItemCommands shoeUpdater;
  private final ItemLoader shoeDeleter;
  private final ReportingSink errorReporter;
  private final io.reactivex.rxjava3.disposables.b_2 disposables = new io.reactivex.rxjava3.disposables.b_2();
  private final String shoeId;

  public ShoeDetailViewModel(AllItemsFetcher userRepository,
                             UserFetcher shoeFetcher,
                             ItemCommands shoeUpdater,
                             ItemLoader shoeDeleter,
                             ReportingSink errorReporter,
                             String shoeId)
  {
    this.userRepository = userRepository;
    this.shoeFetcher = shoeFetcher;
    this.shoeUpdater = shoeUpdater;
    this.shoeDeleter = shoeDeleter;
    this.shoeId = shoeId;
    this.errorReporter = errorReporter;
    // Loading starts in the constructor, so it runs once per ViewModel instance, not once per
    // fragment view.
    loadShoes(shoeId);
  }

  public LiveData getDeleteResult()
  {
    return deleteResult;
  }

  public LiveData getActionResult()
  {
    return actionResult;
  }

  public LiveData getShoesResult()
  {
    return shoesResult;
  }

  @Override
  protected void onCleared()
  {
    disposables.d();
  }

  /**
   * Toggles retirement, but only when details are loaded. Before that, or after a failed load, it
   * records an error instead of throwing.
   */
  public void requestDetails()
  {
    if (shoesResult.h() == null)
    {
      var e = new IllegalStateException("UserShoes not yet available");
      reportError(e);
      return;
    }

    var state = (LoadState) shoesResult.h();
    var result = state.getData();
    if (result.isPresent())
    {
      ShoeDetails value = (ShoeDetails) result.get();
      updateRetirement(value);
    }
    else
    {
      reportMissingShoes();
    }
  }
  private void reportMissingShoes()
  {
    var e = new NullPointerException("UserShoes received but result was null");
    reportError(e);
  }

  private void updateRetirement(ShoeDetails value)
  {
    // The new value is the opposite of the loaded snapshot. A second tap before the snapshot is
    // reloaded sends the same value again.
    boolean retired = !value.shoe.isRetired();
    var setDisposable = shoeUpdater.setEnabled(shoeId, retired)
            .w(a_2.d())
            .r(b_2.e())
            .n(this::setRetireLoading)
            .subscribe(this::setRetireSuccess, this::setRetireError);

    disposables.b(setDisposable);
  }

  public void setFlag(boolean newFlag)
  {
    var setDisposable = shoeUpdater.setFlag(shoeId, newFlag)
            .w(a_2.d())
            .r(b_2.e())
            .n(this::setFlagLoading)
            .subscribe(this::setFlagSuccess, this::setFlagError);

    disposables.b(setDisposable);
  }

  public void renameShoe(String newName)
  {
    var setDisposable = shoeUpdater.linkItems(shoeId, newName)
            .w(a_2.d())
            .r(b_2.e())
            .n(this::setRenameLoading)
            .subscribe(this::setRenameSuccess, this::setRenameError);

    disposables.b(setDisposable);
  }

  public void setPhoto(Uri imgUri)
  {
    var setDisposable = shoeUpdater.setImage(shoeId, imgUri)
            .w(a_2.d())
            .r(b_2.e())
            .n(this::setPhotoLoading)
            .subscribe(this::setPhotoSuccess, this::setPhotoError);

    disposables.b(setDisposable);
  }

  private void reportError(Throwable e)
  {
    errorReporter.recordException(e);
  }

  /**
   * Both the profile and the shoe record are needed. A missing summary entry in the profile fails
   * the load through the ShoeDetails constructor.
   */
  private void loadShoes(String shoesId)
  {
    o_2<UserProfile> user = userRepository.fetchAll()
            .H();

    o_2<UserShoes> shoe = shoeFetcher.fetchUser(shoesId);

    var zipDisposable = o_2.g(user, shoe, ShoeDetails::new)
            .A0(a_2.d())
            .j0(b_2.e())
            .y(this::setShoesLoading)
            .subscribe((this::setShoesSuccess),
                    this::setShoesError,
                    () -> setShoeNotFound(shoesId));

    disposables.b(zipDisposable);
  }

  /**
   * Reports to deleteResult rather than actionResult, so the screen can react to deletion
   * separately from other actions.
   */
  public void deleteShoe()
  {
    var setDisposable = shoeDeleter
            .loadByKey(shoeId)
            .w(a_2.d())
            .r(b_2.e())
            .n(this::setDeleteLoading)
            .subscribe(this::setDeleteSuccess, this::setDeleteError);

    disposables.b(setDisposable);
  }

  public void resetShoe()
  {
    var setDisposable = shoeUpdater.deleteItem(shoeId)
            .w(a_2.d())
            .r(b_2.e())
            .n(this::setResetLoading)
            .subscribe(this::setResetSuccess, this::setResetError);

    disposables.b(setDisposable);
  }
}
