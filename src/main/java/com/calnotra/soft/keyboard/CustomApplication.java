/*
 * Keeps the single Application object in a static field set from its constructor, so the Companion
 * can return the application context without needing a Context argument. It also owns a coroutine
 * scope on the main dispatcher, backed by a supervisor job so that one failed child does not
 * cancel the others.
 */
package com.calnotra.soft.keyboard;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class CustomApplication extends Application {

    public static final Companion Companion = new Companion();
    private static CustomApplication instance;
    private final CoroutineScope scope;
    private final Job job;

    public CustomApplication() {
        this.job = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(this.job.plus(Dispatchers.getMain()));
        instance = this;
    }

    public static final CustomApplication getInstance() {
        return instance;
    }

    public final CoroutineScope getScope() {
        return this.scope;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Throws NullPointerException through checkNotNull if called before the Application object
         * has been constructed.
         */
        public final Context getAppContext() {
            Context application = this.getApplication();
            Intrinsics.checkNotNull(application);
            return application.getApplicationContext();
        }

        @Nullable
        public final CustomApplication getApplication() {
            return CustomApplication.getInstance();
        }

    }

}
