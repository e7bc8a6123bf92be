/*
 * Hosts a WebView that shows the signals web page and links it to native features: billing state,
 * ads, preferences, charts and notifications. loadMainPage builds the start URL from currentId and
 * stageMode, checks connectivity, creates a SubscriptionManager if one is missing, starts ad
 * loading for non-subscribers, and then loadPage sets up the WebView and registers JsBridge under
 * the name "JSInterface". PageWebViewClient shows or hides the loading spinner and the no-network
 * layout as pages start, finish or fail. Ad and purchase callbacks arrive through the two listener
 * interfaces and update the page, the banner containers and the menu items. ensureContext caches
 * activity and appContext, using fallbacks supplied by setHostContext when needed.
 */
package st.liveforexsignals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import st.liveforexsignals.Ad.AdManager;
import st.liveforexsignals.Ad.Apps;
import st.liveforexsignals.chart.Combine_chart;
import st.liveforexsignals.notification.Notification;

public class MainFragment extends Fragment implements AdManager.AdEventListener, SubscriptionManager.PurchaseStateListener {
    /**
     * When true, the next onResume clears it, sets currentId to "reward" and rebuilds the main
     * page, so the reward id reaches the page as a query parameter.
     */
    public static boolean rewardPending = false;
    ProgressBar progressBar;
    /**
     * Opened in the same WebView by the action_help menu item through loadUrlOnUiThread.
     */
    String helpUrl = "https://signals.example/ringsignal/inv/help";
    SwipeRefreshLayout refreshLayout;
    /**
     * True for 2000 ms after a back press that navigated back in the WebView. A second back press
     * inside that window finishes the activity.
     */
    boolean exitPending;
    /**
     * Appended to the start URL as "&ntf=1&id=" plus this value when it is non-empty. It is filled
     * from the "cur_id" argument or set to "reward" by onResume.
     */
    String currentId = "";
    SubscriptionHelper appController;
    private WebView webView;
    private LinearLayout noNetLayout;
    private MenuItem subsMenuItem;
    private MenuItem cancelSubsMenuItem;
    /**
     * Holds the SubscriptionManager whose subscribed field gates ads and menu items. It is created
     * lazily and only when the network is available, so it can be null; the menu handlers check
     * for that.
     */
    private SubscriptionManager adManager;
    /**
     * Set once loadMainPage has started a load while online. After that, refreshPage reloads the
     * current page instead of rebuilding the start URL.
     */
    private boolean pageLoaded = false;
    /**
     * When true, "&stage" is added to the start URL and a stage parameter is added to ad redirect
     * URLs.
     */
    private boolean stageMode = false;
    private View rootView;
    private Context appContext;
    private Activity activity;
    /**
     * Set only by setHostContext. ensureContext uses them only when requireActivity or
     * requireContext could not supply a value.
     */
    private Activity fallbackActivity;
    private Context fallbackContext;
    private int adCounter = 5;
    private StatusListener statusListener;
    /**
     * URL the page asked to open through show_ad, with any stage suffix added. It is loaded right
     * away or after the interstitial closes.
     */
    String adUrl;

    /**
     * Calls the page's bannerAdloaded() function only when the shared ad manager reports a loaded
     * banner, the WebView exists and the user is not subscribed. It runs after every page finish
     * and every banner load, so whichever of the two events comes second notifies the page.
     */
    private void injectBannerLoaded() {
        try {
            if (Apps.adManager.isBannerLoaded() && webView != null && !adManager.subscribed) {
                // evaluateJavascript exists from API 19; older versions run the script through a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // in KitKat
                    webView.evaluateJavascript("bannerAdloaded();", null);
                } else {
                    webView.loadUrl("javascript:bannerAdloaded();");
                }
            }
        } catch (NullPointerException | IllegalStateException | IllegalArgumentException e) {
            e.getStackTrace();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns true only when an active network exists and reports both available and connected; a
     * missing ConnectivityManager gives false. requireContext throws IllegalStateException if the
     * fragment is not attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager
                .getActiveNetworkInfo() : null;
        return activeNetworkInfo != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * The swipe spinner stops at once, while the progress bar is hidden 700 ms later through a
     * Handler on the calling thread's looper.
     */
    private void hideLoading() {
        refreshLayout.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 700);
    }

