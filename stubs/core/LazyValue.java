// Stand-in for an SDK's lazy service registry, named only by app.lazy.LazyHolders (dead code); nothing runs through it.
package core;

import java.util.concurrent.Callable;

/** A value made by its provider the first time it is needed. */
public final class LazyValue {
    public final Callable provider;

    public LazyValue(Callable provider) {
        this.provider = provider;
    }
}
