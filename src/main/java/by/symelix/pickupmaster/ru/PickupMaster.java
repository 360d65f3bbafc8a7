/*
 * Shows ten topics drawn at random, with repeats, from the shared list that mApplication fills,
 * and opens a tapped topic in TopicView. The rows are redrawn on each RefreshEvent from the bus,
 * on each refresh tap, and after an interstitial ad closes. The screen listens on the bus only
 * between onStart and onStop, so events posted while it is stopped are missed. A refresh counter
 * decides when a refresh tap shows the ad instead of redrawing.
 */
package by.symelix.pickupmaster.ru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import by.symelix.pickupmaster.ru.Events.RefreshEvent;
import by.symelix.pickupmaster.ru.application.mApplication;
import by.symelix.pickupmaster.ru.models.InfoModel;
import by.symelix.pickupmaster.ru.utils.SearchHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PickupMaster extends AppCompatActivity {

    private RecyclerView rv_topicList;

    private RecyclerView.Adapter topicAdapter;

    private ArrayList<InfoModel> listArr = new ArrayList<>();

    InterstitialAd mInterstitialAd;

    private int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Closing the ad counts as the refresh the user asked for, then another ad is loaded so
        // one can be ready for the next time the counter passes the threshold.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                refreshList();
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        rv_topicList = findViewById(R.id.rv_topicList);

        rv_topicList.setLayoutManager(new LinearLayoutManager(this));

        // Starts with an empty list; rows appear only after the first refreshList.
        topicAdapter = new TopicListAdapter(listArr);
        rv_topicList.setAdapter(topicAdapter);

        AppRater.app_launched(PickupMaster.this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        refreshList();
    }

    private void requestNewInterstitial() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void refreshAction(View v) {
        // Every refreshList call bumps counter, including calls from bus events. From 0, four
        // refreshes bring it to 4, so the next tap shows the ad if one is loaded. The reset comes
        // before show, and the refresh in onAdClosed then leaves it at 1.
        if (counter > 3 && mInterstitialAd.isLoaded()) {
            counter = 0;
            mInterstitialAd.show();
        } else {
            refreshList();
        }
    }

    private void refreshList() {
        counter++;
        // A new list and adapter replace the old ones on each call rather than notifying the old
        // adapter, so listArr stays the same object the adapter shows.
        listArr = prepareTopicArr();
        topicAdapter = new TopicListAdapter(listArr);
        rv_topicList.setAdapter(topicAdapter);
    }

    private ArrayList<InfoModel> prepareTopicArr() {
        ArrayList<InfoModel> resArr = new ArrayList<>();
        ArrayList<InfoModel> baseArr = mApplication.getMainArr();

        // The size guard keeps nextInt away from zero; an empty base gives no rows, and a base
        // smaller than ten still gives ten rows with repeats.
        if (baseArr.size() > 0) {
            while (resArr.size() < 10) {
                resArr.add(baseArr.get(new Random().nextInt(baseArr.size())));
            }
        }
        return resArr;
    }

    public void openTopic(View v) {
        // The tag is the topic id set while binding the row; the model is then found by that id in
        // the shared list.
        InfoModel m = SearchHelper.getModelById((Long)v.getTag(), mApplication.getMainArr());
        Intent intent = new Intent(this, TopicView.class);
        // These extra keys must match the ones TopicView reads.
        intent.putExtra("facts", m.getStory());
        intent.putExtra("hint", m.getHint());
        startActivity(intent);
    }

}
