/*
 * Static entry points the host app calls for its ads. init configures logging and the Parse
 * client. preLoad connects Tapjoy and launches a splash screen. The interstitial, banner, exit and
 * back-navigation calls delegate to the InterstitialManager and BannerManager singletons. State
 * shared across calls is kept in static fields: adShown gates the splash until an exit is
 * confirmed, and dialog holds the open exit dialog so destroy can dismiss it. Most methods catch
 * their exceptions and pass them to the LogUtils listener when one is set, dropping them
 * otherwise.
 */
package com.solvefen.adpps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.parse.Parse;
import com.parse.ParseQuery;
import com.solvefen.adpps.Identity.AdIdentity;
import com.solvefen.adpps.Identity.AdIdentityListener;
import com.solvefen.adpps.ad.AdPreloader;
import com.solvefen.adpps.event.Register;
import com.solvefen.adpps.settings.AdSettingsProvider;
import com.solvefen.adpps.settings.model.ParseSettings;
import com.solvefen.adpps.settings.model.TapjoySettings;
import com.solvefen.adpps.util.DialogHelper;
import com.solvefen.adpps.util.LogUtils;
import com.solvefen.adpps.util.PrefsUtils;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ADpps {
    /**
     * Set once the splash has been launched. A confirmed exit clears it, so until then preLoad
     * shows the splash once per process.
     */
    private static boolean adShown = false;
    public interface ConfirmCallback{
        void onConfirm();
    }
    /**
     * Notified by destroy when set.
     */
    public static ConfirmCallback confirmCallback;
    /**
     * The open exit dialog, or null. It is cleared on confirm, on cancel, or by destroy.
     */
    @Nullable
    private static DialogHelper dialog;
    public static void init(final Context context) {
        try {
            // Read before the context null check; anything it throws lands in the catch below.
            Register reg = AdSettingsProvider.getRegister(context);
            if(context != null) {
                // The register's logging flag sets both Logger's level and, further down, HTTP
                // body logging.
                if(reg.logging()) {
                    Logger.init().logLevel(LogLevel.FULL);
                }else {
                    Logger.init().logLevel(LogLevel.NONE);
                }
                ParseSettings setting = AdSettingsProvider.getParseSettings(context);
                if(setting != null) {

                    // Client for Parse: 9-second connect, write and read timeouts, with retry on
                    // connection failure.
                    OkHttpClient.Builder okhttp = new OkHttpClient.Builder()
                            .connectTimeout(9, TimeUnit.SECONDS)
                            .writeTimeout(9, TimeUnit.SECONDS)
                            .readTimeout(9, TimeUnit.SECONDS);
                    okhttp.retryOnConnectionFailure(true);

                    Parse.Configuration.Builder builder = new Parse.Configuration.Builder(context);
                    builder.applicationId(setting.applicationKey())
                            .clientKey(setting.clientKey())
                            .server(System.getProperty("adpps.parse.server", "https://www.parse-host.example/parse/"));

                    // Added before the builder is handed to Parse, so Parse's client logs full
                    // request and response bodies.
                    if(reg.logging()) {
                        okhttp.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
                    }
                    builder.clientBuilder(okhttp);
                    // Runs only when Parse settings exist.
                    Parse.initialize(builder.build());
                }else {
                    Logger.e("¡¡¡¡¡¡¡¡ PARSE SETTINGS NO EXIST !!!!!!!!!!!");
                }
            }
        }catch (Exception e) {
            // Exceptions reach the host only through the LogUtils listener; with no listener set
            // they are dropped.
            if(LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
    }

    public static void destroy(Context context) {
        // Tears down the interstitial singleton, then notifies confirmCallback and dismisses any
        // exit dialog left open.
        InterstitialManager.getInstance(context).destroy();
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    public static void preLoad(Context context) {
        try {
            if (context != null && context.getApplicationContext() != null) {
                // Tapjoy is given the application context.
                connectTapJoy(context.getApplicationContext());
                Register reg = AdSettingsProvider.getRegister(context);
                // The interstitial counter is reset on every call, even when the splash is not
                // shown again.
                InterstitialManager.getInstance(context).resetCounter();
                if (!adShown) {
                    Logger.e("LLAMA A PRELOAD");
                    Intent intent = new Intent(context, SplashLoading.class);
                    // Passes the register's custom-splash setting on to SplashLoading.
                    intent.putExtra("custom.splash", reg.customSplash());
                    // A context that is not an Activity can start an activity only in a new task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    // overridePendingTransition(0, 0) suppresses the transition animation. With a
                    // non-Activity context the cast throws, and this inner catch reports it so the
                    // preload below still runs.
                    try {
                        ((Activity) context).overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        if (LogUtils.getInstance().getListener() != null) {
                            LogUtils.getInstance().getListener().onLog(e);
                        }
                    }
                    // adShown is set last, so an exception before this point leaves it false and a
                    // later preLoad tries again.
                    new AdPreloader(context).preload();
                    adShown = true;
                }
            }
        } catch (Exception e) {
        if (LogUtils.getInstance().getListener() != null) {
            LogUtils.getInstance().getListener().onLog(e);
        }
        }
    }
    public static void interstitialWithCount(Context context) {
        if (context != null) {
            try {
                InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
                // The listener shows the interstitial as soon as it loads; a failed load is
                // ignored.
                interstitialManager.setListener(new AdIdentityListener() {
                    @Override
                    public void onLoaded(AdIdentity adIdentity, String msg) {
                        adIdentity.show();
                    }

                    @Override
                    public void onFailed(Throwable e, String msg) {

                    }
                });
                // Same listener as interstitial, but shown through showWithCount; cleanCounter and
                // preLoad reset the manager's counter.
                interstitialManager.showWithCount();
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    public static void cleanCounter(Context context) {
        if (context != null) {
            try {
                InterstitialManager.getInstance(context).resetCounter();
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    /**
     * Requests an interstitial through InterstitialManager.show, with a listener that displays it
     * once loaded.
     */
    public static void interstitial(Context context) {
        if (context != null) {
            try {
                InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
                interstitialManager.setListener(new AdIdentityListener() {
                    @Override
                    public void onLoaded(AdIdentity adIdentity, String msg) {
                        adIdentity.show();
                    }

                    @Override
                    public void onFailed(Throwable e, String msg) {

                    }
                });
                interstitialManager.show();
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    public static void banner(final Context context, final LinearLayout bannerLayout) {
        if (context != null && bannerLayout != null) {
            try {
                // Both the context and the layout must be non-null; BannerManager fills the layout
                // asynchronously.
                BannerManager.getInstance(context).showBanner(bannerLayout);
            } catch (Exception e) {
                if (LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }
    public static void exitApp(final Context context) {
        // Without a callback, confirming the dialog finishes the activity and ends the process.
        exitApp(context, null);
    }
    public static void exitApp(final Context context, @Nullable final DialogHelper.DialogCallback callback) {
        if(context != null) {
            try {
                InterstitialManager interstitialManager = InterstitialManager.getInstance(context);
                interstitialManager.setListener(new AdIdentityListener() {
                    @Override
                    public void onLoaded(AdIdentity adIdentity, String msg) {
                        adIdentity.show();
                    }

                    @Override
                    public void onFailed(Throwable e, String msg) {
                    }
                });
                // The interstitial is requested and the exit dialog is shown right after, without
                // waiting for the ad to load.
                interstitialManager.show();
                dialog = new DialogHelper(context, DialogHelper.DialogType.EXIT_ALERT);
                dialog.setCallback(new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirming clears the dialog, re-arms preLoad's splash through adShown
                        // and clears Parse's cached query results.
                        dialog = null;
                        adShown = false;
                        ParseQuery.clearAllCachedResults();
                        if(callback != null) {
                            callback.onConfirm();
                        }else {
                            ((Activity) context).finish();
                            // Default exit path. It requires context to be an Activity;
                            // System.exit(0) ends the process after finish.
                            System.exit(0);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling only clears the dialog reference; adShown stays set.
                        dialog = null;
                        if(callback != null) {
                            callback.onCancel();
                        }
                    }
                });
                dialog.show();

            }catch (Exception e) {
                if(LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }
    public static void onBackActivity(final Context context, final Class activityClass, final Bundle bundle) {
        if(context != null) {
            try {
                // The interstitial manager is told about the back navigation before any activity
                // is started.
                InterstitialManager.getInstance(context).onBackActivity();
                // When the enabled_startapp preference is true, the component com.ini.Init in this
                // app's package is started instead of activityClass.
                if ((Boolean) PrefsUtils.get(context, "enabled_startapp",  Boolean.class)) {
                    String packageName = context.getPackageName();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, "com.ini.Init"));
                    if(bundle != null) {
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                }else {
                    // A failed start of activityClass is dropped without being reported, and the
                    // current activity is still finished.
                    try {
                        Intent intent = new Intent(context, activityClass);
                        if(bundle != null) {
                            intent.putExtras(bundle);
                        }
                        context.startActivity(intent);
                    } catch (Exception e) {}
                }
                ((Activity) context).finish();
            }catch (Exception e) {
                if(LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

    public static void connectTapJoy(Context context) {
        if(context != null) {
            try {
                Register reg = AdSettingsProvider.getRegister(context);
                Hashtable<String, Object> connectFlags = new Hashtable<>();
                // Tapjoy's logging follows the register's flag, passed as a string.
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", reg.logging() ? "true" : "false");
                TapjoySettings tapjoySettings = AdSettingsProvider.getTapjoySettings(context);
                // Tapjoy is connected only when its settings and SDK key exist; otherwise nothing
                // happens.
                if (tapjoySettings != null && tapjoySettings.tapjoy_sdk_key() != null) {
                    Tapjoy.connect(context,
                            tapjoySettings.tapjoy_sdk_key(),
                            connectFlags,
                            new TJConnectListener() {
                                @Override
                                public void onConnectSuccess() {
                                    // The connection result is only logged.
                                    Logger.e("TapJoy conectado correctamente");
                                }

                                @Override
                                public void onConnectFailure() {
                                    Logger.e("Error de conexión de TapJoy");
                                }
                            });
                }
            }catch (Exception e) {
                if(LogUtils.getInstance().getListener() != null) {
                    LogUtils.getInstance().getListener().onLog(e);
                }
            }
        }
    }

}
