package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: a FrameLayout that keeps the lock mode it is
 * given. The app only locks it.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private int drawerLockMode;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; the support library's also closes the drawers when locked closed.
     */
    public void setDrawerLockMode(int lockMode) {
        drawerLockMode = lockMode;
    }
}
