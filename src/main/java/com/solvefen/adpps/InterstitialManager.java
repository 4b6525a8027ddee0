/*
 * Loads interstitials and decides when to hand them out. load() fetches the ad configuration, gets
 * the identity lists through BannerManager's loadIdentities and loads an interstitial from the
 * first identity. preload() stores that result, and next() uses a stored one once or else loads
 * afresh. show() routes results to the listener and onBackActivity() shows them directly;
 * onBackActivity() and showWithCount() advance one shared counter.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.Identity.AdIdentityListener;
import com.solvefen.adpps.api.request.AdRequester;
import com.solvefen.adpps.settings.AdSettingsProvider;
import com.solvefen.adpps.settings.model.ParseSettings;
import com.solvefen.adpps.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Process-wide singleton that loads the interstitial of the first network in the ad
 * configuration. The counted calls show one on every third call.
 */
public class InterstitialManager {
    static final int SHOW_EVERY = 3;

    @Nullable
    private static InterstitialManager instance;

    Context context;
    @Nullable
    private AdRequester requester;
    @Nullable
    private AdIdentityListener listener;
    @Nullable
    private AdIdentity preloaded;
    private int counter;

    /**
     * Each call replaces the stored context with the caller's, as in BannerManager.
     */
    public static InterstitialManager getInstance(@NonNull final Context context) {
        if (instance == null) {
            instance = new InterstitialManager(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    private InterstitialManager(@NonNull final Context context) {
        this.context = context;
        // Settings failures are logged and leave requester null, so each later load() fails with
        // "No Parse settings" instead of this constructor throwing.
        try {
            ParseSettings ps = AdSettingsProvider.getParseSettings(context);
            if (ps != null) {
                requester = new AdRequester(ps);
            }
        } catch (Exception e) {
            log(e);
        }
    }

    public void setListener(@Nullable AdIdentityListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the interstitial to the listener's onLoaded, or its onFailed when none loads.
     */
    public void show() {
        final AdIdentityListener l = listener;
        if (l != null) {
            // On success the message is the network name; on any failure it is "No interstitial".
            next(adIdentity -> l.onLoaded(adIdentity, adIdentity.getNetwork()), e -> l.onFailed(e, "No interstitial"));
        }
    }

    public void showWithCount() {
        // Pre-increment: the first two calls make the counter 1 and 2 and do nothing; the third
        // makes it 3, 3 % 3 is 0, and the interstitial shows.
        if (++counter % SHOW_EVERY == 0) {
            show();
        }
    }

    /**
     * Counts a back navigation and shows the interstitial itself on every third.
     */
    public void onBackActivity() {
        if (++counter % SHOW_EVERY == 0) {
            next(AdIdentity::show, InterstitialManager::log);
        }
    }

    public void resetCounter() {
        counter = 0;
    }

    public void preload() {
        // A newer preload overwrites an unused one, and a failed preload is only logged.
        load().subscribe(adIdentity -> preloaded = adIdentity, InterstitialManager::log);
    }

    public void destroy() {
        listener = null;
        preloaded = null;
    }

    /**
     * The preloaded interstitial if there is one, else a newly loaded one.
     */
    private void next(Consumer<AdIdentity> onLoaded, Consumer<Throwable> onFailed) {
        if (preloaded != null) {
            AdIdentity adIdentity = preloaded;
            // Cleared before use so each preloaded interstitial is handed out at most once.
            preloaded = null;
            try {
                onLoaded.accept(adIdentity);
            } catch (Exception e) {
                log(e);
            }
        } else {
            load().subscribe(onLoaded, onFailed);
        }
    }

    private Single<AdIdentity> load() {
        if (requester == null) {
            return Single.error(new IllegalStateException("No Parse settings"));
        }
        // Captured once so the whole chain keeps this context even if getInstance swaps the field
        // meanwhile.
        final Context c = context;
        // A disabled configuration filters to nothing, so firstOrError fails with
        // NoSuchElementException. Any error on the way, including a failed interstitial load, ends
        // the Single without trying another network.
        return requester.request(c)
                .subscribeOn(Schedulers.io())
                .filter(response -> response.getStatus().isEnabled())
                .concatMap(BannerManager.getInstance(c)::loadIdentities)
                .concatMap(list -> Observable.fromIterable(list).take(1))
                .concatMap(adIdentity -> adIdentity.loadInterstitial(c).subscribeOn(AndroidSchedulers.mainThread()))
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wrapped because the log listener takes only Exception; with no listener set, the error is
     * dropped.
     */
    private static void log(Throwable e) {
        if (LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(e instanceof Exception ? (Exception) e : new Exception(e));
        }
    }
}
