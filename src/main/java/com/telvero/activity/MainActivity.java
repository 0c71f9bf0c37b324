/*
 * Hosts the launcher's two fragments and opens its drawer on request. The fragments are added once
 * into their frames. The activity listens on the default EventBus from creation until destruction
 * and reacts to one message name.
 */
package com.telvero.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import best.naruto.wallpapers.anime.backgrounds.boruto.uzumaki.uchiha.itachi.sasuke.kakashi.R;

import com.selnedor.lib.model.EventMessage;
import com.selnedor.lib.tools.ToolsFragment;
import com.telvero.fragment.RecommendedWallpaperFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the recommended wallpapers as content, the tools grid as the left drawer.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On a recreate, the fragment manager restores both fragments from the saved state, so
        // adding them again would put a second copy in each frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new RecommendedWallpaperFragment())
                    .add(R.id.left_drawer, new ToolsFragment())
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This runs on the main thread because it touches the drawer view. Messages with any other
     * name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if ("EVENT_SHOW_MENU_LEFT".equals(eventMessage.getName())) {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        }
    }
}
