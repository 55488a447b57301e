package app.config2;

import app.main.ViewModelFactory;
import app.main.config.ViewModelInjector;
import app.template.list.TemplateListComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract; ActivityComponent supplies the injection and view-model factory methods.
 */
public abstract class ActivityComponentBase implements TemplateListComponent, ViewModelFactory, ViewModelInjector, DefaultViewModelFactories.ActivityEntryPoint, ActivityComponent, GeneratedComponent {
}
