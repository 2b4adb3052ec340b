package androidx.room;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs one of Room's own lambda bodies. The shrunk build called them under short names (s, o, t, r,
 * a, b, ...); room-runtime 2.4.2 keeps javac's private names (lambda$setVersion$1 and so on), so
 * the merged classes beside this one reach them by that name.
 */
final class RoomLambdas {

    private RoomLambdas() {
    }

    /**
     * Calls the declared method called name of owner on target (null for a static lambda) with
     * args, and returns its result.
     */
    static Object call(Class<?> owner, String name, Object target, Object... args) {
        for (Method method : owner.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException(owner.getName() + " has no " + name);
    }
}
