/*
 * Shows one expandable list of wallpapers, filled from a local database cache or by downloading
 * configured albums one at a time, with cross-promotion app entries mixed in. Creating the view
 * registers a connectivity receiver and calls startLoading, which either reads cached rows or
 * hands the album names to loadAlbums. Each loaded batch is appended to the static wallpapers
 * list, passed through insertExchangeAds and rebuilt into adapter groups. Scrolling near the end
 * pulls further pages from the database. The list, page counter, ad items and inserted flag are
 * static, so they outlive this fragment and the next instance reuses them.
 */
package com.telvero.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import best.naruto.wallpapers.anime.backgrounds.boruto.uzumaki.uchiha.itachi.sasuke.kakashi.R;

import com.selnedor.lib.AppLog;
import com.selnedor.lib.settings.AppSettings;
import com.selnedor.lib.ads.appstore.AppStoreActivity;
import com.selnedor.lib.api.APIServices;
import com.selnedor.lib.api.RequestCallback;
import com.selnedor.lib.api.response.ResponseAppExchange;
import com.selnedor.lib.helper.AdsChecker;
import com.selnedor.lib.converter.AppConverter;
import com.selnedor.lib.helper.banner.AdsManager;
import com.selnedor.lib.utils.AppLauncher;
import com.selnedor.lib.model.EventMessage;
import com.selnedor.lib.model.WallpaperItem2;
import com.selnedor.lib.model.api.AppExchange;
import com.telvero.MyApplication;
import com.telvero.activity.wallpaper.WallpaperAlbumLoader;
import com.telvero.activity.wallpaper.WallpaperGroup;
import com.telvero.adapter.WallpaperGroupAdapter;
import com.telvero.activity.wallpaper.WallpaperLocalActivity;
import com.telvero.util.AnalyticsTracker;
import com.telvero.util.AppHelper;
import com.telvero.util.DeviceState;
import com.telvero.db.wallpaper.WallpaperItemHelper;
import com.telvero.model.WallpaperItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendedWallpaperFragment extends Fragment {
    /**
     * Exchange ad entries built from the app-exchange response; static, so they are fetched once
     * per process while the list stays non-empty.
     */
    static List<WallpaperItem2> adItems;
    Context context;
    Spinner appSpinner;
    /**
     * Database page counter shared by the scroll handler and startLoading; static, so a new
     * fragment continues from the last page.
     */
    public static int page = 0;
    public static int pageSize = 50;

    View networkUnavailableLayout;
    ConnectivityReceiver receiver = new ConnectivityReceiver();
    /**
     * Set while startLoading's album load runs, so the connectivity receiver does not start a
     * second load; cleared in the first album's callback.
     */
    boolean loading = false;

    String TAG = "WallpaperRecommendedFragment";
    ImageButton localWallpaperButton, menuButton;
    Handler handler = new Handler();
    /**
     * Wallpapers and inserted exchange entries in display order; every adapter refresh is rebuilt
     * from this list.
     */
    static List<WallpaperItem> wallpapers = new ArrayList<>();
    AdsManager adsHelper;
    /**
     * Lets insertExchangeAds place ads once per batch; every caller that appends a batch resets it
     * to false first.
     */
    static boolean exchangeAdsInserted = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The adapter is created here, before onCreateView binds it, because loadAppExchange below
        // can reach insertExchangeAds, which refreshes the adapter.
        adapter = new WallpaperGroupAdapter(getActivity());

        loadAppExchange();


        AppLog.debug(TAG, "onCreate()");
    }

    /**
     * Opens the local wallpaper screen and logs an analytics event on each tap.
     */
    private void setupLocalButton(View view) {
        ImageButton imbLocalWallpaper = (ImageButton) view.findViewById(R.id.imbLocalWallpaper);
        imbLocalWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logEvent("ACTIVITY_WALL_LOCAL");
                startActivity(WallpaperLocalActivity.newIntent(getContext()));
            }
        });
    }

    RelativeLayout rootLayout;
    WallpaperItemHelper wallpaperHelper;
    private String appNames[];
    private String appPackages[];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView()");
        final View view = inflater.inflate(R.layout.fragment_recommended_wallpaper, container, false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_fragment_wallpaper);
        // Must follow the rootLayout lookup, since the random colour is applied to that layout.
        applyRandomBackground();

        appNames = getActivity().getResources().getStringArray(R.array.list_app_name);
        appPackages = getActivity().getResources().getStringArray(R.array.list_app_package);
        wallpaperHelper = WallpaperItemHelper.getInstance(context);


        // make sure the current app is part of the app list
        if (!DeviceState.contains(appPackages, context.getPackageName())) {
            appNames = DeviceState.append(appNames, context.getString(R.string.app_name));
            appPackages = DeviceState.append(appPackages, context.getPackageName());
        }

        listView = (ExpandableListView) view.findViewById(R.id.expandListview);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the offline notice, even while still offline.
                networkUnavailableLayout.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions count the flat list, group header included. With page 1 and pageSize
                // 50 the threshold is 25, so loading starts once firstVisibleItem reaches 21; at
                // page 0 the threshold is 0 and every scroll event qualifies.
                boolean loadMore = firstVisibleItem + 5 > (page * pageSize) / 2;
                if (loadMore) {
                    // page is advanced before the query, so each call fetches the next unread
                    // page. Pages 0 and 1 are both the newest rows, so once rows are shown page 0
                    // moves on to 2. It also advances when the query returns nothing, so every
                    // later scroll event keeps moving it on.
                    page = wallpapers.size() > 0 ? Math.max(page, 1) + 1 : page + 1;
                    // The query runs synchronously on the UI thread inside the scroll callback.
                    ArrayList<WallpaperItem> wallpaperList = wallpaperHelper.getAllWallpaperTimesDesc(page, pageSize);
                    if (wallpaperList != null && wallpaperList.size() > 0) {
                        int lastIndex = wallpapers.size();
                        wallpapers.addAll(wallpaperList);
                        // Reset so the new batch can receive ads, placed from the old end at
                        // lastIndex onward.
                        exchangeAdsInserted = false;
                        insertExchangeAds(lastIndex);
                        adapter.setGroups(toAdapterGroups(wallpapers));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        loadingView = (ImageView) view.findViewById(R.id.loading_wallpaper);
        networkUnavailableLayout = view.findViewById(R.id.network_unavailable_layout);
        localWallpaperButton = (ImageButton) view.findViewById(R.id.imbLocalWallpaper);
        appSpinner = (Spinner) view.findViewById(R.id.spinnerApp);
        menuButton = (ImageButton) view.findViewById(R.id.imb_menu_left);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts EVENT_SHOW_MENU_LEFT on the default bus; this fragment's own subscriber
                // does not handle that name.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setName("EVENT_SHOW_MENU_LEFT");
                EventBus.getDefault().post(eventMessage);
            }
        });
        setupLocalButton(view);

        // Paired with the unregister call in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (DeviceState.isNetworkAvailable(getActivity(), true)) {
            startLoading();
        } else {
            showNetworkUnavailable();
        }

        // Attaches the banner into adsRelativeLayout of this view; onPause and onResume forward to
        // it.
        adsHelper = new AdsManager(context);
        adsHelper.setContainerId(R.id.adsRelativeLayout);
        adsHelper.setRootView(view);
        adsHelper.attach(getActivity());

        // The banner container's visibility is decided once here from the network state at
        // creation; the connectivity receiver does not change it later.
        if (DeviceState.isNetworkAvailable(getActivity(), true)) {
            view.findViewById(R.id.adsRelativeLayout).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.adsRelativeLayout).setVisibility(View.GONE);
        }



        // Icon ad slot: opens the app store screen when that is enabled, otherwise hands the image
        // view to the icon ad loader if AdsChecker allows it, otherwise hides the whole slot.
        if (AppStoreActivity.enabled) {
            view.findViewById(R.id.imageViewIconAds).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent appStoreIntent = new Intent(getContext(), AppStoreActivity.class);
                    startActivity(appStoreIntent);
                }
            });
        } else if (new AdsChecker(context).isIconAdEnabled()) {
            com.mikhaellopez.circularimageview.f tencentAds = new com.mikhaellopez.circularimageview.f();
            tencentAds.a(context, new Handler(), (ImageView) view.findViewById(R.id.imageViewIconAds));
        } else {
            view.findViewById(R.id.rl_iconad).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * On reconnect it starts a load only when the list is empty and no load is running; otherwise
     * it just reveals the list. Any exception while checking or updating views falls back to the
     * offline notice.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (DeviceState.isNetworkAvailable(getActivity(), true)) {
                    networkUnavailableLayout.setVisibility(View.GONE);
                    if (wallpapers.size() == 0 && !loading) {
                        startLoading();
                    } else {
                        listView.setVisibility(View.VISIBLE);
                    }
                } else {
                    showNetworkUnavailable();
                }
            } catch (Exception e) {
                AppLog.error(e);
                showNetworkUnavailable();
            }
        }
    }


    ExpandableListView listView;

    ImageView loadingView;

    /**
     * First database page, kept statically across fragment instances and refilled only when null
     * or empty.
     */
    static ArrayList<WallpaperItem> cachedWallpapers = null;


    /**
     * Shows the spinning loader, then picks cache or network. The cache is used only when every
     * listed album has its done flag in prefs, AppHelper asks for no refresh, the cached page is
     * non-empty and no forced reload is set; otherwise the forced flag is cleared and loadAlbums
     * runs. With no albums configured it posts EVENT_LOAD_ALBUMS_INVALID instead.
     */
    private void startLoading() {
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fast_rotate);
        loadingView.setAnimation(animation);
        loadingView.getAnimation().startNow();

        if (cachedWallpapers == null || cachedWallpapers.size() == 0) {
            // Refilling the cache resets the page counter to the first page.
            page = 0;
            cachedWallpapers = wallpaperHelper.getAllWallpaperTimesDesc(page, pageSize);
        }

        String album = AppSettings.getInstance(context).getAlbums();
        if(album.length() > 0){
            Log.d(TAG, "startLoading() album: " + album);
            // The albums setting is a comma-separated list; empty entries are skipped here and in
            // loadAlbums.
            String[] albums = album.split(",");
            boolean isDone = true;

            if(albums != null && albums.length > 0) {
                for (String s_album : albums) {
                    if (s_album == null ||  s_album.length() == 0) continue;

                    // Each album name doubles as a prefs key that loadAlbums sets to true once
                    // that album has been handled.
                    if (!AppHelper.getInstance(context).getPrefs().getBoolean(s_album, false)) {
                        isDone = false;
                    }
                }
            }
            boolean forceNetwork = AppSettings.getInstance(context).isForceReload();

            if (isDone
                    && !AppHelper.getInstance(context).isRefreshRequired()
                    && cachedWallpapers != null
                    && cachedWallpapers.size() > 0
                    && !forceNetwork) {
                AppLog.print("===============================================================================================");
                AppLog.print("====================================== load from DAO ==========================================");
                AppLog.print("===============================================================================================");

                // Cached rows are copied in only when the list is empty, so a reload over a filled
                // list keeps its contents.
                if(wallpapers == null || wallpapers.size() == 0) {
                    wallpapers.addAll(cachedWallpapers);
                }

                for (WallpaperItem wallpaperItem : cachedWallpapers) {
                    AppLog.info(wallpaperItem.toString());
                }

                // Start position 0 makes the ad scan begin at index 10 of the whole list.
                insertExchangeAds(0);

                adapter.setGroups(toAdapterGroups(wallpapers));
                adapter.notifyDataSetChanged();

                if (wallpapers.size() > 0) {
                    // Resume point for the scroll handler, counting inserted ads too: 120 entries
                    // with pageSize 50 give page 2.
                    page = wallpapers.size() / pageSize;
                    listView.setVisibility(View.VISIBLE);
                    // toAdapterGroups always builds exactly one group, so expanding group 0 shows
                    // every entry.
                    listView.expandGroup(0);
                }


                if (loadingView.getVisibility() == View.VISIBLE) {
                    if (loadingView.getAnimation() != null) {
                        loadingView.clearAnimation();
                        loadingView.setVisibility(View.GONE);
                    }
                }
            } else {
                AppLog.print("===============================================================================================");
                AppLog.print("================================================= load from Internet ==============================================");
                AppLog.print("===============================================================================================");

                // Cleared before downloading so a later startLoading can use the cache again once
                // all albums are flagged.
                AppSettings.getInstance(context).setForceReload(false);

                if(album.length() > 0){
                    String[] s_albums = album.split(",");
                    if(s_albums != null && s_albums.length > 0){
                        loadAlbums(Arrays.asList(s_albums));
                    }
                }
            }
        } else{

            EventMessage eventMessage = new EventMessage();
            eventMessage.setName("EVENT_LOAD_ALBUMS_INVALID");
            EventBus.getDefault().post(eventMessage);
        }

    }

    WallpaperGroupAdapter adapter;
    // loads the albums one after another, waiting 10 seconds between network loads
    private void loadAlbums(final List<String> albums) {
        if (albums == null || albums.size() == 0) return;
        try {
            // Takes the head album and recurses on a copy of the rest; the list passed in is never
            // changed.
            final String album = albums.get(0);
            final List<String> remainingAlbums = new LinkedList<>();
            if (albums.size() > 1) {
                remainingAlbums.addAll(albums.subList(1, albums.size()));
            } else {

                // When the head is the last album, the loader is hidden now, before its download
                // finishes.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    if (loadingView.getAnimation() != null) {
                        loadingView.clearAnimation();
                        loadingView.setVisibility(View.GONE);
                    }
                }
            }
            // Empty names and already-flagged albums recurse straight away with no delay, so only
            // real downloads are spaced out.
            if (album == null || album.length() == 0) {
                loadAlbums(remainingAlbums);
                return;
            }

            if (!AppHelper.getInstance(context).getPrefs().getBoolean(album, false)) {

                Log.d("Load album:", album + ".....");

                // Starts the album loader from the UI thread; the callback below updates views and
                // the shared list directly.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WallpaperAlbumLoader.getInstance(getActivity().getApplicationContext()).loadAlbum(new WallpaperAlbumLoader.AlbumLoadCallback() {
                                @Override
                                public void onLoaded(List<WallpaperItem> ws) {
                                    if (loadingView.getVisibility() == View.VISIBLE) {
                                        if (loadingView.getAnimation() != null) {
                                            loadingView.clearAnimation();
                                            loadingView.setVisibility(View.GONE);
                                        }
                                    }

                                    if (ws != null && ws.size() > 0) {
                                        // Saved to the database so the cache path can serve these
                                        // items on a later start.
                                        wallpaperHelper.saveWallpapers(ws);

                                        // Only the first batch into an empty list is shuffled;
                                        // later batches keep the loader's order.
                                        if (wallpapers != null && wallpapers.size() == 0) Collections.shuffle(ws);

                                        // Ads for this batch are placed from lastIndex on, leaving
                                        // earlier ads where they are.
                                        int lastIndex = wallpapers.size();

                                        wallpapers.addAll(ws);

                                        exchangeAdsInserted = false;
                                        insertExchangeAds(lastIndex);

                                        adapter.setGroups(toAdapterGroups(wallpapers));

                                    } else {
                                        // A null or empty result shows the offline notice, yet the
                                        // album is still flagged as done below and the chain goes
                                        // on.
                                        showNetworkUnavailable();
                                    }

                                    if (wallpapers.size() > 0) {
                                        listView.setVisibility(View.VISIBLE);
                                        listView.expandGroup(0);
                                    }

                                    // Marks this album done, so startLoading's cache check and
                                    // later chains skip it.
                                    AppHelper.getInstance(context).getPrefs().putBoolean(album, true);

                                    // Cleared after the first completed album, while remaining
                                    // albums may still be pending.
                                    loading = false;
                                    // The delayed step carries the remaining albums; onDestroy
                                    // empties the handler's queue and so ends the chain.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadAlbums(remainingAlbums);
                                        }
                                    }, 10000);
                                }
                            }, album);
                        } catch (Exception e) {
                            AppLog.error(e);
                        }
                    }
                });

            } else {
                loadAlbums(remainingAlbums);
            }
        } catch (Exception e) {
            AppLog.error(e);
        }
    }

    /**
     * Packs every item, ads included, into one WallpaperGroup in list order; an empty list still
     * yields one empty group.
     */
    private List<WallpaperGroup> toAdapterGroups(List<WallpaperItem> data) {
        List<WallpaperGroup> groups = new ArrayList<>();
        Iterator<WallpaperItem> iterator = data.iterator();

        WallpaperGroup group = new WallpaperGroup();
        List<WallpaperItem> items = new ArrayList<>();
        while (iterator.hasNext()) {
            items.add(iterator.next());
        }
        group.items = items;
        groups.add(group);
        return groups;
    }

    /**
     * Offline state: hides the loader and the list, shows the notice.
     */
    private void showNetworkUnavailable() {
        loadingView.setVisibility(View.GONE);
        networkUnavailableLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.debug(TAG, "onDestroy()");
        try {
            // Wrapped because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            AppLog.error(e);
        }
        // A null token removes every pending callback and message, including a delayed next album
        // load.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        MyApplication.getInstance().clearCache();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop, so events posted while stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adsHelper != null) {
            adsHelper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adsHelper != null) {
            adsHelper.resume();
        }
    }

    /**
     * Runs on the main thread; both the album update and load-failure events rerun startLoading,
     * which picks cache or network again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage.getName() != null) {
            if (eventMessage.getName().equalsIgnoreCase("EVENT_UPDATE_WALLPAPER_ALBUM")) {
                startLoading();
            }
            if (eventMessage.getName().equalsIgnoreCase("EVENT_LOAD_ALBUMS_FAILED")) {
                startLoading();
            }
        }
    }


    private void applyRandomBackground() {
        // Thirteen entries with blue_700 listed twice, so it comes up with chance 2 in 13 and
        // every other colour 1 in 13.
        int[] colorList = new int[]{
                AppLauncher.getColor(context, R.color.blue_300),
                AppLauncher.getColor(context, R.color.blue_400),
                AppLauncher.getColor(context, R.color.blue_600),
                AppLauncher.getColor(context, R.color.blue_700),
                AppLauncher.getColor(context, R.color.blue_700),
                AppLauncher.getColor(context, R.color.blue_800),
                AppLauncher.getColor(context, R.color.green_700),
                AppLauncher.getColor(context, R.color.red_500),
                AppLauncher.getColor(context, R.color.green_900),
                AppLauncher.getColor(context, R.color.divider),
                AppLauncher.getColor(context, R.color.gray_700),
                AppLauncher.getColor(context, R.color.gray_500),
                AppLauncher.getColor(context, R.color.black)
        };

        // nextInt(13) returns 0 to 12, always a valid index into the array.
        int position = new Random().nextInt(colorList.length);
        rootLayout.setBackgroundColor(colorList[position]);

    }

    private void loadAppExchange() {

        // Exchange ads are fetched only while none are held. adItems is static, so a later
        // fragment reuses them and only inserts them, unless the static flag shows them inserted.
        if (adItems == null || adItems.size() == 0) {
            // Failures are ignored, leaving adItems unset so a later fragment tries the request
            // again.
            APIServices.getAppExchange(AppSettings.getInstance(context).getExchangeAppId(), 10, new RequestCallback<ResponseAppExchange>() {
                @Override
                public void onResponse(ResponseAppExchange response) {
                    handleExchange(response);
                }

                @Override
                public void onFailure(String message, String[] errors) {

                }

                // Drops responses that are null, flagged as errors or without items; otherwise
                // filters the apps through AppConverter, stores them and inserts them into
                // whatever wallpapers are already listed.
                public void handleExchange(ResponseAppExchange responseAppExchange) {
                    if (responseAppExchange == null) return;
                    if (responseAppExchange.isHasError()) return;
                    if (responseAppExchange.getItems() == null) return;
                    try {
                        List<AppExchange> data = responseAppExchange.getItems();
                        AppLog.info("APIServices.getAdExchangeid::12::size" + data.size());
                        data = AppConverter.filterApps(data);

                        AppLog.info("APIServices.getAdExchange::12::size filtered" + data.size());
                        adItems = toAdItems(data);
                        // With fewer than 10 entries listed, nothing is inserted now; the next
                        // batch's insert call picks the ads up.
                        insertExchangeAds(0);
                    } catch (Exception e) {
                        AppLog.error(e);
                    }
                }
            });
        } else {
            insertExchangeAds(0);
        }

    }

    /**
     * Copies each exchange app's package name and both image URLs into a WallpaperItem2; an
     * exception is logged and whatever was built so far is returned.
     */
    private static List<WallpaperItem2> toAdItems(List<AppExchange> data) {
        List<WallpaperItem2> result = new ArrayList<>();
        try {
            if (data != null || data.size() > 0) {
                for (AppExchange appExchange : data) {
                    WallpaperItem2 item = new WallpaperItem2();
                    item.setPackageName(appExchange.getApp_packagename());
                    item.setThumbnail(appExchange.getApp_image());
                    item.setLargeImage(appExchange.getApp_image_large());
                    result.add(item);
                }
            }
        } catch (Exception ex) {
            AppLog.error(ex);
        }

        return result;
    }


    // puts an exchange ad after every 10th wallpaper, starting from the given position
    private void insertExchangeAds(int startPosition) {
        try {
            // Proceeds only when not yet done for this batch, ads exist and the list holds at
            // least 10 entries.
            if (!exchangeAdsInserted && adItems != null && adItems.size() != 0 && wallpapers != null && wallpapers.size() >= 10) {
                exchangeAdsInserted = true;
                int adIndex = 0;
                int itemCount = 10;
                // The bound reads size on each pass, and every insert shifts later entries one
                // place. With 25 wallpapers from 0, an ad goes in at 10 (size 26), then at 20
                // (size 27), and the loop stops at 30: ten wallpapers precede the first ad and
                // nine lie between ads.
                for (int i = startPosition + itemCount; i < wallpapers.size(); i += itemCount) {

                    if (adItems.size() > adIndex) {
                        WallpaperItem exchangeItem = new WallpaperItem();
                        WallpaperItem2 adItem = adItems.get(adIndex);
                        exchangeItem.setExchangeAds(true);
                        exchangeItem.setThumbnail(adItem.getThumbnail());
                        exchangeItem.setUrl(adItem.getPackageName());

                        // Exchange entries are WallpaperItem objects flagged as ads, with the app
                        // package carried in the url field.
                        wallpapers.add(i, exchangeItem);
                        adIndex++;
                    } else {
                        // When the ads run out, that slot gets no ad and the next slot starts
                        // again from the first ad.
                        adIndex = 0;
                    }

                }
                if (adapter != null) {
                    adapter.setGroups(toAdapterGroups(wallpapers));
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exception) {
            AppLog.error(exception);
        }
    }
}
