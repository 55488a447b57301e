package app.main.config;

import com.rallevex.ledbanner.ui.activity.main.MainActivity;

/**
 * Injector for MainActivity; ActivityComponent implements it.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity activity);
}
