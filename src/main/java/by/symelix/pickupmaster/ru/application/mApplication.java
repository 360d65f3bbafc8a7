/*
 * Loads the topic list from Firebase Realtime Database when the app process starts and keeps it in
 * a static list that screens read through getMainArr. The database node is chosen by device
 * language: "ru" for Russian, "en" for every other language. Offline persistence is switched on
 * before the reference is taken, so cached data can be used offline. After each load or change,
 * the list is rebuilt and a RefreshEvent is posted so a visible list screen redraws.
 */
package by.symelix.pickupmaster.ru.application;

import android.app.Application;
import android.util.Log;

import by.symelix.pickupmaster.ru.Events.RefreshEvent;
import by.symelix.pickupmaster.ru.models.InfoModel;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class mApplication extends Application {

    /**
     * Rebuilt in place by the listener; getMainArr hands out this same object, so any holder of it
     * sees later changes.
     */
    static ArrayList<InfoModel> mainArr = new ArrayList<>();

    private String localeLang = "";

    @Override
    public void onCreate() {
        Log.i("mApplication", "mApplication start");
        super.onCreate();

        localeLang = Locale.getDefault().getLanguage();

        if (!localeLang.contentEquals("ru"))
            localeLang = "en";

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.setPersistenceEnabled(true);

        DatabaseReference myRef = database.getReference(localeLang);


        // Read from the database
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A node stored as an array comes back as a list with nulls at missing indices,
                // hence the null check below; each other element is a map of one topic's fields.
                ArrayList arr = (ArrayList) dataSnapshot.getValue();

                // the listener fires again on every change, so the list is rebuilt
                mainArr.clear();
                if (arr != null) {
                    for (Object obj : arr) {
                        if (obj != null)
                            mainArr.add(new InfoModel((HashMap) obj));
                    }
                }

                // Posted even when the node is empty or missing, in which case the screen then
                // shows no rows.
                EventBus.getDefault().post(new RefreshEvent());

            }


            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("", "Failed to read value.", error.toException());
            }
        });
    }

    public static ArrayList<InfoModel> getMainArr() {
        return mainArr;
    }
}
