package app.config2;

/**
 * Abstract; ActivityRetainedComponent extends it and holds the repository singletons.
 */
public abstract class FragmentComponentBase implements i.a.a.a.a, i.a.a.b.c.a.a_2, i.a.b.a {
}
