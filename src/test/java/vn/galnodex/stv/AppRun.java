package vn.galnodex.stv;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric as a phone does, on a phone's screen, against
 * the stand-in server — MyApplication from the manifest, then the launcher activity — until the main screen
 * shows, prints what it shows and saves a picture of it to target/app-main-screen.png. Not part of the test
 * run; started alone with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi") // a phone's screen: 1080x2160 px
public class AppRun {
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void runUntilMainScreen() throws Exception {
        // The launch intent is the manifest's MAIN/LAUNCHER entry; null means the manifest
        // declares none, which the next assertion reports.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        // The class is loaded by name from the intent's component, so whatever the manifest
        // declares is started. setup() takes the activity through create, start, resume and
        // visible.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + splash.getClass().getName() + " in " + splash.getApplication().getClass().getName());
        Intent[] next = new Intent[1];
        // Polls the splash's started-activity queue until it yields an intent; the array lets the
        // lambda hand the intent out, and a null after 20 s fails the next assertion.
        StandInRule.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertNotNull("the launcher activity opened no other screen", next[0]);
        // The second screen is built the same way, from the intent the splash sent, so any extras
        // the splash put in it reach it.
        Activity main = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        // The condition never holds, so waitFor runs its whole span, idling the main looper in 100
        // ms steps, and its false result is ignored.
        StandInRule.waitFor(() -> false); // let the screen load its data from the stand-in (20 s)

        System.out.println("Activity: " + main.getClass().getName());
        // Only a FragmentActivity has a support fragment manager to walk; other activities skip
        // the fragment listing.
        if (main instanceof FragmentActivity) printFragments(((FragmentActivity) main).getSupportFragmentManager(), "  ");
        View root = main.getWindow().getDecorView();
        System.out.println("Visible texts:");
        printTexts(root);

        // 360 dp and 720 dp at xxhdpi's factor of 3 give 1080 by 2160 px; the decor view is
        // measured and laid out at exactly that size because drawing needs a laid-out tree.
        int width = 1080, height = 2160;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the run's working directory; the quality argument of 100 has no
        // effect for PNG, which is lossless.
        File png = new File("target/app-main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Recurses into each fragment's child manager, adding two spaces per level so nested fragments
     * print under their parent; fragments that are added but not visible are marked hidden.
     */
    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            System.out.println(indent + "Fragment: " + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
            printFragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void printTexts(View view) {
        // A view that isn't VISIBLE is skipped with all its children, so text inside a GONE or
        // INVISIBLE container never prints; empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
