package com.velnevio.mydefaultpname.janus.apps;

import com.velnevio.mydefaultpname.janus.JanusHelper;
import com.velnevio.mydefaultpname.janus.JanusSettings;

/**
 * Sets fields directly, so it only compiles while those fields stay visible to this package.
 */
public final class FragmentInjector {

    public static void injectRepository(JanusMyAppsSearchFragment fragment, JanusAppRepository repository) {
        fragment.appRepository = repository;
    }

    public static void injectSettings(JanusMyAppsSearchFragment fragment, JanusSettings settings) {
        fragment.settings = settings;
    }

    /**
     * Only the helper is injected for JanusMyAppsSearchFragment2; its repository is created in
     * onActivityCreated.
     */
    public static void injectHelperIntoApps(JanusMyAppsSearchFragment2 fragment, JanusHelper helper) {
        fragment.janusHelper = helper;
    }

    public static void injectHelper(JanusMyAppsSearchFragment fragment, JanusHelper helper) {
        fragment.janusHelper = helper;
    }
}
