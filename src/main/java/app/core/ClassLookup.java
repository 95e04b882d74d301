package app.core;

/** Looks up a class by its name (callers then read its static fields). */
public final class ClassLookup {
    private ClassLookup() {
    }

    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
