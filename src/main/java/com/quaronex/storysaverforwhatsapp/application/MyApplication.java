/*
 * Application subclass whose onCreate adds nothing beyond the platform's own startup.
 */
package com.quaronex.storysaverforwhatsapp.application;

import android.app.Application;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
