/*
 * A Robolectric test that resolves the app's launcher activity from the package manager and starts
 * it through its full lifecycle. It then prints the activity's class name and the text and hint of
 * every visible text view. It asserts nothing, so it passes as long as the launch does not throw.
 */
package com.ixveria.chuangbao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would and prints the text of the views on its first screen.
 * Run with: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no activity is declared as the launcher, and
        // the test then fails with a NullPointerException.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println(activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    public void print(View view) {
        // isShown needs the view and all its ancestors to be visible, so text inside hidden
        // fragments or GONE layouts is skipped, while their children are still walked.
        if (view instanceof TextView && view.isShown()) {
            TextView textView = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + ": " + textView.getText()
                    + (textView.getHint() == null ? "" : " [" + textView.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
