/*
 * Gives a search fragment its JanusHelper by writing the fragment's package-visible janusHelper
 * field directly.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.velnevio.mydefaultpname.janus.JanusHelper;

public final class FragmentInjector {

    public static void injectHelperIntoApps(JanusMyAppsSearchFragment2 fragment, JanusHelper helper) {
        fragment.janusHelper = helper;
    }
}
