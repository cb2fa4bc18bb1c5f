// Stand-in for the ad and pay SDK: billing that answers unpaid (unless a test says paid), ads kept
// as static state with a reward video that ends at once, settings from settings.json, real Android
// toasts and dialogs, and a local exchange-code service backed by excodes.json.
package com.myapp.sdkproxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SdkProxy {
    private static final String TAG = "SdkProxy";
    /** SharedPreferences file that remembers the exchange codes already used. */
    private static final String EXCODE_PREFS = "sdkproxy_excode";

    // Test hooks' state.
    private static volatile boolean paidForTest = false;
    private static final Map<String, String> settingOverrides = new HashMap<>();

    // Data files, read once from the classpath.
    private static JSONObject settings;
    private static JSONObject excodes;

    // Ad state (no UI).
    private static boolean bannerLoaded;
    private static boolean bannerShowing;
    private static AdPosition bannerPosition;
    private static OnAdListener bannerListener;
    private static boolean interstitialLoaded;
    private static int interstitialShowCount;
    private static OnAdListener interstitialListener;
    /** The activity the reward video was loaded for; it counts as loaded only for that activity. */
    private static WeakReference<Activity> rewardVideoActivity = new WeakReference<>(null);
    private static OnAdListener rewardVideoListener;
    private static int rewardVideoShowCount;

    private SdkProxy() {
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** Only tests call this: true makes pay and check_pay answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Only tests call this: "config" replaces the whole getConfig() string; any other key overrides
     * an app-info value ("help", "protocol", ...) or a text ("helpText", "privacyText"). A null
     * value removes the override.
     */
    public static void setSettingForTest(String key, String value) {
        synchronized (settingOverrides) {
            if (value == null) {
                settingOverrides.remove(key);
            } else {
                settingOverrides.put(key, value);
            }
        }
    }

    // ---- billing ----------------------------------------------------------------------------

    public static void pay(Activity activity, String payId, OnPayListener listener) {
        Log.d(TAG, "pay " + payId + (paidForTest ? " -> paid" : " -> unpaid"));
        answerPay(listener, "支付失败");
    }

    public static void check_pay(Activity activity, String payId, OnPayListener listener) {
        Log.d(TAG, "check_pay " + payId + (paidForTest ? " -> paid" : " -> unpaid"));
        answerPay(listener, "订单未支付");
    }

    private static void answerPay(final OnPayListener listener, final String failMessage) {
        final boolean paid = paidForTest;
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayFailure(-1, failMessage);
                }
            }
        });
    }

    public static PayPoint getPayPoint(String payId) {
        JSONObject points = settings().optJSONObject("payPoints");
        JSONObject point = points == null ? null : points.optJSONObject(payId);
        return new PayPoint(point == null ? 0 : point.optInt("price", 0));
    }

    // ---- ads --------------------------------------------------------------------------------

    public static void loadBannerAd(Activity activity, AdPosition position, final OnAdListener listener) {
        Log.d(TAG, "loadBannerAd " + position);
        bannerLoaded = true;
        bannerPosition = position;
        bannerListener = listener;
        notifyLoaded(listener);
    }

    public static void showBannerAd(Activity activity) {
        Log.d(TAG, "showBannerAd (loaded=" + bannerLoaded + ")");
        bannerShowing = true;
    }

    public static void hideBannerAd(Activity activity) {
        Log.d(TAG, "hideBannerAd");
        bannerShowing = false;
    }

    public static void loadInterstitialAd(Activity activity, OnAdListener listener) {
        Log.d(TAG, "loadInterstitialAd");
        interstitialLoaded = true;
        interstitialListener = listener;
        notifyLoaded(listener);
    }

    public static void showInterstitialAd(Activity activity) {
        Log.d(TAG, "showInterstitialAd (loaded=" + interstitialLoaded + ")");
        if (interstitialLoaded) {
            interstitialShowCount++;
        }
    }

    public static void loadRewardVideoAd(Activity activity, OnAdListener listener) {
        Log.d(TAG, "loadRewardVideoAd");
        rewardVideoActivity = new WeakReference<>(activity);
        rewardVideoListener = listener;
        notifyLoaded(listener);
    }

    public static boolean isRewardVideoAdLoaded(Activity activity) {
        Activity loadedFor = rewardVideoActivity.get();
        return loadedFor != null && loadedFor == activity;
    }

    /**
     * Plays a stand-in video that ends at once (posted to the main looper): opened, started,
     * completed, rewarded and closed. The video stays loaded afterwards.
     */
    public static void showRewardVideoAd(Activity activity) {
        final OnAdListener listener = rewardVideoListener;
        final boolean loaded = isRewardVideoAdLoaded(activity);
        Log.d(TAG, "showRewardVideoAd (loaded=" + loaded + ")");
        if (listener == null) {
            return;
        }
        if (loaded) {
            rewardVideoShowCount++;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onAdFailed("reward video not loaded");
                    return;
                }
                listener.onAdOpened();
                listener.onAdStarted();
                listener.onAdCompleted();
                listener.onAdRewarded("reward", 1f);
                listener.onAdClosed();
            }
        });
    }

    private static void notifyLoaded(final OnAdListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    // ---- settings ---------------------------------------------------------------------------

    public static String getConfig() {
        String override = override("config");
        if (override != null) {
            return override;
        }
        JSONObject config = settings().optJSONObject("config");
        return config == null ? "{}" : config.toString();
    }

    /** The package argument is ignored (the game always passes "."); unknown keys give "". */
    public static String getAppInfo(String packageName, String key) {
        String override = override(key);
        if (override != null) {
            return override;
        }
        JSONObject appInfo = settings().optJSONObject("appInfo");
        return appInfo == null ? "" : appInfo.optString(key, "");
    }

    // ---- UI ---------------------------------------------------------------------------------

    public static void showToast(final Activity activity, final String text, final int duration) {
        Log.d(TAG, "showToast " + text);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, duration).show();
            }
        });
    }

    /** Asks whether to leave: yes calls onExitConfirm, no (or dismissing it) onExitCancel. */
    public static void onExit(final Activity activity, final OnExitListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("退出游戏")
                        .setMessage("确定要退出游戏吗？")
                        .setPositiveButton("确定", (dialog, which) -> listener.onExitConfirm())
                        .setNegativeButton("取消", (dialog, which) -> listener.onExitCancel())
                        .setOnCancelListener(dialog -> listener.onExitCancel())
                        .show();
            }
        });
    }

    /** A text box holding the current text; OK hands the typed text to onInput, Cancel does nothing. */
    public static void getInputString(final Activity activity, final String current,
                                      final OnInputListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText edit = new EditText(activity);
                edit.setSingleLine(true);
                edit.setText(current == null ? "" : current);
                edit.setSelection(edit.getText().length());
                new AlertDialog.Builder(activity)
                        .setTitle("请输入兑换码")
                        .setView(edit)
                        .setPositiveButton("确定", (dialog, which) -> listener.onInput(edit.getText().toString()))
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    public static void openHelp(Activity activity) {
        showText(activity, "帮助", text("helpText"));
    }

    public static void openPrivacy(Activity activity) {
        showText(activity, "隐私政策", text("privacyText"));
    }

    private static void showText(final Activity activity, final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("关闭", null)
                        .show();
            }
        });
    }

    private static String text(String key) {
        String override = override(key);
        return override != null ? override : settings().optString(key, "");
    }

    // ---- exchange codes ---------------------------------------------------------------------

    /**
     * Looks the code up in excodes.json (case-insensitive, surrounding spaces ignored). A known
     * code not yet used answers onSuccess({"name","desc","award":{"flush","paint","bomb"}}) and is
     * used up for good (kept in SharedPreferences "sdkproxy_excode"); otherwise onFailure. The
     * answer is posted to the main looper, like a server reply.
     */
    public static void excode(Activity activity, String code, final OnExcodeListener listener) {
        final String key = code == null ? "" : code.trim().toUpperCase(Locale.ROOT);
        JSONObject entry = loadExcodes().optJSONObject(key);
        SharedPreferences used = activity.getSharedPreferences(EXCODE_PREFS, Activity.MODE_PRIVATE);
        final String failure;
        JSONObject result = null;
        if (entry == null) {
            failure = "兑换码无效";
        } else if (used.getBoolean(key, false)) {
            failure = "兑换码已被使用";
        } else {
            failure = null;
            used.edit().putBoolean(key, true).commit();
            try {
                result = new JSONObject(entry.toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Log.d(TAG, "excode " + key + " -> " + (failure == null ? "ok" : failure));
        final JSONObject answer = result;
        post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onSuccess(answer);
                } else {
                    listener.onFailure(failure);
                }
            }
        });
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String override(String key) {
        synchronized (settingOverrides) {
            return settingOverrides.get(key);
        }
    }

    private static synchronized JSONObject settings() {
        if (settings == null) {
            settings = readJson("settings.json");
        }
        return settings;
    }

    private static synchronized JSONObject loadExcodes() {
        if (excodes == null) {
            excodes = readJson("excodes.json");
        }
        return excodes;
    }

    private static JSONObject readJson(String name) {
        try (InputStream in = SdkProxy.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("missing classpath resource com/myapp/sdkproxy/" + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IllegalStateException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read com/myapp/sdkproxy/" + name, e);
        }
    }
}
