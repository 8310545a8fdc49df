import android.app.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.time.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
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
