/*
 * Starts the launcher activity under Robolectric and waits until its title view exists. It gives
 * early replies about a second, then prints every visible, non-empty text in the window, under a
 * header with the server's base url.
 */
package com.britezo.moviemanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.moviemanager.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start command: the stand-in server on a free loopback port, then the launcher
 * activity under Robolectric; prints the texts the launcher screen shows. Not a test of its own
 * (its name keeps it out of the default test run).
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        final MainActivity activity = launch();
        waitFor(() -> activity.findViewById(com.britezo.moviemanager.R.id.tvTitle) != null);
        // The sleep lets late replies land before idle runs their handlers, so the printed texts
        // include loaded data.
        Thread.sleep(1000);
        idle();
        System.out.println("---- launcher screen (server " + server.baseUrl() + ") ----");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view stops the walk, so nothing in a hidden subtree is printed, whatever the
        // children's own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Indentation grows by one space per level except under classes whose simple name
                // contains Layout, so the printout nests only under other containers.
                print(group.getChildAt(i), indent + (view.getClass().getSimpleName().contains("Layout") ? "" : " "));
            }
        }
    }
}
