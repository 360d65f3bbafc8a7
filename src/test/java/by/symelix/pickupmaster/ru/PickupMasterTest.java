/*
 * Robolectric tests that drive the app's activities against the stub database and ad classes. They
 * cover the topic data read from the JSON node, the list and its refresh-driven ad counter,
 * opening a story and the story screen, and the rating prompt. The topic list in
 * mApplication.getMainArr() is static and shared across tests. It is filled only when the main
 * looper runs the database delivery that the stub posts, so most tests idle the looper before
 * asserting.
 */
package by.symelix.pickupmaster.ru;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import by.symelix.pickupmaster.ru.Events.RefreshEvent;
import by.symelix.pickupmaster.ru.application.mApplication;
import by.symelix.pickupmaster.ru.models.InfoModel;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PickupMasterTest {

    /**
     * Builds PickupMaster through its full lifecycle, then drains the main looper so the stub's
     * posted database delivery has filled the list before any assertion.
     */
    private static PickupMaster launch() {
        PickupMaster activity = Robolectric.buildActivity(PickupMaster.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startLoadsTheEnglishNode() {
        // The list is cleared first, so the three models counted after idling must come from the
        // delivery still queued since application start.
        mApplication.getMainArr().clear();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, mApplication.getMainArr().size());
        assertEquals("Bookstore", mApplication.getMainArr().get(1).getTopic());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianDeviceReadsTheRuNodeAndAReadErrorIsLogged() {
        shadowOf(getMainLooper()).idle();
        assertEquals("Книжный магазин", mApplication.getMainArr().get(1).getTopic());

        // A missing file makes the stub's read throw, so onCancelled runs. Calling the
        // application's onCreate again starts a fresh read under that property.
        System.setProperty("firebase.database.file", "stubs/missing.json");
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(getMainLooper()).idle();
        // The property is restored before the assertion, so a failing assertion cannot leave later
        // tests reading the missing file.
        System.setProperty("firebase.database.file", "stubs/database.json");
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("").get(0).type);
    }

    @Test
    public void listShowsTenTopicsAndRedrawsOnRefreshEvent() {
        PickupMaster activity = launch();
        // Start.topics binds every adapter position, so ten is the item count, not the number of
        // laid-out rows. The ten entries repeat only these three names.
        assertEquals(10, Start.topics(activity).size());
        assertTrue(Arrays.asList("Coffee shop", "Bookstore", "Dog park").containsAll(Start.topics(activity)));

        mApplication.getMainArr().clear();
        // With the shared list emptied, the refresh event is expected to rebuild the adapter with
        // no items.
        EventBus.getDefault().post(new RefreshEvent());
        assertEquals(0, Start.topics(activity).size());
    }

    @Test
    public void refreshDrawsAnewAndShowsTheAdPastThreeRefreshes() throws Exception {
        PickupMaster activity = launch();
        View button = activity.findViewById(R.id.btnRefresh);
        RecyclerView list = activity.findViewById(R.id.rv_topicList);
        // The data's arrival counted one refresh; the fourth tap finds four and shows the ad.
        for (int tap = 1; tap <= 4; tap++) {
            RecyclerView.Adapter before = list.getAdapter();
            button.performClick();
            // Every tap installs a new adapter instead of updating the old one.
            assertNotSame(before, list.getAdapter());
        }
        // The counter is private, so it is read and later written by reflection.
        Field counter = PickupMaster.class.getDeclaredField("counter");
        counter.setAccessible(true);
        assertEquals(1, counter.getInt(activity));
        // The stub's show() clears loaded, so this expects the close callback to have requested a
        // new ad.
        assertTrue(activity.mInterstitialAd.isLoaded());

        // A fresh InterstitialAd was never loaded. With the counter forced to 4, the tap passes
        // the threshold but finds no ad: the list is still redrawn and the counter goes to 5
        // instead of being reset.
        activity.mInterstitialAd = new InterstitialAd(activity);
        RecyclerView.Adapter before = list.getAdapter();
        counter.setInt(activity, 4);
        button.performClick();
        assertNotSame(before, list.getAdapter());
        assertEquals(5, counter.getInt(activity));
    }

    @Test
    public void tappingARowOpensItsStory() {
        PickupMaster activity = launch();
        // Child 2 is the third row laid out.
        TextView row = (TextView) ((RecyclerView) activity.findViewById(R.id.rv_topicList)).getChildAt(2);
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicView.class.getName(), intent.getComponent().getClassName());
        // The row's tag is a boxed Long id that is one above the model's index, so tag 3 maps to
        // index 2.
        InfoModel tapped = mApplication.getMainArr().get((int) (long) (Long) row.getTag() - 1);
        assertEquals(tapped.getTopic(), row.getText().toString());
        // The captured intent is passed in so its extras reach TopicView.
        TopicView story = Robolectric.buildActivity(TopicView.class, intent).setup().get();
        assertEquals(tapped.getStory(), ((TextView) story.findViewById(R.id.tvStory)).getText().toString());
        assertEquals(tapped.getHint(), ((TextView) story.findViewById(R.id.tvHint)).getText().toString());
    }

    @Test
    public void storyScreenIsPortraitUpClosesItAndNoExtrasShowNothing() {
        // Built with no intent, the story activity has no extras and shows empty text.
        TopicView story = Robolectric.buildActivity(TopicView.class).setup().get();
        assertEquals("", ((TextView) story.findViewById(R.id.tvStory)).getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, story.getRequestedOrientation());
        shadowOf(story).clickMenuItem(android.R.id.home);
        assertTrue(story.isFinishing());
    }

    /**
     * True only when a latest dialog exists and is still on screen.
     */
    private static boolean asked() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static void answer(int button) {
        assertTrue(asked());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs the dismissal and any work the click posted to the looper, so the next check
        // sees the dialog's final state.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void rateAskedPastLaunchesAndDaysUntilRatedOrDeclined() {
        PickupMaster activity = launch();
        SharedPreferences prefs = activity.getSharedPreferences(AppRater.PREFS_NAME, 0);
        // One day more than DAYS_UNTIL_PROMPT, so the time test passes: four days of 86,400,000
        // ms.
        long daysAgo = System.currentTimeMillis() - (AppRater.DAYS_UNTIL_PROMPT + 1) * 86400000L;
        prefs.edit().putLong("date_firstlaunch", daysAgo).commit();
        // Looping on the stored count works whatever count the activity's own start left. It stops
        // at four, one short of the launch threshold.
        while (prefs.getLong("launch_count", 0) < AppRater.LAUNCHES_UNTIL_PROMPT - 1) {
            AppRater.app_launched(activity);
        }
        assertFalse(asked());
        // The fifth launch passes the count test but fails the day test because the first-launch
        // date is now.
        prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis()).commit();
        AppRater.app_launched(activity);
        assertFalse(asked());

        prefs.edit().putLong("date_firstlaunch", daysAgo).commit();
        // The sixth launch asks. Neutral stores nothing, so the seventh asks again. Negative
        // stores the flag, so the eighth stays silent.
        AppRater.app_launched(activity);
        answer(BUTTON_NEUTRAL);
        AppRater.app_launched(activity);
        answer(BUTTON_NEGATIVE);
        AppRater.app_launched(activity);
        assertFalse(asked());

        // Clearing removes the flag. A count of 9 becomes 10 on the next launch, which is past the
        // threshold.
        prefs.edit().clear().putLong("date_firstlaunch", daysAgo).putLong("launch_count", 9).commit();
        AppRater.app_launched(activity);
        answer(BUTTON_POSITIVE);
        assertEquals("market://details?id=by.symelix.pickupmaster.ru",
                shadowOf(activity).getNextStartedActivity().getDataString());
        AppRater.app_launched(activity);
        assertFalse(asked());
    }
}
