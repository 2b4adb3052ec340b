// Stand-in for an SDK's lazy service registry, named only by app.lazy.LazyHolders (dead code); nothing runs through it.
package registry;

import core.LazyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class LazyRegistry {
    /** Every value created so far, in creation order. */
    public static final List<LazyValue> values = new ArrayList<>();

    /** Registers a lazy value for the provider and returns it. */
    public static synchronized LazyValue create(Callable provider) {
        LazyValue value = new LazyValue(provider);
        values.add(value);
        return value;
    }
}
