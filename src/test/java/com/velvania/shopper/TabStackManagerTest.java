/*
 * Checks TabStackManager's bookkeeping on its own, using a bare Application and a plain
 * FragmentActivity so none of the app's startup runs. One test shows that each tab id keeps a
 * separate fragment stack whose last fragment stays when popping. The other shows that the menu
 * stack holds a tab once and keeps returning the tab below the top.
 */
package com.velvania.shopper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvania.mado.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabStackManagerTest {

    @Test
    public void eachTabKeepsItsOwnStackAndItsRootFragment() {
        // The activity only supplies a FragmentManager for popFragment, because pushFragment takes
        // none.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabStackManager tabs = new TabStackManager();
        tabs.pushFragment(R.id.home, new Fragment());
        tabs.pushFragment(R.id.home, new Fragment());
        tabs.pushFragment(R.id.basket, new Fragment());

        assertEquals(2, tabs.getStackSize(R.id.home));
        assertEquals(1, tabs.getStackSize(R.id.basket));
        assertTrue(tabs.popFragment(R.id.home, activity.getSupportFragmentManager()));
        // With one fragment left, popping returns false and keeps it; basket, which never held
        // more than one fragment, behaves the same.
        assertFalse(tabs.popFragment(R.id.home, activity.getSupportFragmentManager()));
        assertFalse(tabs.popFragment(R.id.basket, activity.getSupportFragmentManager()));
        assertEquals(1, tabs.getStackSize(R.id.home));
    }

    @Test
    public void menuStackReturnsThePreviousTabAndMovesARevisitedOneToTheTop() {
        TabStackManager tabs = new TabStackManager();
        tabs.addToMenuStack(R.id.home);
        tabs.addToMenuStack(R.id.categories);
        // Revisiting home moves it to the top instead of adding a second entry, so the size stays
        // 2.
        tabs.addToMenuStack(R.id.home);

        assertEquals(2, tabs.getMenuStackSize());
        assertEquals(R.id.categories, tabs.popMenu());
        // After the revisit the stack reads categories then home, and popMenu yields categories on
        // both calls rather than running past it.
        assertEquals(R.id.categories, tabs.popMenu());
    }
}
