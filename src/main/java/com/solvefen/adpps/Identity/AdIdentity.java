/*
 * Loads one network's banner or interstitial and exposes each load as an RxJava Observable. Both
 * loaders get their unit key from key() and pass a listener from emit(), which turns the network's
 * loaded or failed callback into a single emission or an error. The interstitial is kept in a
 * field, so show() displays something only after loadInterstitial has been subscribed.
 */
package com.solvefen.adpps.Identity;

import android.content.Context;
import android.view.View;

import com.solvefen.adpps.settings.AdSettingsProvider;
import com.solvefen.adpps.settings.model.AdmobSettings;
import com.solvefen.adpps.settings.model.FacebookSettings;

import adnetwork.AdBannerView;
import adnetwork.AdInterstitial;
import adnetwork.AdListener;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * One ad network ("admob" or "facebook") with the app's unit keys for it: AdmobSettings' keys for
 * admob, FacebookSettings' for facebook.
 */
public class AdIdentity {
    private final String network;
    /**
     * Each subscription to loadInterstitial replaces it, and it stays null until the first one.
     */
    private AdInterstitial interstitial;

    public AdIdentity(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }

    public Observable<View> getBanner(final Context context) {
        return Observable.create(emitter -> {
            // An exception from key() is thrown inside create, and RxJava delivers it as this
            // Observable's error.
            AdBannerView view = new AdBannerView(context, network, key(context, true));
            view.load(emit(emitter, view));
        });
    }

    /**
     * Loads the interstitial for the app's interstitial key and emits this identity, ready to show.
     */
    public Observable<AdIdentity> loadInterstitial(final Context context) {
        return Observable.create(emitter -> {
            interstitial = new AdInterstitial(context, network, key(context, false));
            interstitial.load(emit(emitter, this));
        });
    }

    public void show() {
        if (interstitial != null) {
            interstitial.show();
        }
    }

    /**
     * Null when the network matches neither literal or when the settings object lacks the
     * interface for that network.
     */
    private String key(Context context, boolean banner) throws Exception {
        Object settings = AdSettingsProvider.getSettings(context);
        if ("admob".equals(network) && settings instanceof AdmobSettings) {
            return banner ? ((AdmobSettings) settings).bannerKey() : ((AdmobSettings) settings).interstitialKey();
        }
        if ("facebook".equals(network) && settings instanceof FacebookSettings) {
            return banner ? ((FacebookSettings) settings).fb_placement_id_banner()
                    : ((FacebookSettings) settings).fb_placement_id_interstitial();
        }
        return null;
    }

    private <T> AdListener emit(final ObservableEmitter<T> emitter, final T value) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                emitter.onNext(value);
                emitter.onComplete();
            }

            @Override
            public void onAdFailed(String reason) {
                // tryOnError keeps a failure that arrives after the subscriber has gone away from
                // RxJava's global error handler; the message starts with the network name.
                emitter.tryOnError(new IllegalStateException(network + ": " + reason));
            }
        };
    }
}
