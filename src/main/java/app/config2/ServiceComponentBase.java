package app.config2;

/**
 * Abstract; ApplicationComponent extends it and receives inject from BaseApplication.onCreate.
 */
public abstract class ServiceComponentBase implements AppInjector, i.a.a.b.c.b.c, i.a.b.a {
}
