package com.velnevio.mydefaultpname.helpers;

import android.app.Activity;
import android.content.Intent;

import com.velnevio.mydefaultpname.ContainerLoadActivity;

/** Where the app starts over, e.g. after a login has loaded a new account. */
public class NavigationHelper {
    /**
     * One shared instance; the helper holds no state.
     */
    private static final NavigationHelper INSTANCE = new NavigationHelper();

    public static NavigationHelper getInstance() {
        return INSTANCE;
    }

    /** The launcher screen as a fresh task, so the screens of the old account are gone. */
    public Intent createLaunchIntent(Activity activity) {
        // CLEAR_TASK works only together with NEW_TASK: the task is emptied before the launcher
        // starts, so back cannot reach the old account's screens.
        return new Intent(activity, ContainerLoadActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
