/*
 * Builds and caches the app's dependency graph on three nested levels. The application level owns
 * the Room database and the Application provider, each retained component owns its two
 * repositories, and each activity component injects activities and supplies a view model factory.
 * A view model request goes from the factory map through ViewModelFactoryProvider, which hands a
 * RepositoryProvider and an ApplicationContextProvider to an assisted factory. Cached objects
 * start as a MemoizedSentinel and are replaced under a lock on that sentinel the first time they
 * are needed. Components are built in order: retainedComponentBuilder().build(), then
 * activityComponentBuilder().activity(a).build().
 */
package app.config2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.main.config.MainViewModel_AssistedFactory;
import app.template.data.TemplateDao;
import app.template.data.TemplateRepository;
import app.template.list.TemplateViewModel_AssistedFactory;
import app.text.data.TextDao;
import app.text.data.TextRepository;

import com.rallevex.ledbanner.App;
import com.rallevex.ledbanner.data.AppDatabase;
import com.rallevex.ledbanner.template.TemplateActivity;
import com.rallevex.ledbanner.ui.activity.SplashActivity;
import com.rallevex.ledbanner.ui.activity.main.MainActivity;

import androidx.hilt.lifecycle.HiltViewModelFactory;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.Room;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Application-wide object graph. Fields start as a MemoizedSentinel placeholder or null and are filled on
 * first request.
 */
public final class ApplicationComponent extends ApplicationComponentBase {
    /**
     * Wraps the Application that BaseApplication passes in. The database, the factory's
     * Application and ApplicationContextProvider are all resolved from it.
     */
    public final ApplicationContextModule appModule;

    /**
     * Holds a MemoizedSentinel placeholder until getDatabase stores the built AppDatabase. The
     * instanceof check is the only "not yet built" test, so nothing else may store one here.
     */
    private volatile Object database = new MemoizedSentinel();
    /**
     * Null until ViewModelFactoryProvider first needs it. After that, both view model cases share
     * this one provider.
     */
    public volatile Provider<Application> applicationContextProvider;

    /**
     * Only stores the module. The database, repositories and providers are all built lazily on
     * first request.
     */
    public ApplicationComponent(
            ApplicationContextModule applicationContextModule) {
        this.appModule = applicationContextModule;
    }

    /**
     * Has an empty body, so the injection call in BaseApplication.onCreate sets no field of App.
     */
    @Override
    public void inject(App app) {
    }

    /**
     * Returns a new builder on each call. Each build creates a retained component whose
     * repositories are cached separately from those of any other retained component.
     */
    @Override
    public RetainedComponentBuilder retainedComponentBuilder() {
        return new RetainedComponentBuilder();
    }

    // Builds the Room database once, guarded by double-checked locking.
    public final AppDatabase getDatabase() {
        // Fast path: this volatile read skips the lock once the database has been stored.
        Object localInstance = database;
        if (localInstance instanceof MemoizedSentinel) {
            // Locks on the sentinel itself, so only callers racing to build this database wait.
            // Once the sentinel is replaced, later calls never reach the lock.
            synchronized (localInstance) {
                // Re-reads under the lock because another thread may have finished the build while
                // this one waited.
                Object current = database;
                if (current instanceof MemoizedSentinel) {
                    // The context comes from the Application held by appModule.
                    Context appContext = ApplicationContextModule_ProvideContextFactory.provideContext(appModule);
                    Preconditions.checkNotNull(appContext, "Cannot return null from a non-@Nullable @Provides method");
                    // Opens or creates the database file led.db. If this throws, the sentinel
                    // stays in the field, so the next call tries again.
                    current = Room.databaseBuilder(appContext, AppDatabase.class, "led.db").build();
                    Preconditions.checkNotNull(current, "Cannot return null from a non-@Nullable @Provides method");
                    // Dagger's check throws IllegalStateException if the field already holds a
                    // different built instance, which would mean the build re-entered getDatabase.
                    DoubleCheck.reentrantCheck(database, current);
                    database = current;
                }
                localInstance = current;
            }
        }
        return (AppDatabase) localInstance;
    }

