/*
 * Owns the application's dependency graph. The constructor gives the manager a supplier that
 * creates an ApplicationComponent wrapping this application, and generatedComponent returns the
 * one the manager holds. onCreate injects App before the superclass setup runs.
 */
package app.config2;

import ads.ui.AdsApplication;

import com.rallevex.ledbanner.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends AdsApplication implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentHolder;

    public BaseApplication() {
        componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                return new ApplicationComponent(new ApplicationContextModule(BaseApplication.this));
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentHolder.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((AppInjector) generatedComponent()).inject((App) this);
        // super.onCreate runs only after the injection call. The cast above requires the running
        // application to be an App.
        super.onCreate();
    }

}
