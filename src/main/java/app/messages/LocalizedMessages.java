/*
 * Reads and writes eight integer settings: the top, bottom left, bottom center and bottom right
 * gauge slots, once for free runs and once for training runs. Every method resolves its key from a
 * string resource through the context and then calls RxPreferences. Getters return its Maybe and
 * setters return its Completable. A getter and a setter with matching names use the same key, so
 * each slot reads back what its setter stored.
 */
package app.messages;

import android.content.Context;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import app.resources.StringResources;

import app.settings.RxPreferences;

public class LocalizedMessages {

    /**
     * Used only to turn key resource ids into preference key strings.
     */
    private final Context context;

    private final RxPreferences store;

    public LocalizedMessages(Context context, RxPreferences store) {
        this.context = context;
        this.store = store;
    }

    /**
     * The key string is resolved when this method is called, not when the returned Maybe is
     * subscribed.
     */
    public Maybe<Integer> getFreeTopGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_free_top));
    }

    public Maybe<Integer> getFreeBottomLeftGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_free_bottom_left));
    }

    public Maybe<Integer> getFreeBottomCenterGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_free_bottom_center));
    }

    public Maybe<Integer> getFreeBottomRightGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_free_bottom_right));
    }

    /**
     * Training slots have their own keys, so setting a training gauge leaves the free-run gauge in
     * the same position unchanged.
     */
    public Maybe<Integer> getTrainingTopGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_training_top));
    }

    public Maybe<Integer> getTrainingBottomLeftGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_training_bottom_left));
    }

    public Maybe<Integer> getTrainingBottomCenterGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_training_bottom_center));
    }

    public Maybe<Integer> getTrainingBottomRightGauge() {
        return store.getInt(context.getString(StringResources.key_gauge_run_training_bottom_right));
    }

    /**
     * textId is stored as given, with no range check, under the same key that getFreeTopGauge
     * reads.
     */
    public Completable setFreeTopGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_free_top), textId);
    }

    public Completable setFreeBottomLeftGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_free_bottom_left), textId);
    }

    public Completable setFreeBottomCenterGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_free_bottom_center), textId);
    }

    public Completable setFreeBottomRightGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_free_bottom_right), textId);
    }

    public Completable setTrainingTopGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_training_top), textId);
    }

    public Completable setTrainingBottomLeftGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_training_bottom_left), textId);
    }

    public Completable setTrainingBottomCenterGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_training_bottom_center), textId);
    }

    public Completable setTrainingBottomRightGauge(int textId) {
        return store.setInt(context.getString(StringResources.key_gauge_run_training_bottom_right), textId);
    }

}
