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

public class Fragment {
    private Activity host;
    private Bundle arguments;
    private View view;
    private boolean hasOptionsMenu;

    public Fragment() {
    }

    public void a0(Bundle outState) {
    }

    public void d0(Context context) {
    }

    public void g0(Bundle savedInstanceState) {
    }

    public View k0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void F0(View view, Bundle savedInstanceState) {
    }

    public void B0() {
    }

    public void w0() {
    }

    public void l0() {
    }

    public void o0() {
    }

    public void j0(Menu menu, MenuInflater inflater) {
    }

    public boolean u0(MenuItem item) {
        return false;
    }

    public final Activity e1() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public final Context f1() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public final Bundle r() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public void s1(Intent intent) {
        e1().startActivity(intent);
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
