package app.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.main.config.MainViewModel2;
import app.template.data.TemplateDao;
import app.template.data.TemplateRepository;
import app.template.list.TemplateViewModel2;
import app.text.data.TextDao;
import app.text.data.TextRepository;

import com.rallevex.ledbanner.App;
import com.rallevex.ledbanner.data.AppDatabase;
import com.rallevex.ledbanner.template.TemplateActivity;
import com.rallevex.ledbanner.ui.activity.SplashActivity;
import com.rallevex.ledbanner.ui.activity.main.MainActivity;

import f.p.q0;
import f.p.v0;
import f.u.p;

import h.e.b.b.e.a.hu2;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Application-wide object graph. Fields start as an i.b.c placeholder or null and are filled on
 * first request.
 */
public final class ApplicationComponent extends ServiceComponentBase {
    public final i.a.a.b.d.a appModule;

    /**
     * Holds an i.b.c placeholder until getDatabase stores the built AppDatabase. The instanceof
     * check is the only "not yet built" test, so nothing else may store an i.b.c here.
     */
    public volatile Object database = new i.b.c();
    /**
     * Null until the first view-model request, then shared by both view models.
     */
    public volatile j.a.a<Application> applicationContextProvider;

    public ApplicationComponent(
            i.a.a.b.d.a applicationContextModule) {
        this.appModule = applicationContextModule;
    }

    @Override
    public void inject(App app) {
    }

    @Override
    public i.a.a.b.a.b b() {
        return new ViewModelComponentBuilder();
    }

    // Builds the Room database once, guarded by double-checked locking.
    public final AppDatabase getDatabase() {
        // A single volatile read, so once the database exists no lock is taken.
        Object localInstance = database;
        if (localInstance instanceof i.b.c) {
            // Locks on the placeholder itself, so every caller that still sees it waits on the
            // same object.
            synchronized (localInstance) {
                Object current = database;
                // Re-check under the lock: another thread may have stored the database while this
                // one waited.
                if (current instanceof i.b.c) {
                    Context appContext = appModule.a;
                    hu2.D(appContext, "Cannot return null from a non-@Nullable @Provides method");
                    k.p.b.g_2.e(appContext, "appContext");
                    // Built only inside the lock, so this component creates at most one database.
                    p built = e.a.b.a.a.u(appContext, AppDatabase.class, "led.db").b();
                    k.p.b.g_2.d(built, "databaseBuilder(\n       \u2026DB_NAME\n        ).build()");
                    current = (AppDatabase) built;
                    hu2.D(current, "Cannot return null from a non-@Nullable @Provides method");
                    i.b.a.a(database, current);
                    // The volatile field is written last, so other threads see either the
                    // placeholder or the finished database.
                    database = current;
                }
                localInstance = current;
            }
        }
        return (AppDatabase) localInstance;
    }

    public final class ViewModelComponentBuilder implements i.a.a.b.a.b {
    }

