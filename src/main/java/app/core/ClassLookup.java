package app.core;

public final class ClassLookup {
    public static Class<?> forName(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
