/*
 * Resolves bindings for s: a generated companion class is preferred, then a.a on the target class,
 * and class-keyed lookups go through the a_4 map.
 */
package dagger.a;

import dagger.a.a.a;

public final class h extends s {
    private final v<Class<?>, w<?>> a_4 = new i(this);

    @Override
    public final c<?> a(String key, String className, ClassLoader classLoader, boolean mustHaveInjections) {
        // For className "com.x.Foo" this tries "com.x.Foo$$InjectAdapter"; a null result means
        // that name resolved to Void.class.
        c<?> result = (c) a(className.concat("$$InjectAdapter"), classLoader);
        if (result == null) {
            Class<?> injectedClass = a(classLoader, className);
            if (injectedClass.equals(Void.class)) {
                throw new IllegalStateException(String.format("Could not load class %s needed for binding %s", new Object[]{className, key}));
            } else if (injectedClass.isInterface()) {
                return null;
            } else {
                return a.a(injectedClass, mustHaveInjections);
            }
        }
        return result;
    }

    @Override
    public final <T> w<T> a(Class<T> key) {
        return (w) this.a_4.b(key);
    }
}