    /**
     * Takes no inputs, because a retained component needs nothing beyond its enclosing
     * ApplicationComponent.
     */
    public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponent();
        }
    }

    /**
     * Holds the repositories shared by every activity component built from it. Repositories are
     * memoized per retained component, while the database beneath them is shared through
     * ApplicationComponent.
     */
    public final class ActivityRetainedComponent
            extends ActivityRetainedComponentBase {
        /**
         * Null until ViewModelFactoryProvider case 0 asks for it. It then holds RepositoryProvider
         * id 0, and the field below holds id 1.
         */
        public volatile Provider<TextRepository> textRepositoryProvider;
        public volatile Provider<TemplateRepository> templateRepositoryProvider;
        /**
         * Sentinel until RepositoryProvider id 0 stores the built TextRepository. It also serves
         * as the lock object during that build.
         */
        public volatile Object textRepository = new MemoizedSentinel();
        public volatile Object templateRepository = new MemoizedSentinel();

        public ActivityRetainedComponent() {

        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder();
        }

        public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            public Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                return new ActivityComponent(activity);
            }
        }

        /**
         * Holds the activity it was built for. It serves injection and view model factory requests
         * for that activity, drawing on both enclosing components.
         */
        public final class ActivityComponent extends ActivityComponentBase {
            public final Activity activity;

            public volatile Provider<TemplateViewModel_AssistedFactory> templateViewModelProvider;

            public volatile Provider<MainViewModel_AssistedFactory> mainViewModelProvider;

            public ActivityComponent(Activity activity) {
                this.activity = activity;
            }

            /**
             * Has an empty body, so MainActivity receives no fields from this component.
             */
            @Override
            public void injectMainActivity(MainActivity activity) {
            }

            @Override
            public void injectTemplateActivity(TemplateActivity activity) {
                // This and injectSplashActivity both hand over the single database held by the
                // application component.
                activity.database = ApplicationComponent.this.getDatabase();
            }

            @Override
            public void injectSplashActivity(SplashActivity activity) {
                activity.database = ApplicationComponent.this.getDatabase();
            }

            @Override
            public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
                Activity activity = this.activity;
                Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(ApplicationComponent.this.appModule);
                Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable @Provides method");
                // Sized for exactly the two entries put below.
                MapBuilder mapBuilder = MapBuilder.newMapBuilder(2);
                // The provider is created on first use and cached in the field, so later calls
                // reuse it. Each map key is a fully qualified view model class name, paired with
                // the provider id that builds that model's assisted factory.
                Provider mainProvider = mainViewModelProvider;
                if (mainProvider == null) {
                    mainProvider = new ViewModelFactoryProvider<>(0);
                    mainViewModelProvider = mainProvider;
                }
                mapBuilder.put("com.rallevex.ledbanner.ui.activity.main.MainViewModel", mainProvider);
                Provider templateProvider = templateViewModelProvider;
                if (templateProvider == null) {
                    templateProvider = new ViewModelFactoryProvider<>(1);
                    templateViewModelProvider = templateProvider;
                }
                mapBuilder.put("com.rallevex.ledbanner.template.TemplateViewModel", templateProvider);
                Map map = mapBuilder.build();
                // Throws ClassCastException if the activity is not a ComponentActivity.
                ComponentActivity componentActivity = (ComponentActivity) activity;
                Bundle extras;
                // Intent extras become the default arguments for saved state, or null when the
                // activity has no intent.
                if (activity.getIntent() != null) {
                    extras = activity.getIntent().getExtras();
                } else {
                    extras = null;
                }
                SavedStateViewModelFactory defaultFactory = new SavedStateViewModelFactory(application, componentActivity, extras);
                // The map of assisted factories is passed alongside the default factory.
                HiltViewModelFactory factory = new HiltViewModelFactory(componentActivity, extras, defaultFactory, map);
                Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
                return Collections.singleton(factory);
            }

            /**
             * Creates view models by id: 0 gives MainViewModel_AssistedFactory, 1 gives TemplateViewModel_AssistedFactory, any
             * other id throws AssertionError.
             */
            public final class ViewModelFactoryProvider<T> implements Provider<T> {
                public final int id;

                public ViewModelFactoryProvider(int id) {
                    this.id = id;
                }

                @SuppressWarnings("unchecked")
                @Override
                public T get() {
                    // Each call returns a new assisted factory, but the providers it receives are
                    // created once and cached on the enclosing components. Example: key
                    // MainViewModel, then id 0, then RepositoryProvider id 0, then the memoized
                    // TextRepository.
                    switch (this.id) {
                        case 0: {
                            // MainViewModel
                            ActivityRetainedComponent retained = ActivityRetainedComponent.this;
                            // The provider is stored on the retained component, so every activity
                            // component under it shares the same provider.
                            Provider repositoryProvider = retained.textRepositoryProvider;
                            if (repositoryProvider == null) {
                                repositoryProvider = retained.new RepositoryProvider<>(0);
                                retained.textRepositoryProvider = repositoryProvider;
                            }
                            ApplicationComponent component = ApplicationComponent.this;
                            Provider applicationProvider = component.applicationContextProvider;
                            if (applicationProvider == null) {
                                // Both cases use id 0 and store into the same field, so whichever
                                // case runs first creates the provider that the other reuses.
                                applicationProvider = component.new ApplicationContextProvider<>(0);
                                component.applicationContextProvider = applicationProvider;
                            }
                            return (T) new MainViewModel_AssistedFactory(
                                    repositoryProvider,
                                    applicationProvider
                            );
                        }
                        case 1: {
                            // TemplateViewModel
                            ActivityRetainedComponent retained = ActivityRetainedComponent.this;
                            // Id 1 selects the TemplateRepository branch of RepositoryProvider.
                            Provider repositoryProvider = retained.templateRepositoryProvider;
                            if (repositoryProvider == null) {
                                repositoryProvider = retained.new RepositoryProvider<>(1);
                                retained.templateRepositoryProvider = repositoryProvider;
                            }
                            ApplicationComponent component = ApplicationComponent.this;
                            Provider applicationProvider = component.applicationContextProvider;
                            if (applicationProvider == null) {
                                applicationProvider = component.new ApplicationContextProvider<>(0);
                                component.applicationContextProvider = applicationProvider;
                            }
                            return (T) new TemplateViewModel_AssistedFactory(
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
         * Returns the retained component's repository by id, 0 for TextRepository and 1 for
         * TemplateRepository. Each repository is built at most once per retained component, using
         * the same sentinel locking as getDatabase.
         */
        public final class RepositoryProvider<T> implements Provider<T> {
            public final int id;

            public RepositoryProvider(int id) {
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (this.id) {
                    case 0: {
                        ActivityRetainedComponent component = ActivityRetainedComponent.this;
                        Object localInstance = component.textRepository;
                        if (localInstance instanceof MemoizedSentinel) {
                            // Takes the repository sentinel's lock first, then getDatabase may
                            // take the database sentinel's lock. Because getDatabase never takes a
                            // repository lock, the two are always acquired in this order.
                            synchronized (localInstance) {
                                Object current = component.textRepository;
                                if (current instanceof MemoizedSentinel) {
                                    AppDatabase database = ApplicationComponent.this.getDatabase();
                                    // The repository receives only the DAO; the database itself
                                    // stays owned by ApplicationComponent.
                                    TextDao textDao = database.textDao();
                                    Preconditions.checkNotNull(textDao, "Cannot return null from a non-@Nullable @Provides method");
                                    TextRepository repository = new TextRepository(textDao);
                                    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
                                    // Throws IllegalStateException if building the repository
                                    // re-entered this provider and stored a different instance.
                                    DoubleCheck.reentrantCheck(component.textRepository, repository);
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
                        if (localInstance instanceof MemoizedSentinel) {
                            synchronized (localInstance) {
                                Object current = component.templateRepository;
                                // Same steps as case 0, on the template repository field and its
                                // DAO. A failure before the store leaves the sentinel in place, so
                                // the next get retries.
                                if (current instanceof MemoizedSentinel) {
                                    AppDatabase database = ApplicationComponent.this.getDatabase();
                                    TemplateDao templateDao = database.templateDao();
                                    Preconditions.checkNotNull(templateDao, "Cannot return null from a non-@Nullable @Provides method");
                                    TemplateRepository repository = new TemplateRepository(templateDao);
                                    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
                                    DoubleCheck.reentrantCheck(component.templateRepository, repository);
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
     * Supplies the Application for id 0. Nothing is cached here; each get asks appModule again.
     */
    public final class ApplicationContextProvider<T> implements Provider<T> {
        public final int id;

        public ApplicationContextProvider(int id) {
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (this.id) {
                case 0: {
                    Application applicationContext = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appModule);
                    Preconditions.checkNotNull(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) applicationContext;
                }
                default:
                    throw new AssertionError(this.id);
            }
        }
    }
}