    /**
     * Registers this fragment before loading, so banner and interstitial events reach
     * onBannerLoaded and onInterstitialClosed.
     */
    private void loadAd() {
        Apps.adManager.setAdEventListener(this);
        Apps.adManager.loadAds(true, true);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void loadPage(String url) {
        try {
            if (appContext == null) {
                ensureContext();
            }
            if (webView != null) {
                // The client is installed before loadUrl, so onPageStarted for this very load
                // already shows the spinner.
                webView.setWebViewClient(new PageWebViewClient());
                webView.getSettings().setLoadsImagesAutomatically(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.addJavascriptInterface(new JsBridge(appContext), "JSInterface");
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webView.loadUrl(url);

            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, while the WebView must be
     * driven from the UI thread, so bridge-triggered loads are posted here. webView is checked
     * inside the runnable because release may have cleared it by then.
     */
    private void loadUrlOnUiThread(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        });
    }

    private void showLoading() {
        refreshLayout.setRefreshing(true);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the WebView for the no-network layout only when the WebView exists, and always stops
     * the loading indicators.
     */
    private void showNoNetwork() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
        }
        hideLoading();
    }

    private void openNotifications() {
        Intent intent = new Intent(appContext, Notification.class);
        startActivity(intent);
    }

    private void showWebView() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An unrecognized network string leaves all three containers unchanged. Each recognized name
     * shows its own container and hides the other two.
     */
    private void updateBannerVisibility(String adNetwork) {
        switch (adNetwork) {
            case "adsense":
                rootView.findViewById(R.id.adView).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fb_banner_container).setVisibility(View.GONE);
                rootView.findViewById(R.id.mopub_banner).setVisibility(View.GONE);
                break;
            case "fb_ads":
                rootView.findViewById(R.id.adView).setVisibility(View.GONE);
                rootView.findViewById(R.id.fb_banner_container).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.mopub_banner).setVisibility(View.GONE);
                break;
            case "mopub":
                rootView.findViewById(R.id.adView).setVisibility(View.GONE);
                rootView.findViewById(R.id.fb_banner_container).setVisibility(View.GONE);
                rootView.findViewById(R.id.mopub_banner).setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        // Context is ensured before the reward reload, because loadMainPage may pass activity to a
        // new SubscriptionManager.
        ensureContext();
        if (rewardPending) {
            rewardPending = false;
            currentId = "reward";
            loadMainPage();
        }
        super.onResume();

        // Resumes the shared ad manager after the fragment itself has resumed.
        Apps.adManager.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper is created before loadMainPage, because both that method and the bridge read
        // ad eligibility and preferences through it.
        appController = new SubscriptionHelper(requireContext());
        if (isNetworkAvailable()) {
            try {
                if (adManager == null) {
                    adManager = new SubscriptionManager(activity, this);
                }
            } catch (Exception e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
            }
        }
        // currentId comes from the fragment arguments, not from saved state, and must be restored
        // before loadMainPage builds the URL.
        restoreState(getArguments());
        progressBar = rootView.findViewById(R.id.progressBar);
        refreshLayout = rootView.findViewById(R.id.pullToRefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPage();
            }
        });
        TextView repeat = rootView.findViewById(R.id.refresh);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshPage();
            }
        });
        loadMainPage();
        // Token refresh runs 500 ms after the page load has been started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appController.refreshToken();
            }
        }, 500);
        // "created" is sent at once if a listener is set. Otherwise it is retried once after 1500
        // ms, which gives the host time to call setStatusListener; if it is still null, nothing is
        // sent.
        if (statusListener != null) {
            try {
                statusListener.onStatus("created");
            } catch (NullPointerException | IllegalStateException e) {
                e.getStackTrace();
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (statusListener != null) {
                            statusListener.onStatus("created");
                        }
                    } catch (NullPointerException | IllegalStateException e) {
                        e.getStackTrace();
                    }
                }
            }, 1500);
        }
    }

    /**
     * Prefixes the message and forwards it to the helper's log.
     */
    public void logBilling(String data) {
        appController.log("QWE  Billing- " + data);
    }

    /**
     * A null bundle or a missing "cur_id" key leaves currentId unchanged.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("cur_id")) {
            currentId = savedInstanceState.getString("cur_id");
        }
    }

    /**
     * With WebView history, the first press goes back, shows a toast and arms exitPending. A
     * second press within 2000 ms finishes the activity, even if history remains. With no history,
     * the activity finishes at once. It returns false only when the application context is null.
     */
    public boolean handleBackPress() {
        try {
            if (exitPending) {
                activity.finish();
                return true;
            }
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                exitPending = true;
                if (activity.getApplicationContext() != null) {
                    Toast.makeText(appContext, "Press again to exit", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    }, 2000);
                } else {
                    return false;
                }
            } else {
                activity.finish();
                return true;
            }
        } catch (NullPointerException | IllegalStateException | IllegalArgumentException e) {
            e.getStackTrace();
            // After a caught failure, the cached activity and context are refilled and true is
            // returned.
            ensureContext();
        }
        return true;
    }

    @Override
    public void onBannerLoaded(String adNetwork) {
        // The page is notified before the matching banner container is shown.
        injectBannerLoaded();
        updateBannerVisibility(adNetwork);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Loads the page URL that show_ad deferred while the interstitial was on screen; an empty URL
     * skips the load.
     */
    @Override
    public void onInterstitialClosed() {
        if (!adUrl.isEmpty()) {
            loadUrlOnUiThread(adUrl);
        }

    }

    /**
     * Example: after an offline start, pageLoaded is still false, so the retry button runs
     * loadMainPage, which checks the network again and builds the page from scratch.
     */
    public void refreshPage() {
        if (webView != null && pageLoaded) {
            showLoading();
            webView.reload();
        } else {
            loadMainPage();
        }
    }

    /**
     * Fills activity and appContext only when they are null. require* throws IllegalStateException
     * while the fragment is detached; that is caught, and the same lookup is attempted once more
     * before the fallbacks are used.
     */
    public void ensureContext() {
        try {
            if (activity == null) {
                Activity a = requireActivity();
                if (a != null) {
                    activity = a;
                }
            }
            if (appContext == null) {
                Context c = requireContext();
                if (c != null) {
                    appContext = c;
                }
            }
        } catch (IllegalStateException | NullPointerException e) {
            e.getStackTrace();
        }
        try {
            if (activity == null) {
                Activity a = requireActivity();
                if (a != null) {
                    activity = a;
                }
            }
            if (appContext == null) {
                Context c = requireContext();
                if (c != null) {
                    appContext = c;
                }
            }
        } catch (IllegalStateException | NullPointerException e) {
            e.getStackTrace();
        }

        // Fall back to the host activity and context set from outside
        if (activity == null && fallbackActivity != null) activity = fallbackActivity;
        if (appContext == null && fallbackContext != null) appContext = fallbackContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Stores the host's activity and context as fallbacks. Passing update as true applies them
     * immediately through ensureContext.
     */
    public void setHostContext(Activity activity, Context context, boolean update) {
        fallbackActivity = activity;
        fallbackContext = context;
        if (update) ensureContext();
    }

    /**
     * Non-subscribers get ads loaded, and subscribers get notification items fetched. Billing can
     * answer before onCreateOptionsMenu has run, so when the menu items are still null the toggle
     * is retried once after 1500 ms.
     */
    @Override
    public void onPurchaseStateChanged(final boolean subscribed) {
        if (!subscribed) {
            loadAd();
        } else {
            appController.getNotificationItems(true);
        }
        if (subsMenuItem != null && cancelSubsMenuItem != null) {
            if (!subscribed) {
                subsMenuItem.setVisible(true);
                cancelSubsMenuItem.setVisible(false);
            } else {
                subsMenuItem.setVisible(false);
                cancelSubsMenuItem.setVisible(true);
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (subsMenuItem != null && cancelSubsMenuItem != null) {
                        try {
                            if (!subscribed) {
                                subsMenuItem.setVisible(true);
                                cancelSubsMenuItem.setVisible(false);
                            } else {
                                subsMenuItem.setVisible(false);
                                cancelSubsMenuItem.setVisible(true);
                            }
                        } catch (NullPointerException e) {
                            Log.e("TAG", String.valueOf(e.getMessage()));
                        }
                    }
                }
            }, 1500);
        }
    }

    /**
     * Turns this fragment's options menu on or off, so only the active fragment adds menu items.
     */
    public void setActive(boolean active) {
        setHasOptionsMenu(active);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Destroys the WebView and clears the field, so later null checks skip any further WebView
     * work.
     */
    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void loadMainPage() {
        try {
            // Views are looked up again on each call, so rootView must already be set by
            // onCreateView.
            webView = rootView.findViewById(R.id.webView);
            noNetLayout = rootView.findViewById(R.id.no_net);

            // Example: with currentId "reward" and stage off, the query becomes
            // "?v=112&ntf=1&id=reward".
            String startUrl = "https://signals.example/ringsignal/inv?v=" + 112;
            if (stageMode) {
                startUrl += "&stage";
            }
            if (!currentId.isEmpty()) {
                startUrl += "&ntf=1&id=" + currentId;
            }
            if (isNetworkAvailable()) {
                if (adManager == null) {
                    adManager = new SubscriptionManager(activity, this);
                }
                logBilling("QWE billing is ad loaded1 " + adManager.subscribed + " is_eligible_fr_ads " + appController.shouldShowAds());
                // Ads load only for non-subscribers whom the helper marks as eligible for ads.
                if (!adManager.subscribed && appController.shouldShowAds()) {
                    loadAd();
                }
                // pageLoaded is set before the load itself; the offline branch leaves it as it
                // was.
                pageLoaded = true;
                showWebView();
                loadPage(startUrl);
            } else {
                showNoNetwork();
            }
        } catch (Exception e) {
            // Any failure, for example a null rootView, is logged through logBilling and leaves
            // the current views as they are.
            e.getStackTrace();
            logBilling("QWE start_app() Exception " + e.getMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.main_menu, menu);
            subsMenuItem = menu.findItem(R.id.action_subs_notification);
            cancelSubsMenuItem = menu.findItem(R.id.Subs_Cancel);
            // The subscribe item shows only when the user is not subscribed and the "upgrade"
            // preference is not "yes"; otherwise the cancel item shows. If adManager is null, the
            // exception is caught after inflation and both items stay as inflated.
            if (!adManager.subscribed && !appController.getAdsPrefString("upgrade").equals("yes")) {
                subsMenuItem.setVisible(true);
                cancelSubsMenuItem.setVisible(false);
            } else {
                subsMenuItem.setVisible(false);
                cancelSubsMenuItem.setVisible(true);
            }
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            e.getStackTrace();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_main, container, false);
        } catch (Exception e) {
            e.getStackTrace();
        }

        // Banners are set up against the inflated root, where updateBannerVisibility later finds
        // their containers.
        Apps.adManager.initBanners(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The shared ad manager is destroyed after the fragment's own teardown.
        Apps.adManager.destroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops the delayed "created" status from reaching a detached host.
        statusListener = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.action_notification:
                    openNotifications();
                    return true;

                // Without a SubscriptionManager, meaning the fragment started offline, a toast is
                // shown instead of starting a purchase.
                case R.id.action_subs_notification:
                    if (adManager == null) {
                        Toast.makeText(appContext, "Something wrong, Please check Your internet Connection", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    adManager.subscribe();
                    return true;

                case R.id.Subs_Cancel:
                    // The stored "SKU_subs" value and the package name go into the subscription
                    // management link. The case then breaks to the superclass handler.
                    String orderId = appController.getAdsPrefString("SKU_subs");
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + orderId +
                                    "&package=st.liveforexsignals")));
                    break;

                case R.id.action_removeAds:
                    if (adManager == null) {
                        Toast.makeText(appContext, "Please check Your internet Connection", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    adManager.queryInAppPurchases();
                    return true;

                case R.id.action_share:
                    appController.shareApp();
                    return true;

                case R.id.action_rate:
                    appController.rateApp();
                    return true;

                case R.id.action_help:
                    // Help opens inside the same WebView rather than in an external browser.
                    loadUrlOnUiThread(helpUrl);

                    return true;

                case R.id.action_refresh:
                    refreshPage();
                    return true;

                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            e.getStackTrace();
        }
        // Reached only after a caught exception; the selection is still reported as handled.
        return true;
    }

    @Override
    public void onPause() {

        super.onPause();
        // Pauses the shared ad manager after the fragment pauses.
        Apps.adManager.pause();

    }

    /**
     * The only status sent in this class is "created", from onViewCreated.
     */
    public interface StatusListener {
        void onStatus(String str);
    }

    public class JsBridge {

        Context context;

        JsBridge(Context c) {
            context = c;
        }

        @JavascriptInterface
        public boolean add_fav_list(int id, String type) {
            // Example: add_fav_list(7, "fx") stores "list_7" = "fx". It always returns true.
            SharedPreferences.Editor edit = context.getSharedPreferences("list_save", Context.MODE_PRIVATE).edit();
            edit.putString("list_" + id, type);
            edit.apply();
            return true;
        }

        @JavascriptInterface
        public void delete_firbase_token() {
            appController.deleteInstanceId();
        }

        @JavascriptInterface
        public String get_app_id() {
            return context.getPackageName();
        }

        @JavascriptInterface
        public String get_fav_list() {
            // Returns the helper-built topic string for the "#symbol_" prefix.
            return appController.buildTopicString("#symbol_");
        }

        @JavascriptInterface
        public String get_value_pref(String prefKey) {
            return appController.getAdsPrefString(prefKey);
        }

        @JavascriptInterface
        public int get_value_pref_int(String prefKey) {
            return appController.getAdsPrefInt(prefKey);
        }

        @JavascriptInterface
        public boolean get_value_pref_state(String prefKey) {
            return appController.getPrefBoolean(prefKey);
        }

        @JavascriptInterface
        public boolean isPaidSubscriber() {
            // Both subscriber queries read the same subscribed flag.
            return adManager.subscribed;
        }

        @JavascriptInterface
        public boolean isPaidUser() {
            return adManager.subscribed;
        }

        @JavascriptInterface
        public boolean is_add_in_fav(int id) {
            // True when a non-empty type is stored for the id; a missing key reads as "", so it
            // gives false.
            return !context.getSharedPreferences("list_save", Context.MODE_PRIVATE).getString("list_" + id, "").isEmpty();
        }

        @JavascriptInterface
        public String is_any_notification_running() {
            return appController.getSubscriptionStatus();
        }

        @JavascriptInterface
        public void loadRewardVideoJS() {
        }

        @JavascriptInterface
        public void open_app_in_play() {
            appController.rateApp();
        }

        @JavascriptInterface
        public void open_chart(int gid, int gtype, String gsymbol) {
            // Opens the chart screen with the gid and gtype extras.
            Intent intent = new Intent(appContext, Combine_chart.class);
            intent.putExtra("gid", gid);
            intent.putExtra("gtype", gtype);
            activity.startActivity(intent);
        }

        @JavascriptInterface
        public void open_link(String url, String title) {
            appController.openUrl(url, title);
        }

        @JavascriptInterface
        public void open_notification_activity() {
            openNotifications();
        }

        @JavascriptInterface
        public void open_notification_system_setting() {
            appController.openNotificationSettings();
        }

        @JavascriptInterface
        public String paid_orderId() {
            // Example: if "SKU_subs" is empty, the result is the "SKU" value, " || ", then the
            // "orderId" value; otherwise it is the "SKU_subs" value, " || ", then "orderId_subs".
            String orderId_subs = appController.getAdsPrefString("SKU_subs");

            if (orderId_subs.isEmpty()) {
                orderId_subs = appController.getAdsPrefString("SKU") + " || " + appController.getAdsPrefString("orderId");
            } else {
                orderId_subs = orderId_subs + " || " + appController.getAdsPrefString("orderId_subs");
            }
            return orderId_subs;
        }

        @JavascriptInterface
        public void purchase_app(int appId) {
            // Starts the in-app purchase query.
            adManager.queryInAppPurchases();
        }

        @JavascriptInterface
        public void refresh_groups() {
            appController.resubscribeActive();
        }

        @JavascriptInterface
        public void showRewardVideoJS() {
        }

        @JavascriptInterface
        public boolean remove_fav_list(int id, String type) {
            // Removes the favourite entry. If notifications for the id are on, it unsubscribes the
            // topic and clears the base flag plus eight interval flags. For id 7, those are N_7
            // and N_7_5m through N_7_1w. It always returns true.
            SharedPreferences prefs_main_1 = context.getSharedPreferences("list_save", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs_main_1.edit();
            edit.remove("list_" + id);
            edit.apply();

            if (appController.getPrefBoolean("N_" + id)) {
                appController.unsubscribeTopic("N_" + id);
                // and update the preference so it stays in sync
                appController.putPrefBoolean("N_" + id, false);
                appController.putPrefBoolean("N_" + id + "_5m", false);
                appController.putPrefBoolean("N_" + id + "_15m", false);
                appController.putPrefBoolean("N_" + id + "_30m", false);
                appController.putPrefBoolean("N_" + id + "_1h", false);
                appController.putPrefBoolean("N_" + id + "_4h", false);
                appController.putPrefBoolean("N_" + id + "_5h", false);
                appController.putPrefBoolean("N_" + id + "_1d", false);
                appController.putPrefBoolean("N_" + id + "_1w", false);
            }

            return true;
        }

        @JavascriptInterface
        public void set_value_pref(String prefKey, String prefValue) {
            // Logs the key and value, then stores the value as a string preference.
            appController.log("dev_set Main.java " + prefKey + " " + prefValue);
            appController.putAdsPrefString(prefKey, prefValue);
        }

        @JavascriptInterface
        public void set_value_pref_int(String prefKey, int prefValue) {
            appController.putAdsPrefInt(prefKey, prefValue);
        }

        @JavascriptInterface
        public void show_ad(String url) {
            //set ad URL
            adUrl = url;
            // Example: "a?b=1" becomes "a?b=1&stage", and "a" becomes "a?stage".
            if (stageMode) {
                if (adUrl.contains("?")) {
                    adUrl += "&stage";
                } else {
                    adUrl += "?stage";
                }
            }
            adCounter++;
            //check ad status and show ad or redirect to Url
            appController.log("QWE MainFragment.java Show Ad");
            try {

                // The interstitial is shown only for eligible non-subscribers when one is loaded;
                // its closing then loads adUrl through onInterstitialClosed. In every other case,
                // the URL loads immediately.
                if (!adManager.subscribed && appController.shouldShowAds() && Apps.adManager.isInterstitialLoaded()) {
                    Apps.adManager.showInterstitial();
                } else {
                    loadUrlOnUiThread(adUrl);
                }
                appController.log("dev is_eligible_fr_ads " + appController.shouldShowAds() + " Is Ad Loaded " + Apps.adManager.isInterstitialLoaded());

            } catch (Exception e) {
                appController.log("QWE , MainFragment.java Show Ad Exception " + e.getMessage());
            }
        }

        @JavascriptInterface
        public void show_message(String title, String msg) {
            // The helper receives the message first and the title second.
            appController.showAlert(msg, title);
        }

        @JavascriptInterface
        public void subscribe_app() {
            // Starts the subscription purchase flow.
            adManager.subscribe();
        }
    }

    /**
     * Drives the loading indicators and error layout from WebView page events.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stops the spinners and then tells the page if a banner is already loaded.
            hideLoading();
            injectBannerLoaded();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Every page start shows the spinner and brings the WebView back from the no-network
            // layout.
            showLoading();
            showWebView();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures switch to the no-network layout; failed sub-resources are
            // ignored. The error description is available from API 23.
            if (request.isForMainFrame()) {
                showNoNetwork();

                // Map the TextView
                TextView errorView = rootView.findViewById(R.id.page_error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Write the error to the TextView
                    errorView.setText("Error: " + error.getDescription().toString());
                }
            }
            super.onReceivedError(view, request, error);
        }

        /**
         * Returning true cancels navigations started by the page itself, such as links or
         * redirects. Pages opened through loadUrl are not routed through this method.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Block navigation away from the loaded page
            return true;
        }

        /**
         * Older overload used by WebViews before API 24, with the same blocking.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Block navigation away from the loaded page
            return true;
        }
    }
}
