/*
 * Adds fragments to the activity through a FragmentManager and records each one in the
 * TabStackManager stack of a bottom-navigation tab, so that tab's history can later be shown,
 * hidden or popped. Fragments are added on top of one another, never replaced; switching tabs
 * shows every fragment of the new tab's stack and hides every one of the old tab's, and popping
 * removes only the topmost.
 */
package com.velvania.shopper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvania.mado.R;

import org.jetbrains.annotations.NotNull;

import java.util.Stack;

public final class FragmentNavigator{
    private final FragmentManager fragmentManager;
    private final TabStackManager tabStacks;

    /**
     * Only the main container gets the fade animations, for entering, exiting and both back-stack
     * directions; other containers add without animation.
     */
    private void commitFragment(int containerId, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (containerId == R.id.fragment_in_main) {
            transaction.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
        transaction.add(containerId, fragment);
        transaction.commit();
    }

    /**
     * The fragment is recorded on the tab stack only after its add is committed, so the stack
     * order matches the order in which fragments were added.
     */
    private void commitAndPush(int containerId, Fragment fragment, int tabId) {
        this.commitFragment(containerId, fragment);
        this.tabStacks.pushFragment(tabId, fragment);
    }

    // Applies the default tab and container when the matching mask bits are set.
    public static void showFragment$default(FragmentNavigator navigator, Fragment fragment, int tabId, int containerId, int mask, Object marker) {
        // Bit 2 stands for the tab and bit 4 for the container; navigate passes 6, so both
        // defaults apply and its zero arguments are never used. marker is not read.
        navigator.showFragment(fragment,
                (mask & 2) != 0 ? AppConfig.instance.getSelectedTabId() : tabId,
                (mask & 4) != 0 ? R.id.fragment_in_main : containerId);
    }

    public final void addFragment(@NotNull Fragment fragment, int tabId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Tagged with the fragment's simple class name, unlike the other add paths, which add
        // without a tag.
        fragmentTransaction.add(R.id.fragment_in_main, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
        this.tabStacks.pushFragment(tabId, fragment);
    }

    public final void addRootFragment(@NotNull Fragment fragment, int tabId) { addFragment(fragment, tabId); }

    public final void clearStacks(){
        tabStacks.clearAll();
    }

    public final void clear() { clearStacks(); }

    public final TabStackManager getTabStacks(){
        return tabStacks;
    }

    public final int getStackSize(int tabId) {
        return tabStacks.getStackSize(tabId);
    }

    public final int getMenuStackSize() {
        return tabStacks.getMenuStackSize();
    }

    /**
     * Each fragment gets its own transaction, shown for the new tab first and hidden for the old
     * tab after; an exception from any of them is caught and discarded, and passing the same id
     * for both tabs does nothing.
     */
    public final void switchTab(int oldTabId, int newTabId) {
        if (oldTabId != newTabId) {
            try {
                Stack<Fragment> newStack = this.tabStacks.getStack(newTabId);
                if (newStack != null) {
                    for (Fragment fragment : newStack) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.show(fragment);
                        transaction.commit();
                    }
                }

                Stack<Fragment> oldStack = this.tabStacks.getStack(oldTabId);
                if (oldStack != null) {
                    for (Fragment fragment : oldStack) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(fragment);
                        transaction.commit();
                    }
                }
            } catch (Exception ex) {
                // ignored
            }

        }
    }

    public final void showFragment(@NotNull Fragment fragment, int tabId, int containerId) {
        this.commitAndPush(containerId, fragment, tabId);
    }

    /** Pushes the fragment onto the selected tab's stack, in the main container. */
    public final void navigate(@NotNull Fragment fragment) {
        showFragment$default(this, fragment, 0, 0, 6, null);
    }

    /** The same, entering with the given animation. */
    public final void navigate(@NotNull Fragment fragment, int animation) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An exit animation of 0 means only the given enter animation plays.
        transaction.setCustomAnimations(animation, 0);
        transaction.add(R.id.fragment_in_main, fragment);
        transaction.commit();
        this.tabStacks.pushFragment(AppConfig.instance.getSelectedTabId(), fragment);
    }

    public final boolean popFragment(int tabId) {
        return this.tabStacks.popFragment(tabId, this.fragmentManager);
    }

    public final int popMenu(){
        return this.tabStacks.popMenu();
    }

    public final void pushMenu(int tabId) {
        tabStacks.addToMenuStack(tabId);
    }

    /**
     * Each navigator owns its own TabStackManager, so stacks are not shared between navigators.
     */
    public FragmentNavigator(@NotNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.tabStacks = new TabStackManager();
    }

}
