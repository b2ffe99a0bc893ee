package com.example.hmo.bns;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds the step that follows a city choice: the dashboard opens and the screen that chose the
 * city closes. Failures reach the caller, which then only dismisses its picker.
 */
public class LocationActivity extends MyAppCompatActivity {

    public static void GoToDashboardFromLocal(Activity activity) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        // With CLEAR_TOP, if a dashboard is already in the task, the activities above it close
        // instead of a second dashboard stacking on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Closes the screen that chose the city.
        activity.finish();
    }
}
