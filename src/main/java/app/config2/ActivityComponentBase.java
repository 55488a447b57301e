package app.config2;

import app.main.ViewModelFactory;
import app.main.config.ViewModelInjector;
import app.template.list.TemplateListComponent;

/**
 * Abstract; ActivityComponent supplies the injection and view-model factory methods.
 */
public abstract class ActivityComponentBase implements TemplateListComponent, ViewModelFactory, ViewModelInjector, i.a.a.b.b.a, i.a.b.a {
}
