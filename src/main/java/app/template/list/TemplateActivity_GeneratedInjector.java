package app.template.list;

import com.rallevex.ledbanner.template.TemplateActivity;

/**
 * Injector for TemplateActivity; ActivityComponent implements it.
 */
public interface TemplateActivity_GeneratedInjector {
    void injectTemplateActivity(TemplateActivity activity);
}
