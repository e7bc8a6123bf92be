// Stand-in for androidx.fragment.app.FragmentManager: keeps one fragment per container view of its activity and runs their lifecycle alongside the activity's.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds at most one fragment per container, where the real manager can stack several.
 */
public class FragmentManager {
    private final Activity activity;
    private final Map<Integer, Fragment> fragmentsByContainer = new LinkedHashMap<>();
    private boolean resumed;
    private boolean destroyed;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public void dispatchResume() {
        resumed = true;
        for (Fragment fragment : addedFragments()) {
            fragment.onResume();
        }
    }

    public void dispatchPause() {
        resumed = false;
        for (Fragment fragment : addedFragments()) {
            fragment.onPause();
        }
    }

    public void dispatchDestroy() {
        resumed = false;
        destroyed = true;
        List<Fragment> fragments = addedFragments();
        fragmentsByContainer.clear();
        for (Fragment fragment : fragments) {
            try {
                fragment.onDestroy();
                fragment.onDetach();
            } finally {
                fragment.detach();
            }
        }
    }

    /**
     * All fragments write into the activity's own bundle, while the real manager gives each
     * fragment its own.
     */
    public void dispatchSaveInstanceState(Bundle outState) {
        for (Fragment fragment : addedFragments()) {
            fragment.onSaveInstanceState(outState);
        }
    }

    public void dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        for (Fragment fragment : addedFragments()) {
            if (fragment.hasOptionsMenu()) {
                fragment.onCreateOptionsMenu(menu, inflater);
            }
        }
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment fragment : addedFragments()) {
            if (fragment.hasOptionsMenu() && fragment.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    void replace(int containerId, Fragment fragment) {
        if (destroyed) {
            throw new IllegalStateException("Activity has been destroyed");
        }
        Fragment current = fragmentsByContainer.get(containerId);
        if (current == fragment) {
            return;
        }
        View containerView = activity.findViewById(containerId);
        if (!(containerView instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x"
                    + Integer.toHexString(containerId) + " for fragment " + fragment);
        }
        ViewGroup container = (ViewGroup) containerView;
        if (current != null) {
            remove(containerId, current);
        }
        // A fragment already in another container is moved here, whereas the real manager throws
        // IllegalStateException for a changed container id.
        Integer oldContainerId = containerOf(fragment);
        if (oldContainerId != null) {
            remove(oldContainerId, fragment);
        }
        add(containerId, container, fragment);
    }

    private void add(int containerId, ViewGroup container, Fragment fragment) {
        fragmentsByContainer.put(containerId, fragment);
        fragment.attachTo(activity);
        fragment.onAttach(activity);
        // Saved state is always null, so fragments never get back what they saved, unlike the real
        // manager after re-creation.
        fragment.onCreate(null);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        fragment.setView(view);
        if (view != null) {
            if (view.getParent() == null) {
                container.addView(view);
            }
            fragment.onViewCreated(view, null);
        }
        if (resumed) {
            fragment.onResume();
        }
        if (fragment.hasOptionsMenu()) {
            activity.invalidateOptionsMenu();
        }
    }

    private void remove(int containerId, Fragment fragment) {
        fragmentsByContainer.remove(containerId);
        View view = fragment.getView();
        try {
            if (resumed) {
                fragment.onPause();
            }
            fragment.onDestroy();
            fragment.onDetach();
        } finally {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            boolean hadMenu = fragment.hasOptionsMenu();
            fragment.detach();
            if (hadMenu) {
                activity.invalidateOptionsMenu();
            }
        }
    }

    private Integer containerOf(Fragment fragment) {
        for (Map.Entry<Integer, Fragment> entry : fragmentsByContainer.entrySet()) {
            if (entry.getValue() == fragment) {
                return entry.getKey();
            }
        }
        return null;
    }

    private List<Fragment> addedFragments() {
        return new ArrayList<>(fragmentsByContainer.values());
    }
}
