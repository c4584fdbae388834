package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the app as Android would, under Robolectric: the host's part and no more. It serves
 * stubs/apps.json on a loopback port as the skins.source list, launches the MAIN/LAUNCHER
 * activity, runs its looper until it opens the next screen, opens that one, and prints each
 * screen's class with a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer server = serve(200);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = show(next);
            for (int i = 0; i < 1000 && (next = shadowOf(screen).getNextStartedActivity()) == null; i++) {
                Thread.sleep(10);
                Ui.idleFor(100);
            }
            show(next);
        } finally {
            System.clearProperty("skins.source");
            server.stop(0);
        }
    }

    /**
     * Serves stubs/apps.json with the given status on a loopback port, counting the requests in
     * hits, and points skins.source at it.
     */
    public static HttpServer serve(int status) throws Exception {
        byte[] list = Files.readAllBytes(Paths.get("stubs/apps.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps.json", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(status, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        System.setProperty("skins.source", "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json");
        return server;
    }

    public static final AtomicInteger hits = new AtomicInteger();

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Ui.start(type, intent);
        System.out.println("screen: " + type.getName());
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + type.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
