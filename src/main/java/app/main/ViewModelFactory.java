package app.main;

import com.rallevex.ledbanner.ui.activity.SplashActivity;

/**
 * Injector for SplashActivity; ActivityComponent implements it.
 */
public interface ViewModelFactory {
    void injectSplashActivity(SplashActivity activity);
}
