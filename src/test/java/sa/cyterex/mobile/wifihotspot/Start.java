/*
 * Walks the app the way a user first meets it and saves a PNG of each screen. The launcher intent
 * opens StartHotspot, its toggles button leads to MainActivity, and then the widget is added and
 * drawn. NATIVE graphics mode makes views really render into the bitmaps, and the WidgetHost
 * shadow lets the widget view show what widgetUpdateService drew.
 */
package sa.cyterex.mobile.wifihotspot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import sa.cyterex.mobile.wifihotspot.utils.WidgetTest;

/**
 * The README's start, not a test: the app in its host with the device stand-ins, a screenshot of each part in target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        WidgetTest widget = new WidgetTest(); // installs the device stand-ins, as the tests do
        Intent launcher = widget.app.getPackageManager().getLaunchIntentForPackage(widget.app.getPackageName());
        Activity start = Robolectric.buildActivity(StartHotspot.class, launcher).setup().get();
        screenshot(start.getWindow().getDecorView(), "StartHotspot");

        start.findViewById(R.id.button_toggles).performClick();
        // Built from the intent the click started, so MainActivity gets what StartHotspot sent.
        Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        screenshot(main.getWindow().getDecorView(), "MainActivity");

        widget.addWidget();
        View view = widget.view();
        // The widget view is in no window, so it is measured here: exactly 640 px wide, with a
        // height spec of 0 (UNSPECIFIED), so it is as tall as its content. Without this, its size
        // stays 0 and createBitmap fails.
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        screenshot(view, "TetherMe");
    }

    static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist; PNG is lossless, so the quality of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
