/*
 * Reads the manifest to find the launcher activity, starts it under Robolectric with native
 * graphics, renders its window at a fixed 480 by 800 into a PNG, and prints each visible,
 * non-empty text by walking the view tree depth first.
 */
package com.bridelio.filemanager.free;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start command (see README): Robolectric is this app's host here. Launches the activity that
 * the manifest's MAIN/LAUNCHER filter names, takes it through create, start, resume and visible,
 * saves a picture of its window as target/screen.png and prints the texts on the screen. It asserts
 * nothing; the ordinary test run skips it (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Class<? extends Activity> launcher = launcherActivity().asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher).create().start().resume().visible().get();
		View decor = activity.getWindow().getDecorView();
		// The decor is measured and laid out at exactly the bitmap's size, so the picture does not
		// depend on the test display's size.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		// FileOutputStream throws FileNotFoundException when target does not exist; PNG is
		// lossless, so 100 only fills the quality argument.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; picture: " + png.getAbsolutePath());
		printTexts(decor);
	}

	private static Class<?> launcherActivity() throws Exception {
		// The path is relative, so the run must start from the module's root directory.
		Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
		NodeList activities = manifest.getElementsByTagName("activity");
		for (int i = 0; i < activities.getLength(); i++) {
			Element activity = (Element) activities.item(i);
			String filters = "";
			// Every descendant's android:name is joined with spaces; for an activity with action
			// MAIN and category LAUNCHER that string holds both names, and elements without the
			// attribute add only a space.
			NodeList names = activity.getElementsByTagName("*");
			for (int j = 0; j < names.getLength(); j++) {
				filters += ((Element) names.item(j)).getAttribute("android:name") + " ";
			}
			// The first activity whose descendants name both MAIN and LAUNCHER wins, even when the
			// two sit in different intent filters.
			if (filters.contains("android.intent.action.MAIN") && filters.contains("android.intent.category.LAUNCHER")) {
				String name = activity.getAttribute("android:name");
				// A name with a leading dot, such as ".Main", gets the manifest package prepended;
				// any other name is loaded as written.
				return Class.forName(name.startsWith(".") ? manifest.getAttribute("package") + name : name);
			}
		}
		throw new IllegalStateException("no launcher activity in the manifest");
	}

	private static void printTexts(View view) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