    public final class ActivityRetainedComponent
            extends FragmentComponentBase {
        public volatile j.a.a<TextRepository> textRepositoryProvider;
        public volatile j.a.a<TemplateRepository> templateRepositoryProvider;
        public volatile Object textRepository = new i.b.c();
        public volatile Object templateRepository = new i.b.c();

        public ActivityRetainedComponent() {

        }

        @Override
        public i.a.a.b.a.a a() {
            return new ActivityComponentBuilder();
        }

        public final class ActivityComponentBuilder implements i.a.a.b.a.a {
            public Activity activity;
        }

        public final class ActivityComponent extends ActivityComponentBase {
            public final Activity activity;

            public volatile j.a.a<TemplateViewModel2> templateViewModelProvider;

            public volatile j.a.a<MainViewModel2> mainViewModelProvider;

            public ActivityComponent(Activity activity) {
                this.activity = activity;
            }

            @Override
            public void injectMainActivity(MainActivity activity) {
            }

            @Override
            public void injectTemplateActivity(TemplateActivity activity) {
                // TemplateActivity and SplashActivity share the one application-wide database.
                activity.database = ApplicationComponent.this.getDatabase();
            }

            @Override
            public void injectSplashActivity(SplashActivity activity) {
                activity.database = ApplicationComponent.this.getDatabase();
            }

            /**
             * Builds this activity's view-model factory. Ids 0 and 1 given to the providers must
             * match the cases in ViewModelFactoryProvider.get.
             */
            @Override
            public Set<v0.b> b() {
                Activity activity = this.activity;
                Application application = (Application) ApplicationComponent.this.appModule.a.getApplicationContext();
                hu2.D(application, "Cannot return null from a non-@Nullable @Provides method");
                i.b.b mapBuilder = new i.b.b<>(2);
                j.a.a mainProvider = mainViewModelProvider;
                // Created on first call and cached in the volatile field, so later calls reuse it.
                if (mainProvider == null) {
                    mainProvider = new ViewModelFactoryProvider<>(0);
                    mainViewModelProvider = mainProvider;
                }
                mapBuilder.a.put("com.rallevex.ledbanner.ui.activity.main.MainViewModel", mainProvider);
                j.a.a templateProvider = templateViewModelProvider;
                if (templateProvider == null) {
                    templateProvider = new ViewModelFactoryProvider<>(1);
                    templateViewModelProvider = templateProvider;
                }
                mapBuilder.a.put("com.rallevex.ledbanner.template.TemplateViewModel", templateProvider);
                // An empty map becomes the shared empty map; otherwise callers get a read-only
                // view.
                Map map = mapBuilder.a.size() != 0 ? Collections.unmodifiableMap(mapBuilder.a) : Collections.emptyMap();
                // Throws ClassCastException unless the activity is a ComponentActivity.
                ComponentActivity componentActivity = (ComponentActivity) activity;
                Bundle extras;
                // Without an intent, both factories receive null extras.
                if (activity.getIntent() != null) {
                    extras = activity.getIntent().getExtras();
                } else {
                    extras = null;
                }
                q0 defaultFactory = new q0(application, componentActivity, extras);
                f.n.a.a factory = new f.n.a.a(componentActivity, extras, defaultFactory, map);
                hu2.D(factory, "Cannot return null from a non-@Nullable @Provides method");
                // Always a one-element set.
                return Collections.singleton(factory);
            }

            /**
             * Creates view models by id: 0 gives MainViewModel2, 1 gives TemplateViewModel2, any
             * other id throws AssertionError.
             */
            public final class ViewModelFactoryProvider<T> implements j.a.a<T> {
                public final int id;

                public ViewModelFactoryProvider(int id) {
                    this.id = id;
                }

                @SuppressWarnings("unchecked")
                @Override
                public T get() {
                    switch (this.id) {
                        case 0: {
                            // MainViewModel
                            ActivityRetainedComponent retained = ActivityRetainedComponent.this;
                            // The repository is passed as a provider, so it and the database are
                            // built only when the view model calls get.
                            j.a.a repositoryProvider = retained.textRepositoryProvider;
                            if (repositoryProvider == null) {
                                repositoryProvider = retained.new DaoProvider<>(0);
                                retained.textRepositoryProvider = repositoryProvider;
                            }
                            // The provider is cached on the application component, so every view
                            // model reuses one instance.
                            ApplicationComponent component = ApplicationComponent.this;
                            j.a.a applicationProvider = component.applicationContextProvider;
                            if (applicationProvider == null) {
                                applicationProvider = component.new ApplicationContextProvider<>(0);
                                component.applicationContextProvider = applicationProvider;
                            }
                            return (T) new MainViewModel2(
                                    repositoryProvider,
                                    applicationProvider
                            );
                        }
                        case 1: {
                            // TemplateViewModel
                            ActivityRetainedComponent retained = ActivityRetainedComponent.this;
                            j.a.a repositoryProvider = retained.templateRepositoryProvider;
                            if (repositoryProvider == null) {
                                repositoryProvider = retained.new DaoProvider<>(1);
                                retained.templateRepositoryProvider = repositoryProvider;
                            }
                            ApplicationComponent component = ApplicationComponent.this;
                            j.a.a applicationProvider = component.applicationContextProvider;
                            if (applicationProvider == null) {
                                applicationProvider = component.new ApplicationContextProvider<>(0);
                                component.applicationContextProvider = applicationProvider;
                            }
                            return (T) new TemplateViewModel2(
                                    repositoryProvider,
                                    applicationProvider
                            );
                        }
                        default:
                            throw new AssertionError(this.id);
                    }
                }
            }
        }

        /**
         * Per-retained-component repository singletons: id 0 gives TextRepository, 1 gives
         * TemplateRepository. Each is built once under the same double-checked locking as
         * getDatabase.
         */
        public final class DaoProvider<T> implements j.a.a<T> {
            public final int id;

            public DaoProvider(int id) {
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (this.id) {
                    case 0: {
                        ActivityRetainedComponent component = ActivityRetainedComponent.this;
                        Object localInstance = component.textRepository;
                        if (localInstance instanceof i.b.c) {
                            synchronized (localInstance) {
                                Object current = component.textRepository;
                                if (current instanceof i.b.c) {
                                    // The database lock may be taken while this lock is held. The
                                    // order is always repository then database, never the reverse.
                                    AppDatabase database = ApplicationComponent.this.getDatabase();
                                    k.p.b.g_2.e(database, "database");
                                    TextDao textDao = database.favoriteDao();
                                    hu2.D(textDao, "Cannot return null from a non-@Nullable @Provides method");
                                    k.p.b.g_2.e(textDao, "textDao");
                                    TextRepository repository = new TextRepository(textDao);
                                    hu2.D(repository, "Cannot return null from a non-@Nullable @Provides method");
                                    i.b.a.a(component.textRepository, repository);
                                    component.textRepository = repository;
                                    current = repository;
                                }
                                localInstance = current;
                            }
                        }
                        return (T) localInstance;
                    }
                    case 1: {
                        ActivityRetainedComponent component = ActivityRetainedComponent.this;
                        Object localInstance = component.templateRepository;
                        if (localInstance instanceof i.b.c) {
                            synchronized (localInstance) {
                                Object current = component.templateRepository;
                                if (current instanceof i.b.c) {
                                    AppDatabase database = ApplicationComponent.this.getDatabase();
                                    k.p.b.g_2.e(database, "database");
                                    TemplateDao templateDao = database.bannerDao();
                                    hu2.D(templateDao, "Cannot return null from a non-@Nullable @Provides method");
                                    k.p.b.g_2.e(templateDao, "templateDao");
                                    TemplateRepository repository = new TemplateRepository(templateDao);
                                    hu2.D(repository, "Cannot return null from a non-@Nullable @Provides method");
                                    i.b.a.a(component.templateRepository, repository);
                                    component.templateRepository = repository;
                                    current = repository;
                                }
                                localInstance = current;
                            }
                        }
                        return (T) localInstance;
                    }
                    default:
                        throw new AssertionError(this.id);
                }
            }
        }

    }

    /**
     * Id 0 returns the Application from the module's context. Nothing is cached; each get reads it
     * again.
     */
    public final class ApplicationContextProvider<T> implements j.a.a<T> {
        public final int id;

        public ApplicationContextProvider(int id) {
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (this.id) {
                case 0: {
                    Application applicationContext = (Application) appModule.a.getApplicationContext();
                    hu2.D(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) applicationContext;
                }
                default:
                    throw new AssertionError(this.id);
            }
        }
    }
}
