/*
 * Lazily created, process-wide single instance holding a public DataHelper service field, built
 * with double-checked locking on a volatile instance field.
 */
package app.core;

public class SharedHolder {
    public volatile static SharedHolder instance = null;

    public static SharedHolder getInstance() {
        if (instance == null) {
            synchronized (SharedHolder.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new SharedHolder();
                }
            }
        }
        return instance;
    }

    public DataHelper service;
}
