/*
 * Starts the launcher screen, checks that it hands over to the calculation screen and finishes
 * itself, then checks the five tab titles and the first tab's pressure field, unit and button
 * text. It then draws the whole window into a bitmap and saves it as a PNG file. Rendering those
 * pixels relies on the native graphics mode and the fixed screen size set on the class.
 */
package com.solrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.solrolia.Activities.CalculationActivity;
import com.solrolia.Activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app as its launcher does; also the README's start command, which writes a PNG of the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherOpensTheFiveCalculationTabs() throws IOException {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(CalculationActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes once it has started the calculation screen.
        assertTrue(start.isFinishing());

        CalculationActivity activity = Robolectric.buildActivity(CalculationActivity.class, next).setup().get();
        Screens.idle();
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        String[] titles = {"P", "T", "P,T", "P,X", "T,X"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        View p = Screens.tab(activity, 0);
        assertTrue(p.findViewById(R.id.sp_ed_p_pres).isShown());
        assertEquals("MPa(a)", Screens.text(p, R.id.sp_tv_p_presunit));
        assertEquals("Calculate", Screens.text(p, R.id.sp_btn_p_calculate));

        // The qualifiers give a 360 by 640 dp screen at xhdpi, which is 2 pixels per dp, so 720 by
        // 1280 pixels, and the bitmap takes the decor view's size as laid out there.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Drawing once, idling and drawing again lets work posted by the first draw finish before
        // the final image is taken.
        Screens.idle();
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/screens when it
        // is missing.
        File png = new File("target/screens/calculation.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect. The try block closes the
            // stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
