/*
 * Test-side EGLContext whose static getEGL hands out one shared EGL10 proxy, so EGL setup succeeds
 * with no native code.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Test-scope replacement (Robolectric loads javax.* from here, and the real one links GL natives):
 * getEGL() answers every EGL10 call with a default value; it finds one config and succeeds.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                // The fifth argument of eglChooseConfig is the count array; writing 1 reports one
                // matching config.
                if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
                // Every other call gets true, 0 or null according to its return type.
                return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
