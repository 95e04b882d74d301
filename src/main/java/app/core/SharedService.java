/*
 * Lazily created, process-wide single instance holding a public ServiceHelper service field, using
 * the same volatile double-checked locking as SharedHolder.
 */
package app.core;

public class SharedService {
    public volatile static SharedService instance = null;

    public static SharedService getInstance() {
        if (instance == null) {
            synchronized (SharedService.class) {
                // The second check under the lock makes sure at most one instance is created, even
                // when several threads race past the first check.
                if (instance == null) {
                    instance = new SharedService();
                }
            }
        }
        return instance;
    }

    public ServiceHelper service;

}
