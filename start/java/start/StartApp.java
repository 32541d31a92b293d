/*
 * Runs the app from a plain main method. It starts the platform server, sets it as the proxy, runs
 * its own start test under JUnitCore and exits with 0 or 1 by the result. The test resolves the
 * launcher activity, builds it with Robolectric and lets the main looper's clock advance so
 * delayed work fires. It then follows each activity started after that until none remains. Finally
 * it prints the visible text of the last screen and draws its decor view into a PNG.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app through its launcher intent under Robolectric (which stands in for
 * the phone), against the stand-in platform server, lets the splash delay run, then prints the
 * screen it reaches and writes a PNG of it to target/start-screen.png.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    public static void main(String[] args)
    {
        PlatformServer server = PlatformServer.start();
        server.useAsProxy();
        System.out.println("Stand-in server on 127.0.0.1:" + server.port() + ", seeded merchant " + server.seededPhone()
                + " / " + server.seededPassword());
        // JUnitCore.runClasses reports nothing by itself, so the failure traces are printed here
        // before the server is stopped.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures())
        {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The exit code is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception
    {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Takes the first launcher activity found, so an app with none fails here with an
        // IndexOutOfBoundsException; setClassName returns the same Intent object, so intent and
        // main are one.
        Intent intent = main.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        Activity activity = launch(intent);
        System.out.println("Launched " + activity.getClass().getSimpleName());
        // Advancing the clock by five seconds lets delayed posts such as a splash timer run; a
        // started activity is only recorded by the shadow, not created.
        shadowOf(activity.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next;
        // Each queued intent is built for real and given one more idle second so it can start the
        // next screen; the loop ends when a screen starts nothing.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
        {
            activity = launch(next);
            shadowOf(activity.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        System.out.println("Screen reached: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        File png = new File("target/start-screen.png");
        // Width and height come from the layout done during setup; a zero size here would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException
    {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view, String indent)
    {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown())
        {
            return;
        }
        if (view instanceof TextView)
        {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, but only for an EditText; an empty
            // plain TextView prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "");
            if (!shown.isEmpty())
            {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                // Children keep the same indent, so the output lists texts flat without showing
                // nesting.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
