package com.zensatix.pathanjokes;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Named in the manifest, so Fresco is ready before any screen, one restored on its own included,
 * builds a controller or inflates a SimpleDraweeView.
 */
public class PathanJokesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
