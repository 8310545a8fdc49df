import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (surefire's default names leave it out): launches -Dactivity (default
 * DeskClock) under Robolectric, prints its window's visible texts and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", "de.janhense.uhrplus.DeskClock")).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(type).setup().get().getWindow().getDecorView();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(root);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView t && t.length() > 0) {
            System.out.println(t.getText());
        }
        for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++) {
            print(g.getChildAt(i));
        }
    }
}
