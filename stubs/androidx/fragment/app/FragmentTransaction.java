// Stand-in for androidx.fragment.app.FragmentTransaction: collects fragment replacements and applies them at once on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Integer> containerIds = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        if (fragment == null) {
            throw new NullPointerException("fragment is null");
        }
        containerIds.add(containerViewId);
        fragments.add(fragment);
        return this;
    }

    /**
     * Applies the replacements at once, while the real commit runs them later on the main thread.
     */
    public void commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (int i = 0; i < fragments.size(); i++) {
            manager.replace(containerIds.get(i), fragments.get(i));
        }
    }
}
