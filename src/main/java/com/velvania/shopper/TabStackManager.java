/*
 * Maps each of five tab ids to a fragment stack through getStack, which the fragment methods rely
 * on, so an id outside those five yields null and is skipped by pushFragment and popFragment.
 * Fragments are removed only from the top, and a tab's last fragment is kept. The menu stack is
 * separate: it holds each tab id at most once, with the most recently visited on top, and popMenu
 * walks back through it.
 */
package com.velvania.shopper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvania.mado.R;
import com.velvania.shopper.util.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Stack;

/**
 * Keeps one fragment back stack per bottom-navigation tab, plus a record of tab ids in the order
 * they were last visited.
 */
public final class TabStackManager{
    private final String tag = this.getClass().getSimpleName();
    private final Stack<Fragment> homeStack;
    private final Stack<Fragment> categoriesStack;
    private final Stack<Fragment> favoritesStack;
    private final Stack<Fragment> basketStack;
    private final Stack<Fragment> profileStack;
    private final Stack<Integer> menuStack;

    private boolean isInMenuStack(int id){
        return menuStack.contains(id);
    }

    public TabStackManager(){
        this.homeStack = new Stack();
        this.categoriesStack = new Stack();
        this.favoritesStack = new Stack();
        this.basketStack = new Stack();
        this.profileStack = new Stack();
        this.menuStack = new Stack();
    }

    public final void clearAll() {
        this.homeStack.clear();
        this.categoriesStack.clear();
        this.favoritesStack.clear();
        this.basketStack.clear();
        this.profileStack.clear();
        this.menuStack.clear();
    }

    @Nullable
    public final Stack<Fragment> getStack(int id) {
        Logger.INSTANCE.d(tag, "homeStack : " + this.homeStack.size());
        Logger.INSTANCE.d(tag, "categoriesStack : " + this.categoriesStack.size());
        Logger.INSTANCE.d(tag, "favoritesStack : " + this.favoritesStack.size());
        Logger.INSTANCE.d(tag, "basketStack : " + this.basketStack.size());
        Logger.INSTANCE.d(tag, "profileStack : " + this.profileStack.size());
        Logger.INSTANCE.d(tag, "menuStack : " + this.menuStack.size() + "\n\n");

        Stack<Fragment> stack = null;
        // Any id other than the five tabs leaves stack null.
        switch (id) {
            case R.id.home:
                stack = this.homeStack;
                break;
            case R.id.basket:
                stack = this.basketStack;
                break;
            case R.id.categories:
                stack = this.categoriesStack;
                break;
            case R.id.favorites:
                stack = this.favoritesStack;
                break;
            case R.id.profile:
                stack = this.profileStack;
                break;
        }

        return stack;
    }

    /**
     * Expects one of the five tab ids, since the stack's size is read without a null check.
     */
    public final int getStackSize(int id) {
        Stack it = this.getStack(id);
        return it.size();
    }

    public final int getMenuStackSize(){
        return this.menuStack.size();
    }

    public final boolean popFragment(int id, @NotNull FragmentManager fragmentManager) {
        if (this.getStack(id) != null) {
            Stack currentStack = this.getStack(id);
            // The bottom fragment of a tab is never popped: a stack of [A, B] loses B and returns
            // true, while [A] alone returns false and leaves it to the caller to react.
            if (currentStack.size() <= 1) {
                return false;
            }

            try {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Stack<Fragment> stack = getStack(id);
                Fragment fragment = stack.pop();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commit();
            } catch (Exception ex) {
                return true;
            }

            return true;
        }

        return false;
    }

    public final int popMenu(){
        int menuSize = menuStack.size();
        Logger.INSTANCE.d(tag, "menuStackSize -> " + menuSize);

        // With [home, basket], basket is popped and home returned; with a single entry it is
        // returned without popping, so the first tab stays. An empty stack makes peek throw
        // EmptyStackException.
        if(menuSize > 1){
            menuStack.pop();
            return menuStack.peek();
        }
        return menuStack.peek();
    }

    public final void pushFragment(int id, @NotNull Fragment fragment) {
        if (this.getStack(id) != null) {
            Stack stack = this.getStack(id);
            stack.push(fragment);
        }
    }

    /**
     * A revisited tab moves from its earlier place to the top.
     */
    public final void addToMenuStack(int id){
        Logger.INSTANCE.d(tag, "updateMenuStack : " + id);
        // The Integer cast selects Stack.remove(Object) instead of remove(int index). Example:
        // [home, basket, profile] plus basket becomes [home, profile, basket].
        if(isInMenuStack(id))
            menuStack.remove((Integer) id);
        menuStack.push(id);

    }


}
