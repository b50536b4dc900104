package com.s8.launcher.diytheme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import com.s8.launcher.diytheme.act.DIYThemeActivity;
import com.welrovan.gsl.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScratchShot {
    private static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 25; i++) { Thread.sleep(25); ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); }
    }
    private static void shot(DIYThemeActivity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/diy-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
    @Test
    public void shots() throws Exception {
        com.sun.net.httpserver.HttpServer srv = server.ContentServer.start(new File("stubs/content"), 0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_server_address", "http://127.0.0.1:" + srv.getAddress().getPort()).apply();
        DIYThemeActivity a = Robolectric.buildActivity(DIYThemeActivity.class).setup().get();
        idle(2000);
        shot(a, "grid");
        ViewGroup grid = (ViewGroup) a.findViewById(R.id.recyclerview);
        grid.getChildAt(3).performClick();
        idle(1000);
        shot(a, "header");
        grid.getChildAt(5).performClick();
        idle(1000);
        shot(a, "panel");
        a.findViewById(R.id.next).performClick();
        idle(1000);
        shot(a, "icon");
        a.findViewById(R.id.next).performClick();
        idle(500);
        shot(a, "decorate");
        srv.stop(0);
    }
}
