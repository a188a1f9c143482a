package com.velnevio.mydefaultpname.service;

import android.app.Service;

/**
 * Base of the app's started (non-intent) services; each subclass binds and handles its own start
 * commands, the base adds nothing to Service.
 */
public abstract class BaseService extends Service {
}
