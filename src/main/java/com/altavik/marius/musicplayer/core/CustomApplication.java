/*
 * Runs application-wide setup once at process start. It loads a native library and starts Bugsnag
 * crash reporting, then initializes Iconics. Next it configures a rating prompt with collectors,
 * thresholds and event rules, and puts a crash handler in front of the current default handler.
 * Last it installs ViewPump with a Calligraphy interceptor, so inflated views get a default font
 * and honor the fontPath attribute that FontAwareTabLayout also reads.
 */
package com.altavik.marius.musicplayer.core;

import android.app.Application;

import com.altavik.marius.musicplayer.R;

import com.bugsnag.android.Bugsnag;
import com.getkeepsafe.relinker.ReLinker;
import d.f.b.a.g.b_2;
import d.f.b.a.g.c_2;
import d.f.b.a.j.f.h_2;
import d.f.b.a.j.g.e_2;
import d.f.b.a.j.h.d_2;

import com.mikepenz.iconics.Iconics;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Arrays;

public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The native library is loaded through ReLinker before Bugsnag.start is called, with no
        // version and no load listener.
        ReLinker.loadLibrary(this, "bugsnag-plugin-android-anr", null, null);
        Bugsnag.start(this);

        Iconics.init(getApplicationContext());

        // Rating prompt: feedback collectors, rules and per-event limits
        d.f.b.a.j.a_2 prompt = d.f.b.a.j.a_2.a(this, "AMPLIFY_SHARED_PREFERENCES_NAME");
        // Each Arrays.copyOf call yields a one-element array, so exactly one collector is set in
        // each of the two slots.
        prompt.j = Arrays.copyOf(new c_2[] {new b_2()}, 1);
        prompt.k = Arrays.copyOf(new c_2[] {new d.f.b.a.g.a_2(new String[] {"feedback@mail.example"})}, 1);
        prompt.c.b.add(new d.f.b.a.j.h.b_2());

        // The same threshold of 7 feeds both rules below, so changing it here affects both.
        long threshold = 7;
        // This cast and the one below read the same prompt.d_4 field, so store and crashStore are
        // one object and both the rule and the counter are set on it.
        d.f.b.a.j.g.a_2 store = (d.f.b.a.j.g.a_2) prompt.d_4;
        d.f.b.a.j.h.a_2 rule = new d.f.b.a.j.h.a_2(threshold);
        store.c = rule;
        rule.S();

        d.f.b.a.j.g.a_2 crashStore = (d.f.b.a.j.g.a_2) prompt.d_4;
        h_2<Long> values = crashStore.a;
        d.f.b.a.j.g.b_2<Long> crashCounter = new e_2(values);
        crashStore.d_4 = crashCounter;
        // This registers a second rule instance with the same threshold; it is separate from the
        // rule stored above.
        crashCounter.a(d.f.b.a.j.g.a_2.e, new d.f.b.a.j.h.a_2(threshold));
        // Chain the crash tracking handler in front of the existing one, only once
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof d.f.b.a.j.b_2)) {
            // The current handler is captured before it is replaced and passed into the new one.
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new d.f.b.a.j.b_2(crashStore, defaultHandler));
        }

        ((d.f.b.a.j.g.b_2) prompt.i).a(
                d.f.b.a.j.c_2.USER_GAVE_POSITIVE_FEEDBACK,
                new d.f.b.a.j.h.c_2(1)
        );
        prompt.a(
                d.f.b.a.j.c_2.USER_GAVE_CRITICAL_FEEDBACK,
                new d_2(prompt.a)
        );
        prompt.a(
                d.f.b.a.j.c_2.USER_DECLINED_CRITICAL_FEEDBACK,
                new d_2(prompt.a)
        );
        prompt.a(
                d.f.b.a.j.c_2.USER_DECLINED_POSITIVE_FEEDBACK,
                new d_2(prompt.a)
        );

        // setFontAttrId uses the same R.attr.fontPath that FontAwareTabLayout parses, so one XML
        // attribute drives both paths; the default font path comes from a numeric string resource
        // id.
        ViewPump defaultInstance = ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath(getString(2131755060))
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build();

        // Installed in Application.onCreate, which runs before any activity inflates its views.
        ViewPump.init(defaultInstance);
    }
}
