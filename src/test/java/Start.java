/*
 * Builds an activity under Robolectric, runs the main looper for 1000 ms, then walks and draws its
 * decor view; the native graphics mode is what lets the bitmap hold real pixels.
 */
import android.app.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;
import java.io.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** The start, not a test: prints the visible texts of -Dactivity's window, writes target/screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Base {

    @Test
    public void launch() throws Exception {
        // Without -Dactivity this is DeskClock; a class that is no Activity fails asSubclass.
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", "de.janhense.uhrplus.DeskClock")).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(type).setup().get().getWindow().getDecorView();
        idle(1000);
        print(root);
        // A window of zero size makes createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View v) {
        // A hidden view ends the walk for its whole subtree.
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
