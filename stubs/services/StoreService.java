// Stand-in for an SDK's lazy service registry, named only by app.lazy.LazyHolders (dead code); nothing runs through it.
package services;

public final class StoreService {
}
