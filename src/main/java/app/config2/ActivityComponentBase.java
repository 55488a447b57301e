/*
 * Declares the activity-level component type. It combines the injector interfaces for
 * TemplateActivity, SplashActivity and MainActivity with Hilt's view model entry point, and
 * ApplicationComponent's ActivityComponent extends it.
 */
package app.config2;

import app.main.SplashActivity_GeneratedInjector;
import app.main.config.MainActivity_GeneratedInjector;
import app.template.list.TemplateActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements TemplateActivity_GeneratedInjector, SplashActivity_GeneratedInjector, MainActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, ActivityComponent, GeneratedComponent {
}
