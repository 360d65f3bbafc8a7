/*
 * Starts the app the way the launcher would: it resolves the package's launch intent, builds that
 * activity, drains the main looper so the stub database delivers, and prints the title and each
 * topic. The helper that collects topic names is shared with PickupMasterTest.
 */
package by.symelix.pickupmaster.ru;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import by.symelix.pickupmaster.ru.holders.TopicViewHolder;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the app from its launcher intent, printing the list screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry, not a hard-coded class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // The stub delivers the database node through a posted runnable, so without this idle the
        // list would still be empty when printed.
        shadowOf(getMainLooper()).idle();
        System.out.println(activity.getTitle() + "\n  " + String.join("\n  ", topics(activity)));
    }

    // Through the adapter: the list lays out only the rows that fit the screen.
    static ArrayList<String> topics(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_topicList);
        RecyclerView.Adapter<TopicViewHolder> adapter = list.getAdapter();
        ArrayList<String> topics = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created for every position with view type 0, whatever type the
            // adapter would report, and is bound outside the RecyclerView's layout.
            TopicViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            topics.add(holder.topicName.getText().toString());
        }
        return topics;
    }
}
