package com.mh.sharedr.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mh.sharedr.JobTest;
import com.mh.sharedr.R;
import com.mh.sharedr.cache.PrefsCache;
import com.mh.sharedr.first.ui.login.LoginActivity;
import com.mh.sharedr.first.ui.startpage.StartPageActivity;

import org.junit.Test;

import java.time.Duration;

public class StartPathTest extends JobTest {

    private Intent splashThenNext() {
        StartActivity splash = start(StartActivity.class, null);
        waitFor("the project categories cached", () -> PrefsCache.getInstance().getProject() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() {
        Intent next = splashThenNext();
        assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PrefsCache.getInstance().getProject().getData().size() >= 7);

        StartPageActivity guide = start(StartPageActivity.class, next);
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        View enter = null;
        for (View v : guide.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.TextView && "立即体验".contentEquals(((android.widget.TextView) v).getText())) enter = v;
        }
        assertNotNull(enter);
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals("nofirst", PrefsCache.getInstance().getFirstLaunchFlag());
    }

    @Test
    public void laterLaunchOpensTheMainScreen() {
        PrefsCache.getInstance().setFirst();
        assertEquals(MainActivity.class.getName(), splashThenNext().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndMineAsksForALogin() {
        splashThenNext();
        MainActivity main = start(MainActivity.class, null);
        int[] tabs = {R.id.activity_doctor, R.id.activity_record, R.id.activity_project, R.id.activity_home};
        String[] names = {"DoctorFragment", "RecordFragment", "ProjectFragment", "HomeFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(names[i], shownFragment(main));
        }
        main.findViewById(R.id.activity_min).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("HomeFragment", shownFragment(main));

        login("13900000011");
        main.findViewById(R.id.activity_min).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MinFragment", shownFragment(main));
    }

    private static String shownFragment(MainActivity main) {
        String shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown = f.getClass().getSimpleName();
        }
        return shown;
    }
}
