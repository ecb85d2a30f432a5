package com.calnotra.soft.keyboard;

import R1.B_2;
import R1.C_2;
import R1.P_2;
import R1.j0_2;
import R1.q_2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomApplication extends Application {

    public static final Companion Companion = new Companion(null);
    private static CustomApplication instance;
    private final B_2 scope;
    private final q_2 job;

    public CustomApplication() {
        this.job = j0_2.b(null, 1, null);
        this.scope = C_2.a(this.job.U(P_2.c()));
        // The static instance exists once the platform has constructed the Application. Before
        // that, getInstance returns null.
        instance = this;
    }

    public static final CustomApplication getInstance() {
        return instance;
    }

    public final B_2 getScope() {
        return this.scope;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Throws NullPointerException if called before the Application has been constructed.
         */
        public final Context getAppContext() {
            Context application = this.getApplication();
            Intrinsics.checkNotNull(application);
            Context applicationContext = application.getApplicationContext();
            return applicationContext;
        }

        /**
         * May return null when called before the Application has been constructed.
         */
        @Nullable
        public final CustomApplication getApplication() {
            return CustomApplication.getInstance();
        }

    }

}
