package app.config2;

import ads.ui.AdsApplication;

import com.rallevex.ledbanner.App;

public abstract class BaseApplication extends AdsApplication implements i.a.b.b<Object> {

    public final i.a.a.b.c.c componentHolder;

    public BaseApplication() {
        componentHolder = new i.a.a.b.c.c(new i.a.a.b.c.d() {
            @Override
            public Object get() {
                return new ApplicationComponent(new i.a.a.b.d.a(BaseApplication.this));
            }
        });
    }

    @Override
    public final Object d() {
        return componentHolder.d();
    }

    @Override
    public void onCreate() {
        ((AppInjector) d()).inject((App) this);
        // Runs after injection, so the parent's startup code already sees injected members.
        super.onCreate();
    }

}
