package app.main;

import com.rallevex.ledbanner.ui.activity.SplashActivity;

/**
 * Injector for SplashActivity; ActivityComponent implements it.
 */
public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity activity);
}
