/*
 * Fetches an ad configuration from the server and fills a given LinearLayout with one banner view.
 * showBanner runs the request on an IO thread and stops at the first response whose status is
 * disabled. Each response becomes a list of identities in the configs' sort order, whose banner
 * observables are subscribed one after another until the first view arrives. That view is added to
 * the layout on the main thread. One instance is shared per process, and each getInstance call
 * points it at the latest context, which later requests and banners use.
 */
package com.solvefen.adpps;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.api.request.AdRequester;
import com.solvefen.adpps.api.response.AdConfig;
import com.solvefen.adpps.api.response.AdResponse;
import com.solvefen.adpps.settings.AdSettingsProvider;
import com.solvefen.adpps.settings.model.ParseSettings;
import com.solvefen.adpps.util.LogUtils;
import com.solvefen.adpps.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerManager {
    /**
     * Shared instance, created on the first getInstance call.
     */
    @Nullable
    private static BannerManager instance;

    /**
     * Ad configs from the latest response, sorted in place by loadIdentities.
     */
    private List<AdConfig> adConfigs;
    /**
     * Null when no Parse settings were available at construction; showBanner then does nothing.
     */
    @Nullable
    private AdRequester requester;
    /**
     * Set to the layout passed to showBanner once a banner view arrives.
     */
    LinearLayout bannerLayout;
    Context context;
    public static BannerManager getInstance(@NonNull  final Context context) {
        if (instance == null) {
            instance = new BannerManager(context);
        } else {
            // Later calls keep the instance but switch it to the newest context.
            instance.context = context;
        }
        return instance;
    }
    private BannerManager(@NonNull  final Context context) {
        this.context = context;
        // Always true on a new instance; this placeholder is replaced by the caller's layout when
        // the first banner arrives.
        if (bannerLayout == null) {
            bannerLayout = new LinearLayout(context);
        }
        if (adConfigs == null) {
            adConfigs = new ArrayList<>();
        }
        try {
            ParseSettings ps = AdSettingsProvider.getParseSettings(context);
            // instanceof is false for null, so missing settings leave requester null.
            if(ps instanceof ParseSettings) {
                requester = new AdRequester(ps);
            }
        } catch (Exception e) {
            if(LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }

    }
    /**
     * Turns one response into a single-item observable holding its identities.
     */
    final Observable<List<AdIdentity>> loadIdentities(AdResponse response) {
        try {
            if (response != null) {
                adConfigs = response.getAdConfigs();
                if (adConfigs != null && !adConfigs.isEmpty()) {
                    // Sorts by AdConfig's natural ordering, which fixes the order in which banners
                    // are tried.
                    Collections.sort(adConfigs);
                    List<AdIdentity> ids = new ArrayList<>();
                    for (AdConfig ac : adConfigs) {
                        AdIdentity identity = ac.getIdentity();
                        // Configs without an identity are skipped.
                        if (identity != null) {
                            ids.add(identity);
                        }
                    }
                    return Observable.just(ids);
                }
            }
        } catch (Exception e) {
        if(LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(e);
        }
        }
        // A null response, empty configs or an exception all give an empty list, which yields no
        // banner.
        return Observable.just(new ArrayList<>());
    }
    public void showBanner(LinearLayout linearLayout) {
        try {
            if(linearLayout != null && linearLayout instanceof LinearLayout) {

                // When internet connection is available, start the observables
                if (NetworkUtils.isConnected(context)) {
                    if (requester != null) {
                            // The request runs on an IO thread. takeWhile completes the stream at
                            // the first response whose status is not enabled, and concatMap
                            // handles responses one at a time, in order.
                            requester.request(context)
                                    .subscribeOn(Schedulers.io())
                                    .takeWhile(response -> response.getStatus().isEnabled())
                                    .concatMap(this::loadIdentities)
                                    .concatMap(list -> {
                                        List<Observable<View>> viewObservables = new ArrayList<>();
                                        // An empty list gives an empty concat, which completes
                                        // with no view and leaves the layout unchanged.
                                        if (!list.isEmpty()) {
                                            for (AdIdentity il : list) {
                                                // AdMob and Facebook banners must be created on the main thread
                                                if (il.getNetwork().equals("admob") || il.getNetwork().equals("facebook")) {
                                                    Observable<View> currentObs = il.getBanner(context);
                                                    // Identities whose banner observable is null are
                                                    // skipped.
                                                    if (currentObs != null) {
                                                        viewObservables.add(currentObs.subscribeOn(AndroidSchedulers.mainThread()));
                                                    }
                                                } else {
                                                    Observable<View> currentObs = il.getBanner(context);
                                                    if (currentObs != null) {
                                                        viewObservables.add(currentObs);
                                                    }
                                                }
                                            }
                                        }

                                        // concat subscribes to each network's banner in sorted
                                        // order, one after another, and take(1) stops at the
                                        // first view, so the preferred network's banner is shown.
                                        return Observable.concat(Observable.fromIterable(viewObservables)).take(1);

                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(view -> {
                                        // The emitted view replaces the layout's current
                                        // children. A failed request goes to the LogUtils
                                        // listener below.
                                        if(view != null) {
                                            // Remembers the caller's layout as the current banner
                                            // container.
                                            bannerLayout = linearLayout;
                                            if(bannerLayout.getChildCount() > 0) {
                                                bannerLayout.removeAllViews();
                                            }
                                            bannerLayout.addView(view);
                                        }
                                    }, error -> {
                                        if (LogUtils.getInstance().getListener() != null) {
                                            // Throwables that are not Exceptions are wrapped,
                                            // because the listener takes an Exception.
                                            LogUtils.getInstance().getListener().onLog(error instanceof Exception ? (Exception) error : new Exception(error));
                                        }
                                    });
                    }
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

}
