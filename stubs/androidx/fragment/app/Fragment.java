// Stand-in for androidx.fragment.app.Fragment: a piece of an activity's screen with its own view and lifecycle callbacks, run by FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Has no onStart, onStop or onDestroyView callbacks, which the real Fragment has.
 */
public class Fragment {
    private Activity host;
    private Bundle arguments;
    private View view;
    private boolean hasOptionsMenu;

    public Fragment() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public final Activity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (hasOptionsMenu == hasMenu) {
            return;
        }
        hasOptionsMenu = hasMenu;
        if (host != null) {
            host.invalidateOptionsMenu();
        }
    }

    public View getView() {
        return view;
    }

    boolean hasOptionsMenu() {
        return hasOptionsMenu;
    }

    void attachTo(Activity activity) {
        host = activity;
    }

    void setView(View fragmentView) {
        view = fragmentView;
    }

    void detach() {
        host = null;
        view = null;
    }
}
