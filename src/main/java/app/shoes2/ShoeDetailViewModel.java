/*
 * Loads one shoe's details and runs single actions on it, publishing each result as a LoadState
 * through LiveData. The constructor starts a load that joins the user profile with the shoe's
 * entry, and keeps shoesResult updated while both sources emit. Retire, flag, rename, photo and
 * reset all report through the shared actionResult, while delete reports through deleteResult.
 * Each request is an Rx chain that works on the io scheduler and delivers on the main thread. Its
 * subscription goes into one CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package app.shoes2;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.crash.ReportingSink;
import app.facade.AllItemsFetcher;
import app.facade.ItemCommands;
import app.facade.ItemLoader;
import app.facade.UserFetcher;

import state.LoadState;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import org.brimeria.core.common.exceptions.db.DatabaseException;
import org.brimeria.core.domain.model.user.UserProfile;
import org.brimeria.core.domain.model.user.UserShoes;
import org.brimeria.core.domain.model.user.UserShoesSimple;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public class ShoeDetailViewModel extends ViewModel
{

  public interface ShoeDetailViewModelFactory
  {
    ShoeDetailViewModel create(String shoeId);
  }

  /**
   * Pairs the shoe's entry with the matching shoe record taken from the user's profile.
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
     * Used as the combineLatest combiner, so a missing shoes map or a missing record for the
     * entry's id throws here. combineLatest then sends that error to setShoesError.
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
   * Starts out as loading, so observers see a loading state before the first combined value
   * arrives.
   */
  private final MutableLiveData shoesResult = new MutableLiveData(LoadState.loading());
  /**
   * Shared by retire, reset, flag, rename and photo, so it holds the state of whichever of these
   * actions last changed it.
   */
  private final MutableLiveData actionResult = new MutableLiveData();
  private void setRetireLoading(Disposable disposable) { actionResult.setValue(LoadState.loading()); }
  private void setRetireSuccess() { actionResult.setValue(LoadState.success(null)); }
  private void setRetireError(Throwable e) { actionResult.setValue(LoadState.error(e)); }

  /**
   * Has no value until deleteShoe subscribes, which setShoeNotFound checks through
   * isInitialized().
   */
  private final MutableLiveData deleteResult = new MutableLiveData();
  private void setDeleteLoading(Disposable disposable) { deleteResult.setValue(LoadState.loading()); }
  private void setDeleteSuccess() { deleteResult.setValue(LoadState.success(null)); }
  private void setDeleteError(Throwable e) { deleteResult.setValue(LoadState.error(e)); }

  private void setShoesLoading(Disposable disposable)
  {
    shoesResult.setValue(LoadState.loading());
  }

  private void setShoesSuccess(ShoeDetails value)
  {
    shoesResult.setValue(LoadState.success(value));
  }

  private void setShoesError(Throwable e)
  {
    shoesResult.setValue(LoadState.error(e));
  }

  /**
   * Runs when the load completes without a value. It turns that into a NOT_FOUND error naming the
   * id, but only while deleteResult.isInitialized() is false.
   */
  private void setShoeNotFound(String id)
  {
    // Once a delete has started, a load that ends without a value leaves shoesResult as it was
    // instead of reporting NOT_FOUND.
    if (!deleteResult.isInitialized())
    {
      Throwable e = new DatabaseException(DatabaseException.ErrorCode.NOT_FOUND, "UserShoes not found for ID=" + id);
      shoesResult.setValue(LoadState.error(e));
    }
  }

  private void setResetLoading(Disposable disposable)
  {
    actionResult.setValue(LoadState.loading());
  }
  private void setResetSuccess()
  {
    actionResult.setValue(LoadState.success(null));
  }
  private void setResetError(Throwable e)
  {
    actionResult.setValue(LoadState.error(e));
  }

  private void setFlagLoading(Disposable disposable)
  {
    actionResult.setValue(LoadState.loading());
  }
  private void setFlagSuccess()
  {
    actionResult.setValue(LoadState.success(null));
  }
  private void setFlagError(Throwable e)
  {
    actionResult.setValue(LoadState.error(e));
  }

  private void setRenameLoading(Disposable disposable)
  {
    actionResult.setValue(LoadState.loading());
  }

  private void setRenameSuccess()
  {
    actionResult.setValue(LoadState.success(null));
  }

  private void setRenameError(Throwable e)
  {
    actionResult.setValue(LoadState.error(e));
  }

  private void setPhotoLoading(Disposable disposable)
  {
    actionResult.setValue(LoadState.loading());
  }
  private void setPhotoSuccess()
  {
    actionResult.setValue(LoadState.success(null));
  }
  private void setPhotoError(Throwable e)
  {
    actionResult.setValue(LoadState.error(e));
  }

  /**
   * Ignores the requested class and always builds the ViewModel for shoesId through the given
   * factory, with an unchecked cast to T.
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
  /**
   * Holds every subscription started here so that onCleared can dispose all of them at once.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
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
    // Starts loading at construction, so shoesResult begins updating before any observer attaches.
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
    // Disposes every pending load and action, so no LiveData callback runs after the ViewModel is
    // cleared.
    disposables.clear();
  }

  /**
   * Toggles retirement based on the last loaded details; it records an error instead of sending
   * anything when no details are available.
   */
  public void requestDetails()
  {
    if (shoesResult.getValue() == null)
    {
      var e = new IllegalStateException("UserShoes not yet available");
      reportError(e);
      return;
    }

    // getData() is empty when the current state carries no details, for example before the first
    // combined value, and that case is recorded through reportMissingShoes.
    var state = (LoadState) shoesResult.getValue();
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
    // The new value is the opposite of the stored shoe's, which the load follows. A second tap
    // before the store's update arrives sends the same value again.
    boolean retired = !value.entry.isRetired();
    // doOnSubscribe runs on the thread that calls subscribe, and setValue needs the main thread,
    // so this method and every other public action must be called from the main thread.
    var setDisposable = shoeUpdater.setEnabled(shoeId, retired)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::setRetireLoading)
            .subscribe(this::setRetireSuccess, this::setRetireError);

    disposables.add(setDisposable);
  }

  public void setFlag(boolean newFlag)
  {
    var setDisposable = shoeUpdater.setFlag(shoeId, newFlag)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::setFlagLoading)
            .subscribe(this::setFlagSuccess, this::setFlagError);

    disposables.add(setDisposable);
  }

  public void renameShoe(String newName)
  {
    var setDisposable = shoeUpdater.linkItems(shoeId, newName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::setRenameLoading)
            .subscribe(this::setRenameSuccess, this::setRenameError);

    disposables.add(setDisposable);
  }

  public void setPhoto(Uri imgUri)
  {
    var setDisposable = shoeUpdater.setImage(shoeId, imgUri)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::setPhotoLoading)
            .subscribe(this::setPhotoSuccess, this::setPhotoError);

    disposables.add(setDisposable);
  }

  private void reportError(Throwable e)
  {
    errorReporter.recordException(e);
  }

  private void loadShoes(String shoesId)
  {
    Observable<UserProfile> user = userRepository.fetchAll()
            .toObservable();

    Observable<UserShoes> shoe = shoeFetcher.fetchUser(shoesId);

    // combineLatest emits only after both sources have emitted, then emits again whenever either
    // one updates. If one source completes without ever emitting, for example when the shoe fetch
    // finds nothing, the stream completes at once and onComplete calls setShoeNotFound.
    var zipDisposable = Observable.combineLatest(user, shoe, ShoeDetails::new)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::setShoesLoading)
            .subscribe((this::setShoesSuccess),
                    this::setShoesError,
                    () -> setShoeNotFound(shoesId));

    disposables.add(zipDisposable);
  }

  public void deleteShoe()
  {
    var setDisposable = shoeDeleter
            .loadByKey(shoeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::setDeleteLoading)
            .subscribe(this::setDeleteSuccess, this::setDeleteError);

    disposables.add(setDisposable);
  }

  public void resetShoe()
  {
    var setDisposable = shoeUpdater.deleteItem(shoeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(this::setResetLoading)
            .subscribe(this::setResetSuccess, this::setResetError);

    disposables.add(setDisposable);
  }
}
