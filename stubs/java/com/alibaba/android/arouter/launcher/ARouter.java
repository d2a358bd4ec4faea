// Stand-in for ARouter (com.alibaba:arouter-api), written for this project.
//
// How routes are found: ARouter.init(app) reads the activities the app's manifest declares
// (PackageManager.getPackageInfo(packageName, GET_ACTIVITIES)) and, for each, reads its class file and takes
// the path of its @Route(path = ...) annotation (com.alibaba.android.arouter.facade.annotation.Route from
// arouter-annotation; its retention is CLASS, so it is read from the class bytes, not by reflection).
// An activity without @Route has no route.
//
// How interceptors are found: the same way, from the manifest. Each <meta-data> of the <application> whose
// value is "IInterceptor" names an interceptor class by its android:name, e.g.
//   <meta-data android:name="com.bradevel.garvevex.utils.RouterLoginInterceptor" android:value="IInterceptor"/>
// The class must implement IInterceptor; its @Interceptor(priority = n) annotation (also read from the class
// bytes) orders the interceptors, lowest priority number first. Each interceptor is created and init(context)
// is called at ARouter.init.
//
// Navigation: build(path) gives a Postcard; its navigation(...) forms find the route (NavigationCallback.onLost
// when there is none), call onFound, run the interceptors in order (onInterrupt when one stops the route), then
// start the target Activity with an Intent holding the postcard's extras and flags - FLAG_ACTIVITY_NEW_TASK when
// the context is not an Activity, startActivityForResult for the requestCode forms - apply withTransition, and
// call onArrival. The start happens on the main thread.
//
// inject(target) runs the injector class "<target class>$$ARouter$$Autowired" (ISyringe) when it exists.
// navigation(Class) hands out a provider registered like an interceptor (meta-data value "IProvider") that
// implements the class, or null.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String INTERCEPTOR = "Lcom/alibaba/android/arouter/facade/annotation/Interceptor;";
    private static final ARouter INSTANCE = new ARouter();
    private static volatile boolean initialized = false;

    private Context appContext;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private final List<IInterceptor> interceptors = new ArrayList<>();
    private final List<IProvider> providers = new ArrayList<>();
    private Handler mainHandler;

    private ARouter() {
    }

    public static ARouter getInstance() {
        if (!initialized) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return INSTANCE;
    }

    public static synchronized void init(Application application) {
        // Once per application; a new Application in the same class loader (a test host) loads anew, else
        // context-less navigations would start their activities on the old one.
        if (initialized && INSTANCE.appContext == application) return;
        INSTANCE.routes.clear();
        INSTANCE.interceptors.clear();
        INSTANCE.providers.clear();
        INSTANCE.mainHandler = null;
        INSTANCE.load(application);
        initialized = true;
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        return new Postcard(path);
    }

    public void inject(Object target) {
        String name = target.getClass().getName() + "$$ARouter$$Autowired";
        Class<?> syringe;
        try {
            syringe = Class.forName(name, true, target.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            ((ISyringe) syringe.getConstructor().newInstance()).inject(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("ARouter::inject " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        for (IProvider p : providers) {
            if (service.isInstance(p)) return (T) p;
        }
        return null;
    }

    /** Runs one navigation; used by Postcard's navigation forms (requestCode < 0: none). */
    public Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        Context ctx = context != null ? context : appContext;
        postcard.setContext(ctx);
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route matched the path [" + postcard.getPath() + "]");
            if (callback != null) callback.onLost(postcard);
            return null;
        }
        postcard.setDestination(target);
        if (callback != null) callback.onFound(postcard);
        runInterceptors(0, postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard p) {
                onMain(() -> start(p, requestCode, callback));
            }

            @Override
            public void onInterrupt(Throwable exception) {
                Log.i(TAG, "Navigation to " + postcard.getPath() + " interrupted: " + exception);
                if (callback != null) onMain(() -> callback.onInterrupt(postcard));
            }
        });
        return null;
    }

    private void runInterceptors(int index, Postcard postcard, InterceptorCallback done) {
        if (index >= interceptors.size()) {
            done.onContinue(postcard);
            return;
        }
        interceptors.get(index).process(postcard, new InterceptorCallback() {
            private boolean answered;

            @Override
            public void onContinue(Postcard p) {
                if (answered) return;
                answered = true;
                runInterceptors(index + 1, p, done);
            }

            @Override
            public void onInterrupt(Throwable exception) {
                if (answered) return;
                answered = true;
                done.onInterrupt(exception != null ? exception : new RuntimeException("No message."));
            }
        });
    }

    private void start(Postcard postcard, int requestCode, NavigationCallback callback) {
        Context ctx = postcard.getContext();
        Intent intent = new Intent(ctx, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) intent.setFlags(postcard.getFlags());
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (requestCode >= 0 && ctx instanceof Activity) {
            ((Activity) ctx).startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }
        if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        if (callback != null) callback.onArrival(postcard);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    // ---- loading the routes and interceptors from the manifest ---------------------------------------------

    private void load(Application app) {
        appContext = app;
        PackageManager pm = app.getPackageManager();
        ClassLoader loader = app.getClassLoader();
        try {
            PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo a : info.activities) {
                    if (a.targetActivity != null) continue; // an <activity-alias>
                    Map<String, Object> route = readAnnotation(loader, a.name, ROUTE);
                    Object path = route == null ? null : route.get("path");
                    if (path instanceof String && !((String) path).isEmpty()) {
                        try {
                            routes.put((String) path, Class.forName(a.name, false, loader));
                        } catch (ClassNotFoundException e) {
                            Log.w(TAG, "Route " + path + ": no class " + a.name);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No package info for " + app.getPackageName(), e);
        }

        Map<String, Integer> interceptorPriority = new LinkedHashMap<>();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            if (meta != null) {
                for (String key : meta.keySet()) {
                    Object value = meta.get(key);
                    if ("IInterceptor".equals(value)) {
                        Map<String, Object> ann = readAnnotation(loader, key, INTERCEPTOR);
                        if (ann == null) Log.w(TAG, "Interceptor " + key + " carries no @Interceptor annotation");
                        Object prio = ann == null ? null : ann.get("priority");
                        interceptorPriority.put(key, prio instanceof Integer ? (Integer) prio : Integer.MAX_VALUE);
                    } else if ("IProvider".equals(value)) {
                        providers.add((IProvider) create(loader, key, app));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No application info for " + app.getPackageName(), e);
        }
        List<Map.Entry<String, Integer>> ordered = new ArrayList<>(interceptorPriority.entrySet());
        Collections.sort(ordered, (x, y) -> Integer.compare(x.getValue(), y.getValue()));
        for (Map.Entry<String, Integer> e : ordered) {
            interceptors.add((IInterceptor) create(loader, e.getKey(), app));
        }
        Log.i(TAG, "ARouter init: " + routes.size() + " routes, " + interceptors.size() + " interceptors");
    }

    private static Object create(ClassLoader loader, String name, Context context) {
        try {
            Object o = Class.forName(name, true, loader).getConstructor().newInstance();
            ((IProvider) o).init(context);
            return o;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("ARouter::cannot create " + name, e);
        }
    }

    /**
     * Reads the class-level annotation {@code descriptor} from the class file of {@code className} and returns its
     * int/String/boolean element values by name (other element kinds are skipped), or null when the class has no
     * such annotation or its class file cannot be read.
     */
    static Map<String, Object> readAnnotation(ClassLoader loader, String className, String descriptor) {
        InputStream raw = loader.getResourceAsStream(className.replace('.', '/') + ".class");
        if (raw == null) return null;
        try (DataInputStream in = new DataInputStream(raw)) {
            if (in.readInt() != 0xCAFEBABE) return null;
            in.readUnsignedShort();
            in.readUnsignedShort();
            int count = in.readUnsignedShort();
            Object[] pool = new Object[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: pool[i] = in.readUTF(); break;
                    case 3: pool[i] = in.readInt(); break;
                    case 4: pool[i] = in.readFloat(); break;
                    case 5: pool[i] = in.readLong(); i++; break;
                    case 6: pool[i] = in.readDouble(); i++; break;
                    case 7: case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                    case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                    case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                    default: return null;
                }
            }
            in.readUnsignedShort(); // access
            in.readUnsignedShort(); // this
            in.readUnsignedShort(); // super
            int interfaces = in.readUnsignedShort();
            for (int i = 0; i < interfaces; i++) in.readUnsignedShort();
            for (int kind = 0; kind < 2; kind++) { // fields, then methods
                int members = in.readUnsignedShort();
                for (int m = 0; m < members; m++) {
                    in.readUnsignedShort();
                    in.readUnsignedShort();
                    in.readUnsignedShort();
                    skipAttributes(in);
                }
            }
            int attrs = in.readUnsignedShort();
            for (int a = 0; a < attrs; a++) {
                String name = (String) pool[in.readUnsignedShort()];
                int len = in.readInt();
                if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                    int n = in.readUnsignedShort();
                    for (int k = 0; k < n; k++) {
                        String type = (String) pool[in.readUnsignedShort()];
                        Map<String, Object> values = new HashMap<>();
                        int pairs = in.readUnsignedShort();
                        for (int p = 0; p < pairs; p++) {
                            String element = (String) pool[in.readUnsignedShort()];
                            Object v = readElementValue(in, pool);
                            if (v != null) values.put(element, v);
                        }
                        if (descriptor.equals(type)) return values;
                    }
                } else {
                    in.skipBytes(len);
                }
            }
            return null;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Cannot read the class file of " + className, e);
            return null;
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int n = in.readUnsignedShort();
        for (int i = 0; i < n; i++) {
            in.readUnsignedShort();
            in.skipBytes(in.readInt());
        }
    }

    private static Object readElementValue(DataInputStream in, Object[] pool) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's': return pool[in.readUnsignedShort()];
            case 'I': case 'S': case 'B': case 'C': return pool[in.readUnsignedShort()];
            case 'Z': return ((Integer) pool[in.readUnsignedShort()]) != 0;
            case 'J': case 'F': case 'D': return pool[in.readUnsignedShort()];
            case 'c': in.readUnsignedShort(); return null;
            case 'e': in.readUnsignedShort(); in.readUnsignedShort(); return null;
            case '@': {
                in.readUnsignedShort();
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.readUnsignedShort();
                    readElementValue(in, pool);
                }
                return null;
            }
            case '[': {
                int n = in.readUnsignedShort();
                for (int i = 0; i < n; i++) readElementValue(in, pool);
                return null;
            }
            default: throw new IOException("bad element value tag " + tag);
        }
    }
}
