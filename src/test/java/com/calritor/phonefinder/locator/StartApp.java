/*
 * A command-line walkthrough rather than a check: it asserts nothing and only prints. Each step
 * settles the main looper and prints the current activity as an indented tree of its visible
 * views, then any toast and showing dialog. A tap name becomes a resource id, which is looked up
 * first in the activity and then in the latest dialog. The screen a tap starts, if any, becomes
 * the current one.
 */
package com.calritor.phonefinder.locator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * README's start command: launches the manifest's launcher activity in Robolectric, with the
 * Parse stand-in serving stubs/parseserver/data.json, and prints what the screen shows. Taps
 * given as -Dtaps=id,id,... ("back", or a dialog button such as android:id/button1) are made in turn, each followed by the screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Stage.setUp();
        // Sends the ad library's log events to standard output, so ad loading shows up among the
        // screen prints.
        com.solvefen.adpps.util.LogUtils.getInstance().setListener(e -> System.out.println("ad library: " + e));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Stage.open(launch);
        print(activity);
        // Drains what the launch started, so the first tap's follow sees only what that tap
        // started.
        Stage.started();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            System.out.println("\n> tap " + tap);
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else {
                // A name with a colon is taken as a full package:type/name; a bare name gets the
                // app's package and id type put in front. An unknown name yields 0.
                int id = activity.getResources().getIdentifier(tap.contains(":") ? tap : activity.getPackageName() + ":id/" + tap, null, null);
                View view = activity.findViewById(id);
                // Falls back to the latest dialog when the activity has no such view, which is how
                // dialog buttons are reached.
                if (view == null) view = ShadowDialog.getLatestDialog().findViewById(id);
                Stage.tap(view);
            }
            Activity next = Stage.follow();
            // When a tap starts no activity, the walk stays on the same one.
            if (next != null) activity = next;
            print(activity);
        }
    }

    /**
     * Settles first, so background work and delayed posts show in the print. The toast count is
     * reset afterwards, so each print reports only toasts from its own step.
     */
    static void print(Activity activity) {
        Stage.settle();
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "");
        if (ShadowToast.shownToastCount() > 0) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName() + " " + name);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getContentDescription() != null) line.append(" [").append(view.getContentDescription()).append(']');
        if (view instanceof ImageView) {
            android.graphics.drawable.Drawable image = ((ImageView) view).getDrawable();
            int res = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            if (res > 0) line.append(" image=").append(view.getResources().getResourceEntryName(res));
        }
        if (view.hasOnClickListeners()) line.append(" (tap)");
        // A view with no id that is neither text nor image is not printed. Its children still are,
        // at the same indent, which keeps plain layout containers out of the tree.
        boolean shown = !name.isEmpty() || view instanceof TextView || view instanceof ImageView;
        if (shown) System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), shown ? indent + "  " : indent);
        }
    }
}
