package app.template.list;

import com.rallevex.ledbanner.template.TemplateActivity;

/**
 * Injector for TemplateActivity; ActivityComponent implements it.
 */
public interface TemplateListComponent {
    void injectTemplateActivity(TemplateActivity activity);
}
