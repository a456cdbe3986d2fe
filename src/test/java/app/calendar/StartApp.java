/*
 * Renders the started MainActivity into a bitmap with Robolectric's native graphics and writes it
 * as a PNG. The result is a picture of the first screen, with nothing asserted. The window's size
 * comes from the @Config qualifiers.
 */
package app.calendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prokerala.gujaraticalendar.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: MainActivity under Robolectric at a phone's size, its window saved as
 * target/screen.png. Surefire runs it only when it is named: mvn test -Dtest=StartApp
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Screens.start();
        Screens.idle();
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, so the stream fails where no target
        // directory exists there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
