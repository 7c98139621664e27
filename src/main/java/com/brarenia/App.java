package com.brarenia;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.brarenia.engine.NetEngine;
import com.brarenia.yymadult.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import javax.inject.Inject;

import dagger.ObjectGraph;

/**
 * The application: holds the Dagger graph that gives every screen the one AppConfig, the shared
 * image loader and the map manager, and points NetEngine at the server named in the settings.
 */
public class App extends Application {

    private static App instance;
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    /** The last MainActivity shown; screens use it for their transitions. */
    public static Activity activity;
    /** True until the first food choice of this run has been made. */
    public static boolean isFirstEnter = true;
    private static BMapManager mBMapManager;

    @Inject AppConfig appConfig;

    public static App getInstance() {
        return instance;
    }

    public static AppConfig getAppConfig() {
        return instance.appConfig;
    }

    public static BMapManager getBMapManager() {
        return mBMapManager;
    }

    /** 1 adult, 2 child, 3 weight loss. */
    public static int getAppEdition() {
        return instance.getResources().getInteger(R.integer.app_edition);
    }

    public static boolean isWeightloss() {
        return getAppEdition() == 3;
    }

    public boolean isWeightlossPlanA() {
        return appConfig.isWeightLossPlanA();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ObjectGraph.create(new AppModule(this)).inject(this);
        NetEngine.HOST = getString(R.string.server_host);
        NetEngine.HOST_SERVICE = NetEngine.HOST + "api/";
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        mBMapManager = new BMapManager(this);
    }
}
