package com.ym.crackgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.cmycontrol.control.BaseAdControl;
import com.ym.sdk.YMSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

/**
 * Starts the app as a phone would: the manifest's launcher, then the activity it starts.
 */
public final class App {

    /** The last activity started, to drive its lifecycle. */
    public static ActivityController<? extends Activity> controller;

    public static Activity start(Intent intent) throws Exception {
        // Builds the activity the intent names and drives it through create, start and resume.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Launches the app, lets the health screen's 2.5 s pass and opens the game screen it starts. */
    public static UnityPlayerActivity startGame() throws Exception {
        Activity health = launch();
        // This wait must cover the health screen's delay, or no activity will have been started
        // yet.
        idle(2500);
        return (UnityPlayerActivity) start(shadowOf(health).getNextStartedActivity());
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sets one of the app's settings (assets/ymsdk.properties) for this test. */
    public static void set(String key, String value) throws Exception {
        // Read first so the field holds loaded settings before one entry is overwritten.
        YMSDK.getParams(key);
        Field params = YMSDK.class.getDeclaredField("params");
        params.setAccessible(true);
        ((Properties) params.get(null)).setProperty(key, value);
    }

    /** Back to the shipped settings and no native ad on screen, as a test starts. */
    public static void reset() throws Exception {
        Field params = YMSDK.class.getDeclaredField("params");
        params.setAccessible(true);
        // Clearing the field makes the next read load the shipped settings again.
        params.set(null, null);
        Field showNative = BaseAdControl.class.getDeclaredField("showNative");
        showNative.setAccessible(true);
        showNative.set(null, false);
        // Re-applies the shipped channel and plan to the statics that plan sets, which clearing
        // params alone leaves as they were.
        plan(YMSDK.getParams("variantName"), YMSDK.getParams("ydk"));
    }

    /** Chooses the channel and the ad plan, as the settings variantName and ydk do. */
    public static void plan(String variantName, String ydk) throws Exception {
        set("variantName", variantName);
        com.ym.sdk.ymad.utils.Constants.variantName = variantName;
        YMSDK.ydk = ydk;
    }

    /** The messages logged under a tag, in order. */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The shown view whose text starts with the prefix, below the activity's content; null when none. */
    public static TextView shown(Activity activity, String prefix) {
        return find(activity.findViewById(android.R.id.content), prefix);
    }

    private static TextView find(View view, String prefix) {
        // Only shown views count, so a hidden ad reads as absent. The search is depth-first and
        // returns the first match.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the game was told through UnitySendMessage, in order. */
    public static List<String> sent() {
        // 17 is the length of "UnitySendMessage ", which leaves just the game's message.
        return logs("Unity").stream().filter(msg -> msg.startsWith("UnitySendMessage ")).map(msg -> msg.substring(17))
                .collect(Collectors.toList());
    }
}
