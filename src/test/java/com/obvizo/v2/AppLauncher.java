/*
 * Runs under Robolectric with native graphics, so views really draw into bitmaps. The launcher
 * activity is resolved from the package manager and driven through setup. The main looper is
 * drained so posted work finishes. The content, menu elements and menu visibility are then printed
 * before the decor view is drawn and saved.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Obvizo.cgtsdis51.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher intent, prints the screen and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.Obvizo.cgtsdis51");
        // setup runs create, start, post-create and resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Expects the content's first child to be a TextView, as SectionFragment creates.
        System.out.println("Opened section: " + ((TextView) ((ViewGroup) activity.findViewById(R.id.root_activity_content)).getChildAt(0)).getText());
        View menu = activity.findViewById(R.id.root_menu_view);
        // getTouchables collects the menu's clickable views, which include the element indicators.
        for (View element : menu.getTouchables()) {
            System.out.println("Menu element: " + ((TextView) element).getText() + (element.isSelected() ? " (selected)" : ""));
        }
        System.out.println("Menu open: " + (menu.getVisibility() == View.VISIBLE));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory; the quality
        // value of 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
