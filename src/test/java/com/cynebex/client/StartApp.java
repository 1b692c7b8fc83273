/*
 * Reports what a device would show first, both as console text and as a picture. The wait goes on
 * until a fragment with a created view sits in the container. The view tree is then walked depth
 * first from the decor view and the same decor view is drawn into a bitmap of its laid-out size.
 * The qualifiers fix the screen at 360×640 dp with density 2 (xhdpi).
 */
package com.cynebex.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): `mvn -B -o test -Dtest=StartApp`. Starts the backend stand-in, then
 * the app as a device would (NafithApp from the manifest, then LaunchActivity), prints the texts of
 * the first screen and writes its picture to target/start-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in listening on " + server.url());
        start(new Intent(Intent.ACTION_MAIN));
        // A LetterFragment is not taken as the first screen; the wait continues until another
        // fragment is shown and its view exists.
        waitFor(() -> screen() != null && !(screen() instanceof unnamed.LetterFragment) && screen().getView() != null);
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("First screen: " + screen().getClass().getSimpleName());
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; createBitmap throws if either side is 0.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality 100 makes no difference for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with all its children, so only what
        // shows is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is tested before TextView because it extends it; fields print their hint, not
        // their typed text.
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are printed in their drawing order, each through the same checks.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
