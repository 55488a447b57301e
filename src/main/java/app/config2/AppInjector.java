/*
 * Declares the single injection call that the application component makes on App.
 */
package app.config2;

import com.rallevex.ledbanner.App;

public interface AppInjector {
    void inject(App app);
}
