package app.messages;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.j_2;

import app.resources.StringResources;

import app.settings.RxPreferences;

/**
 * Stores integer ids in RxPreferences under keys taken from string resources. Each getter and its
 * save method share one key resource, so pointing them at different resources means saved values
 * are never read back.
 */
public class LocalizedMessages {

    private final Context context;

    private final RxPreferences store;

    public LocalizedMessages(Context context, RxPreferences store) {
        this.context = context;
        this.store = store;
    }

    /**
     * Keys are resolved through getString on every call, so a key resource that differs by locale
     * or configuration addresses a different stored entry.
     */
    public j_2 getTitleText() {
        return store.getInt(context.getString(StringResources.titleKey));
    }

    public j_2 getSubtitleText() {
        return store.getInt(context.getString(StringResources.subtitleKey));
    }

    public j_2 getHintText() {
        return store.getInt(context.getString(StringResources.hintKey));
    }

    public j_2 getErrorText() {
        return store.getInt(context.getString(StringResources.errorKey));
    }

    public j_2 getEmptyText() {
        return store.getInt(context.getString(StringResources.emptyKey));
    }

    public j_2 getLoadingText() {
        return store.getInt(context.getString(StringResources.loadingKey));
    }

    public j_2 getRetryText() {
        return store.getInt(context.getString(StringResources.retryKey));
    }

    public j_2 getActionText() {
        return store.getInt(context.getString(StringResources.actionKey));
    }

    /**
     * Writes the same int that the matching getter reads back.
     */
    public Completable saveTitleText(int textId) {
        return store.setInt(context.getString(StringResources.titleKey), textId);
    }

    public Completable saveSubtitleText(int textId) {
        return store.setInt(context.getString(StringResources.subtitleKey), textId);
    }

    public Completable saveHintText(int textId) {
        return store.setInt(context.getString(StringResources.hintKey), textId);
    }

    public Completable saveErrorText(int textId) {
        return store.setInt(context.getString(StringResources.errorKey), textId);
    }

    public Completable saveEmptyText(int textId) {
        return store.setInt(context.getString(StringResources.emptyKey), textId);
    }

    public Completable saveLoadingText(int textId) {
        return store.setInt(context.getString(StringResources.loadingKey), textId);
    }

    public Completable saveRetryText(int textId) {
        return store.setInt(context.getString(StringResources.retryKey), textId);
    }

    public Completable saveActionText(int textId) {
        return store.setInt(context.getString(StringResources.actionKey), textId);
    }

}
