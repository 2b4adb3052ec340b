/*
 * Registers four services with LazyRegistry when LazyHolders is first loaded: theme, config, cache
 * and store, with ServiceRegistry loaded between cache and store. Each provider returns a holder
 * class's INSTANCE, so a service is built only on its provider's first call, when the JVM
 * initialises that holder. Only the theme registration is kept in a field.
 */
package app.lazy;

import java.util.concurrent.Callable;

import core.LazyValue;
import registry.LazyRegistry;
import services.ServiceRegistry;

public final class LazyHolders {

    /**
     * Only this registration is kept and exposed. The three made in the static block are not
     * stored here.
     */
    public static final LazyValue theme = LazyRegistry.create(new ThemeProvider());

    static {
        LazyRegistry.create(new ConfigProvider());
        LazyRegistry.create(new CacheProvider());
        // Reading the shared instance makes sure ServiceRegistry is initialised here.
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        ServiceRegistry sameRegistry = ServiceRegistry.INSTANCE;
        LazyRegistry.create(new StoreProvider());
    }

    public static final class ThemeProvider implements Callable {

        /**
         * Loading ThemeHolder creates the service on the first call. Later calls return that same
         * object.
         */
        @Override public final Object call() throws Exception {
            return ThemeHolder.INSTANCE;
        }
    }

    public static final class ConfigProvider implements Callable {

        @Override public final Object call() throws Exception {
            return ConfigHolder.INSTANCE;
        }
    }

    public static final class CacheProvider implements Callable {

        @Override public final Object call() throws Exception {
            return CacheHolder.INSTANCE;
        }
    }

    public static final class StoreProvider implements Callable {

        @Override public final Object call() throws Exception {
            return StoreHolder.INSTANCE;
        }
    }

    /**
     * Initialisation-on-demand holders: the JVM runs each holder's initialiser once, so concurrent
     * first calls still share one instance.
     */
    public static final class ThemeHolder { public static final services.ThemeService INSTANCE = new services.ThemeService(); }

    public static final class ConfigHolder { public static final services.ConfigService INSTANCE = new services.ConfigService(); }

    public static final class CacheHolder { public static final services.CacheService INSTANCE = new services.CacheService(); }

    public static final class StoreHolder { public static final services.StoreService INSTANCE = new services.StoreService(); }
}
