/*
 * Resolves class names through a map held per ClassLoader and builds instances by name; Void.class
 * marks a name that gave no class.
 */
package dagger.a;

public abstract class s {
    private final v<ClassLoader, v<String, Class<?>>> a_3 = new t(this);

    public abstract c<?> a(String key, String className, ClassLoader classLoader, boolean mustHaveInjections);

    public abstract <T> w<T> a(Class<T> key);

    protected final Class<?> a(ClassLoader classLoader, String className) {
        if (classLoader == null) {
            // A null loader falls back to the system class loader.
            classLoader = ClassLoader.getSystemClassLoader();
        }
        return (Class) ((v) this.a_3.b(classLoader)).b(className);
    }

    protected final <T> T a(String className, ClassLoader classLoader) {
        try {
            Class<?> clazz = a(classLoader, className);
            // Needs an accessible no-argument constructor; failures are rethrown unchecked and
            // name the class.
            return clazz == Void.class ? null : (T) clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to initialize " + className, e);
        } catch (IllegalAccessException e2) {
            throw new RuntimeException("Failed to initialize " + className, e2);
        }
    }
}
