package selratronative;

import com.sun.jna.InvocationMapper;
import com.sun.jna.Memory;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the selratro SDK's native libraries loaded through JNA ("softkey", "maker", "softpos",
 * "softcard"),
 * which are not here. The SDK's interfaces keep loading them with Native.loadLibrary; this makes
 * each name resolve (to the JVM's own libjava, for the loader only) and routes every call of the
 * interface to a Java object with a method of the same name and parameters: {@link SoftkeyLibrary},
 * {@link MakerLibrary}, {@link SoftposLibrary}, {@link SoftcardLibrary}. A function the stand-in
 * does not have returns -1.
 * Call {@link #install()} before the SDK's first use of its secure element.
 */
public final class NativeStandIns {

    private static final String[][] BINDINGS = {
            // interface, library name
            {"com.selratro.ccks.ICCKSUtil", "softkey"},
            {"com.selratro.ccks.AndroidICCKSUtil", "softkey"},
            {"com.selratro.ccks.IMakerUtil", "maker"},
            {"com.selratro.pos.INativePosUtil", "softpos"},
            {"com.selratro.card.ICardSDKUtil", "softcard"},
    };

    private static Path libDir;

    private NativeStandIns() {
    }

    public static synchronized void install() {
        prepareLibraries();
        ClassLoader loader = NativeStandIns.class.getClassLoader();
        for (String[] b : BINDINGS) {
            try {
                Class<?> type = Class.forName(b[0], true, loader);
                Object instance = type.getField("INSTANCE").get(null);
                bind(instance, library(b[1]));
            } catch (ClassNotFoundException e) {
                // that part is not in the build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot bind " + b[0], e);
            }
        }
    }

    private static Object library(String name) {
        switch (name) {
            case "softkey":
                return SoftkeyLibrary.INSTANCE;
            case "maker":
                return MakerLibrary.INSTANCE;
            case "softpos":
                return SoftposLibrary.INSTANCE;
            default:
                return SoftcardLibrary.INSTANCE;
        }
    }

    /** Lets JNA open each library name: a link to libjava in a folder of our own. */
    private static void prepareLibraries() {
        if (libDir != null) {
            return;
        }
        try {
            Path target = Paths.get(System.getProperty("java.home"), "lib", "libjava.so");
            Path dir = Files.createTempDirectory("selratro-native");
            for (String name : new String[]{"softkey", "maker", "softpos", "softcard"}) {
                Path link = dir.resolve("lib" + name + ".so");
                Files.createSymbolicLink(link, target);
                NativeLibrary.addSearchPath(name, dir.toString());
            }
            dir.toFile().deleteOnExit();
            libDir = dir;
        } catch (IOException e) {
            throw new IllegalStateException("cannot prepare native stand-ins", e);
        }
    }

    /** Routes the calls of a JNA interface instance to the implementation. */
    private static void bind(Object jnaInstance, final Object implementation) throws ReflectiveOperationException {
        InvocationHandler handler = Proxy.getInvocationHandler(jnaInstance);
        Field f = handler.getClass().getDeclaredField("invocationMapper");
        f.setAccessible(true);
        if (f.get(handler) != null) {
            return;
        }
        f.set(handler, new InvocationMapper() {
            @Override
            public InvocationHandler getInvocationHandler(NativeLibrary lib, Method m) {
                return new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Method impl;
                        try {
                            impl = implementation.getClass().getMethod(method.getName(), method.getParameterTypes());
                        } catch (NoSuchMethodException e) {
                            return method.getReturnType() == int.class ? -1 : null;
                        }
                        try {
                            return impl.invoke(implementation, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                };
            }
        });
    }

    // ---- helpers for the libraries ----

    /** Writes an out-length the way the caller reserved it (a byte or an int). */
    static void putLength(Pointer p, int value) {
        if (p == null) {
            return;
        }
        if (p instanceof Memory && ((Memory) p).size() < 4) {
            p.setByte(0, (byte) value);
        } else {
            p.setInt(0, value);
        }
    }

    /** The capacity the caller gave with an in/out length, or fallback. */
    static int getLength(Pointer p, int fallback) {
        if (p == null) {
            return fallback;
        }
        int v = (p instanceof Memory && ((Memory) p).size() < 4) ? (p.getByte(0) & 0xFF) : p.getInt(0);
        return v > 0 ? v : fallback;
    }

    /** Copies data to out and its length to len; 1 when out is too small. */
    static int output(byte[] data, byte[] out, Pointer len) {
        int room = Math.min(out.length, getLength(len, out.length));
        if (data.length > room) {
            return 1;
        }
        System.arraycopy(data, 0, out, 0, data.length);
        putLength(len, data.length);
        return 0;
    }

    static File file(String path) {
        return new File(path);
    }
}
